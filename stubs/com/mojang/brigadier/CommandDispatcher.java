// Stand-in for Brigadier's CommandDispatcher: registers command trees, parses, runs and completes command lines.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Walks the tree word by word (words split by single spaces). At each step a literal child
     * named exactly like the next word is the only candidate, else the argument children are
     * tried in order and the first that parses wins. Nodes the source fails to meet the
     * requirement of are skipped. Parsing stops at the first word nothing matches.
     */
    public ParseResults<S> parse(String command, S source) {
        StringReader reader = new StringReader(command);
        List<ParseResults.Parsed<S>> nodes = new ArrayList<>();
        Map<String, Object> arguments = new LinkedHashMap<>();
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        CommandNode<S> node = root;
        while (true) {
            int start = reader.getCursor();
            CommandNode<S> matched = null;
            errors.clear();
            // This stub takes the first child that parses and never goes back, and it ignores
            // redirects. Brigadier parses every candidate through the rest of the tree, follows
            // redirects and keeps the best result, so the two can pick different nodes when two
            // arguments fit a word.
            for (CommandNode<S> child : relevantNodes(node, reader)) {
                if (!child.canUse(source)) continue;
                reader.setCursor(start);
                try {
                    Object value = child.parse(reader);
                    if (reader.canRead() && reader.peek() != ' ') {
                        throw new CommandSyntaxException(
                            "Expected whitespace to end one argument, but found trailing data", command, reader.getCursor());
                    }
                    if (child instanceof ArgumentCommandNode) arguments.put(child.getName(), value);
                    nodes.add(new ParseResults.Parsed<>(child, start, reader.getCursor()));
                    matched = child;
                    break;
                } catch (CommandSyntaxException e) {
                    errors.put(child, e);
                }
            }
            if (matched == null) {
                reader.setCursor(start);
                break;
            }
            node = matched;
            if (!reader.canRead(2)) break;
            reader.skip();
        }
        return new ParseResults<>(source, nodes, arguments, reader, errors);
    }

    private Collection<CommandNode<S>> relevantNodes(CommandNode<S> node, StringReader reader) {
        String rest = reader.getRemaining();
        int space = rest.indexOf(' ');
        CommandNode<S> literal = node.getChild(space < 0 ? rest : rest.substring(0, space));
        if (literal instanceof LiteralCommandNode) return List.of(literal);
        return node.getChildren().stream().filter(c -> c instanceof ArgumentCommandNode).toList();
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    /** Runs the command of the last node parsed; leftover input or a node without a command is an error. */
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.getReader();
        if (reader.canRead()) {
            if (parse.getExceptions().size() == 1) throw parse.getExceptions().values().iterator().next();
            throw new CommandSyntaxException(parse.nodes().isEmpty()
                ? "Unknown or incomplete command" : "Incorrect argument for command", reader.getString(), reader.getCursor());
        }
        List<ParseResults.Parsed<S>> nodes = parse.nodes();
        Command<S> command = nodes.isEmpty() ? null : nodes.get(nodes.size() - 1).node().getCommand();
        if (command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command", reader.getString(), reader.getCursor());
        }
        // This stub runs the last node's command directly, while Brigadier also follows redirects
        // and forks when executing.
        return command.run(parse.getContext());
    }

    /**
     * Completions for the last word of the input: the usable children of the node before it,
     * each listing what fits (literals by prefix, arguments through their provider or type).
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.getReader().getString();
        int cursor = input.length();
        List<ParseResults.Parsed<S>> nodes = parse.nodes();
        CommandNode<S> parent = root;
        int start = 0;
        if (!nodes.isEmpty()) {
            ParseResults.Parsed<S> last = nodes.get(nodes.size() - 1);
            if (last.end() < cursor) {
                parent = last.node();
                start = last.end() + 1;
            } else {
                parent = nodes.size() > 1 ? nodes.get(nodes.size() - 2).node() : root;
                start = last.start();
            }
        }
        CommandContext<S> context = parse.getContext();
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> child : parent.getChildren()) {
            if (!child.canUse(parse.source())) continue;
            try {
                futures.add(child.listSuggestions(context, new SuggestionsBuilder(input, start)));
            } catch (CommandSyntaxException ignored) {
                // a provider that fails adds nothing
            }
        }
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture<?>[0]))
            .thenApply(v -> Suggestions.merge(futures.stream().map(CompletableFuture::join).toList()));
    }
}
