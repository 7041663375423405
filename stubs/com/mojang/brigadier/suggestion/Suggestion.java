// Stand-in for Brigadier's Suggestion: one completion text, starting at a position of the input.
package com.mojang.brigadier.suggestion;

import java.util.Objects;

/**
 * Keeps a start only; Brigadier keeps range and tooltip.
 */
public class Suggestion {
    private final int start;
    private final String text;

    public Suggestion(int start, String text) {
        this.start = start;
        this.text = text;
    }

    public String getText() { return text; }

    @Override public boolean equals(Object o) {
        return o instanceof Suggestion other && start == other.start && text.equals(other.text);
    }

    @Override public int hashCode() { return Objects.hash(start, text); }
}
