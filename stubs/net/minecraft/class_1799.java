// Stand-in for the game's item stack: the name of its item, or null for an empty slot.
package net.minecraft;

public record class_1799(String item) {

    public boolean method_7960() {
        return item == null;
    }
}
