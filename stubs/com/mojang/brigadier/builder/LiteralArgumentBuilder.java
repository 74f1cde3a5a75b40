/* Stand-in for Brigadier's literal builder (not Brigadier itself): a node matching one fixed word. */
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.CommandNode;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {

    private final String literal;

    public LiteralArgumentBuilder(String literal) { this.literal = literal; }

    @Override
    public CommandNode<S> build() { return withChildren(new CommandNode<>(literal, null, command, null)); }
}
