// Stand-in for Brigadier's LiteralArgumentBuilder.
package com.mojang.brigadier.builder;

/**
 * Public here, whereas Brigadier's constructor is protected and callers build through its static
 * literal factory.
 */
public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    public LiteralArgumentBuilder(String literal) {
        super(literal, null);
    }
}
