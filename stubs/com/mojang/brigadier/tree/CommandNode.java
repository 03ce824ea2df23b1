// Stand-in for brigadier's command nodes, merged with their builders: a literal, or an argument
// when it has a type.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;
import java.util.function.ToIntFunction;

public class CommandNode {

    public final String name;
    public final StringArgumentType type;
    public final Map<String, CommandNode> children = new LinkedHashMap<>();
    public ToIntFunction<Map<String, String>> command;
    public BiFunction<Map<String, String>, SuggestionsBuilder, CompletableFuture<List<String>>> suggestions;
    public CommandNode redirect;

    public CommandNode(String name, StringArgumentType type) {
        this.name = name;
        this.type = type;
    }

    /**
     * A second child of the same name replaces the first here; brigadier merges their children and
     * command, and refuses children once a node redirects.
     */
    public CommandNode then(CommandNode child) {
        children.put(child.name, child);
        return this;
    }

    public CommandNode executes(ToIntFunction<Map<String, String>> command) {
        this.command = command;
        return this;
    }

    public CommandNode suggests(
            BiFunction<Map<String, String>, SuggestionsBuilder, CompletableFuture<List<String>>> suggestions) {
        this.suggestions = suggestions;
        return this;
    }

    public CommandNode redirect(CommandNode target) {
        this.redirect = target;
        return this;
    }

    public CommandNode getChild(String name) {
        return children.get(name);
    }
}
