// Stand-in for Minecraft's AbstractNbtNumber (intermediary class_2514): a numeric NBT value.
package net.minecraft;

public abstract class class_2514 implements class_2520 {
    protected final Number value;

    protected class_2514(Number value) { this.value = value; }

    /** The boxed value, e.g. Integer for an int tag. */
    public Number method_10702() { return value; }

    /** Floating values round down, as in Minecraft. */
    public int method_10701() {
        return value instanceof Float || value instanceof Double ? (int) Math.floor(value.doubleValue()) : value.intValue();
    }

    public float method_10700() { return value.floatValue(); }
    public byte method_10698() { return (byte) method_10701(); }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && value.equals(((class_2514) o).value);
    }

    @Override public int hashCode() { return value.hashCode(); }
}
