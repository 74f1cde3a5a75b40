/*
 * Stand-in for Brigadier's command node (not Brigadier itself): a literal (no argument type) or a
 * one-word argument, with its command, its suggestions and its children. A child registered under
 * a name already there is merged into it.
 */
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandNode<S> {

    private final String name;
    private final ArgumentType<?> type;
    private Command<S> command;
    private final SuggestionProvider<S> suggestions;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    public CommandNode(String name, ArgumentType<?> type, Command<S> command, SuggestionProvider<S> suggestions) {
        this.name = name;
        this.type = type;
        this.command = command;
        this.suggestions = suggestions;
    }

    public String getName() { return name; }

    public boolean isLiteral() { return type == null; }

    public Command<S> getCommand() { return command; }

    public SuggestionProvider<S> getSuggestions() { return suggestions; }

    public Collection<CommandNode<S>> getChildren() { return children.values(); }

    public void addChild(CommandNode<S> node) {
        CommandNode<S> old = children.get(node.name);
        if (old == null) {
            children.put(node.name, node);
            return;
        }
        if (node.command != null) old.command = node.command;
        node.children.values().forEach(old::addChild);
    }

    /** The child this word leads to: a literal of that name, else an argument, whose value goes into {@code args}. */
    public CommandNode<S> child(String word, Map<String, Object> args) throws CommandSyntaxException {
        CommandNode<S> literal = children.get(word);
        if (literal != null && literal.isLiteral()) return literal;
        for (CommandNode<S> c : children.values()) {
            if (!c.isLiteral() && !word.isEmpty()) {
                args.put(c.name, c.type.parse(word));
                return c;
            }
        }
        throw new CommandSyntaxException("Unbekannter oder unvollst\u00e4ndiger Befehl bei '" + word + "'");
    }
}
