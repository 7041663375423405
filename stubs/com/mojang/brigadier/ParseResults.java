// Stand-in for Brigadier's ParseResults: how far a command line parsed, and what went wrong where it stopped.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.List;
import java.util.Map;

public class ParseResults<S> {
    /** A node that matched, with the input range [start, end) it read. */
    record Parsed<S>(CommandNode<S> node, int start, int end) {}

    private final S source;
    private final List<Parsed<S>> nodes;
    private final Map<String, Object> arguments;
    private final StringReader reader;
    private final Map<CommandNode<S>, CommandSyntaxException> exceptions;

    ParseResults(S source, List<Parsed<S>> nodes, Map<String, Object> arguments, StringReader reader,
            Map<CommandNode<S>, CommandSyntaxException> exceptions) {
        this.source = source;
        this.nodes = List.copyOf(nodes);
        this.arguments = arguments;
        this.reader = reader;
        this.exceptions = Map.copyOf(exceptions);
    }

    /** Context with the source, the whole input and every argument parsed. */
    public CommandContext<S> getContext() {
        // Builds a fresh CommandContext on every call; Brigadier's getContext returns the
        // CommandContextBuilder instead.
        return new CommandContext<>(source, arguments);
    }

    /** The reader, its cursor where parsing stopped. */
    public StringReader getReader() { return reader; }

    /** Errors of the nodes tried where parsing stopped. */
    public Map<CommandNode<S>, CommandSyntaxException> getExceptions() { return exceptions; }

    S source() { return source; }

    List<Parsed<S>> nodes() { return nodes; }
}
