/* Stand-in for Brigadier's argument builder (not Brigadier itself): a named word argument with suggestions. */
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.tree.CommandNode;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {

    private final String name;
    private final ArgumentType<T> type;
    private SuggestionProvider<S> suggestions;

    /**
     * Public here, unlike Brigadier, which keeps this constructor private behind the static
     * RequiredArgumentBuilder.argument.
     */
    public RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    public RequiredArgumentBuilder<S, T> suggests(SuggestionProvider<S> provider) {
        suggestions = provider;
        return this;
    }

    @Override
    public CommandNode<S> build() { return withChildren(new CommandNode<>(name, type, command, suggestions)); }
}
