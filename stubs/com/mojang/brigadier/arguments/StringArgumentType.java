// Stand-in for brigadier's string argument: one word, or a "quoted phrase" with \" and \\ escapes.
package com.mojang.brigadier.arguments;

import java.util.Map;

public class StringArgumentType {

    public static StringArgumentType string() {
        return new StringArgumentType();
    }

    public static String getString(Map<String, String> context, String name) {
        return context.get(name);
    }

    /**
     * Reads the argument at start into value, and returns where it ends.
     */
    public int parse(String input, int start, StringBuilder value) {
        if (!input.startsWith("\"", start)) {
            int end = input.indexOf(' ', start);
            end = end < 0 ? input.length() : end;
            value.append(input, start, end);
            return end;
        }
        for (int i = start + 1; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c == '"') return i + 1;
            if (c == '\\' && i + 1 < input.length()) c = input.charAt(++i);
            value.append(c);
        }
        throw new IllegalArgumentException("Unclosed quoted string");
    }
}
