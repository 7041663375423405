// Stand-in for Minecraft's NbtElement (intermediary class_2520): a value in an NBT tree.
package net.minecraft;

public interface class_2520 {
    /** Type id: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound. */
    byte method_10711();

    /** The text form: the raw value for strings, SNBT-like text otherwise. */
    default String method_10714() {
        return toString();
    }
}
