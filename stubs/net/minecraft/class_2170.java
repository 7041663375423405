// Stand-in for Minecraft's CommandManager (intermediary class_2170): the server's command dispatcher.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2170 {
    /** RegistrationEnvironment: INTEGRATED. */
    public enum class_5364 { field_25421 }

    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    /** Makes the dispatcher with the game's {@code reload} command (permission level 2). */
    public class_2170() {
        // Only reload is registered, with a literal message; the game registers every vanilla
        // command here and sends translatable text.
        dispatcher.register(method_9247("reload")
            .requires(src -> src.method_9259(2))
            .executes(ctx -> {
                ctx.getSource().method_9226(() -> class_2561.method_43470("Reloading!"), true);
                ctx.getSource().method_9211().reloadResources();
                return 0;
            }));
    }

    /** literal */
    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    /** argument */
    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** getDispatcher */
    public CommandDispatcher<class_2168> method_9235() { return dispatcher; }

    /** executeWithPrefix: runs a command line (a leading '/' is dropped); errors go to the source and give 0. */
    public int method_44252(class_2168 source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            return dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
            return 0;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command"));
            return 0;
        }
    }
}
