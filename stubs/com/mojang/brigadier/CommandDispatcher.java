/*
 * Stand-in for Brigadier's dispatcher (not Brigadier itself): registers literal trees, runs a
 * command line (words split on spaces, no leading slash) against a source, and completes the last
 * word of a partial line through the nodes' names and suggestion providers.
 */
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {

    private final CommandNode<S> root = new CommandNode<>("", null, null, null);

    public void register(LiteralArgumentBuilder<S> command) { root.addChild(command.build()); }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new HashMap<>();
        CommandNode<S> node = walk(input, args);
        if (node.getCommand() == null) throw new CommandSyntaxException("Unvollst\u00e4ndiger Befehl: " + input);
        return node.getCommand().run(new CommandContext<>(source, args));
    }

    /** The node the words of {@code line} lead to from the root, their arguments put in {@code args}. */
    private CommandNode<S> walk(String line, Map<String, Object> args) throws CommandSyntaxException {
        CommandNode<S> node = root;
        for (String word : line.split(" ", -1)) node = node.child(word, args);
        return node;
    }

    /** What the last word of {@code input} may become; empty when the words before it lead nowhere. */
    public Suggestions getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new HashMap<>();
        CommandNode<S> node = root;
        int cut = input.lastIndexOf(' ');
        if (cut >= 0) {
            try {
                node = walk(input.substring(0, cut), args);
            } catch (CommandSyntaxException unknown) {
                return new Suggestions(List.of());
            }
        }
        String typed = input.substring(cut + 1);
        List<String> texts = new ArrayList<>();
        for (CommandNode<S> c : node.getChildren()) {
            if (c.isLiteral() && c.getName().startsWith(typed)) texts.add(c.getName());
            if (c.getSuggestions() != null) {
                texts.addAll(c.getSuggestions().getSuggestions(new CommandContext<>(source, args),
                        new SuggestionsBuilder(typed)).join().getList());
            }
        }
        return new Suggestions(texts);
    }
}
