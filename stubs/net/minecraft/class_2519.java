// Stand-in for Minecraft's NbtString (intermediary class_2519): a string NBT value.
package net.minecraft;

public final class class_2519 implements class_2520 {
    private final String value;

    private class_2519(String value) { this.value = value; }
    public static class_2519 method_23256(String value) { return new class_2519(value); }
    @Override public byte method_10711() { return 8; }
    @Override public String method_10714() { return value; }

    /** Quotes and escapes a string for SNBT-like output. */
    static String quote(String s) { return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\""; }
    @Override public boolean equals(Object o) { return o instanceof class_2519 s && value.equals(s.value); }
    @Override public int hashCode() { return value.hashCode(); }
    /**
     * The text is always wrapped in double quotes with inner double quotes escaped; Minecraft
     * switches to single quotes when the string holds a double quote.
     */
    @Override public String toString() { return quote(value); }
}
