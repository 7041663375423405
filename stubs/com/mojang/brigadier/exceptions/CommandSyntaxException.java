// Stand-in for Brigadier's CommandSyntaxException: a parse or command error, with its place in the input.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private static final int CONTEXT_AMOUNT = 10;

    private final String message;
    private final String input;
    private final int cursor;

    /** An error at {@code cursor} in {@code input}; getMessage() then shows where. */
    public CommandSyntaxException(String message, String input, int cursor) {
        // No stack trace is recorded here, unlike Brigadier, which records one by default.
        super(message, null, false, false);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** The message, plus " at position N: ...text<--[HERE]" when the input is known. */
    @Override
    public String getMessage() {
        if (input == null || cursor < 0) return message;
        int at = Math.min(input.length(), cursor);
        String context = (at > CONTEXT_AMOUNT ? "..." : "") + input.substring(Math.max(0, at - CONTEXT_AMOUNT), at);
        return message + " at position " + cursor + ": " + context + "<--[HERE]";
    }
}
