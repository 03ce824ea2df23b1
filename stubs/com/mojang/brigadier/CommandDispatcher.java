// Stand-in for brigadier's command dispatcher: parses command lines against the registered nodes,
// runs them, and completes a partly typed line.
package com.mojang.brigadier;

import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher {

    private final CommandNode root = new CommandNode("", null);

    public CommandNode register(CommandNode command) {
        root.then(command);
        return command;
    }

    public CommandNode getRoot() {
        return root;
    }

    /**
     * Runs a line typed without its slash, and returns what the command returns.
     */
    public int execute(String input) {
        Map<String, String> arguments = new HashMap<>();
        CommandNode node = parse(input, arguments);
        if (node.command == null) throw unknown(input);
        return node.command.applyAsInt(arguments);
    }

    /**
     * The completions of the last word of a line typed without its slash.
     */
    public List<String> complete(String input) {
        Map<String, String> arguments = new HashMap<>();
        int start = input.lastIndexOf(' ') + 1;
        CommandNode node = start == 0 ? root : parse(input.substring(0, start - 1), arguments);
        if (node.redirect != null) node = node.redirect;
        String remaining = input.substring(start);
        List<String> completions = new ArrayList<>();
        for (CommandNode child : node.children.values()) {
            if (child.type == null && child.name.startsWith(remaining)) {
                completions.add(child.name);
            } else if (child.suggestions != null) {
                completions.addAll(child.suggestions.apply(arguments, new SuggestionsBuilder(remaining)).join());
            }
        }
        return completions;
    }

    // Each word is a child of the node before it, or of the node that one redirects to.
    private CommandNode parse(String input, Map<String, String> arguments) {
        CommandNode node = root;
        int pos = 0;
        while (pos < input.length()) {
            if (node != root) {
                if (input.charAt(pos) != ' ' || ++pos == input.length()) throw unknown(input);
                if (node.redirect != null) node = node.redirect;
            }
            CommandNode next = null;
            for (CommandNode child : node.children.values()) {
                if (child.type != null) {
                    StringBuilder value = new StringBuilder();
                    pos = child.type.parse(input, pos, value);
                    arguments.put(child.name, value.toString());
                } else {
                    int end = pos + child.name.length();
                    if (!input.startsWith(child.name, pos) || end < input.length() && input.charAt(end) != ' ') continue;
                    pos = end;
                }
                next = child;
                break;
            }
            if (next == null) throw unknown(input);
            node = next;
        }
        return node;
    }

    private static IllegalArgumentException unknown(String input) {
        return new IllegalArgumentException("Unknown or incomplete command: /" + input);
    }
}
