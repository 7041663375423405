// Stand-in for Minecraft's Text (intermediary class_2561): literal and translatable text with formatting.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_2561 {
    private static Map<String, String> language;

    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_124 formatting;

    private class_2561(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, null, new Object[0]);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(null, key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(null, key, args);
    }

    public class_2561 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    /** The translation key, or null for literal text. */
    public String key() {
        return key;
    }

    /** The text as the game shows it: keys resolved through en_us.json, arguments filled in. */
    public String getString() {
        StringBuilder out = new StringBuilder(key == null ? literal : format(translate(key), args));
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    private static String format(String pattern, Object[] args) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) {
                out.append(c);
                continue;
            }
            char d = pattern.charAt(i + 1);
            if (d == '%') {
                out.append('%');
                i++;
            } else if (d == 's') {
                out.append(arg(args, next++));
                i++;
            } else if (Character.isDigit(d) && pattern.startsWith("$s", i + 2)) {
                out.append(arg(args, d - '1'));
                i += 3;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static String arg(Object[] args, int index) {
        // A missing argument becomes empty text here; in Minecraft an index out of range makes the
        // whole translation fall back to its unfilled pattern.
        if (index < 0 || index >= args.length) return "";
        return args[index] instanceof class_2561 t ? t.getString() : String.valueOf(args[index]);
    }

    private static synchronized String translate(String key) {
        if (language == null) language = loadLanguage();
        return language.getOrDefault(key, key);
    }

    /** Reads every assets/<namespace>/lang/en_us.json on the classpath. */
    private static Map<String, String> loadLanguage() {
        Map<String, String> out = new HashMap<>();
        new class_3300("assets", List.of()).method_14488("lang", id -> id.method_12832().equals("lang/en_us.json"))
                .values().forEach(resource -> {
                    try (Reader reader = resource.method_43039()) {
                        JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                                .forEach(e -> out.put(e.getKey(), e.getValue().getAsString()));
                    } catch (IOException ignored) {
                        // an unreadable file keeps its keys untranslated
                    }
                });
        return out;
    }
}
