// Stand-in for Minecraft's NbtLong (intermediary class_2503): a long NBT value.
package net.minecraft;

public final class class_2503 extends class_2514 {
    private class_2503(long value) { super(value); }
    public static class_2503 method_23251(long value) { return new class_2503(value); }
    @Override public byte method_10711() { return 4; }
    @Override public String toString() { return value + "L"; }
}
