// Stand-in for the game's hud, merged with its chat hud: a plain hotbar, and chat messages
// printed one a line.
package net.minecraft;

public class class_329 {

    public void method_1759(class_332 context, class_9779 tickCounter) {
        class_310 mc = class_310.method_1551();
        int left = mc.method_4486() / 2 - 91;
        int top = mc.method_4502() - 22;
        context.method_25294(left, top, left + 182, top + 22, 0xFF404040);
        for (int i = 0; i < 9; i++) {
            if (!mc.field_1724.method_5438(i).method_7960()) {
                context.method_25294(left + i * 20 + 3, top + 3, left + i * 20 + 19, top + 19, 0xFFA0A0A0);
            }
        }
    }

    public class_329 method_1743() {
        return this;
    }

    public void method_1812(class_2561 message) {
        System.out.println(message.string());
    }
}
