// Stand-in for Brigadier's CommandDispatcher: parses a typed command on the registered nodes and runs it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = null;
        for (String word : input.trim().split(" +")) {
            if (node != null && node.children.isEmpty()) throw new CommandSyntaxException("Too many arguments: '" + word + "'");
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : node == null ? roots : node.children) {
                // An argument child takes the word at once, and any parse error ends execution;
                // Brigadier instead tries each child and keeps the best parse.
                if (child.type != null) arguments.put(child.name, child.type.parse(word));
                else if (!child.name.equals(word)) continue;
                next = child;
                break;
            }
            if (next == null) throw new CommandSyntaxException(node == null ? "Unknown command: /" + word : "Unknown argument: '" + word + "'");
            if (!next.requirement.test(source)) throw new CommandSyntaxException("You do not have permission to use: " + word);
            node = next;
        }
        if (node.command == null) throw new CommandSyntaxException("Incomplete command, expected <" + node.children.get(0).name + ">");
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
