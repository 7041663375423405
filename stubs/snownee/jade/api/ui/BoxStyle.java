// Stand-in for Jade's BoxStyle: the box an element is drawn in.
package snownee.jade.api.ui;

public class BoxStyle {
    private static final BoxStyle NESTED = new BoxStyle("nested");

    private final String name;

    private BoxStyle(String name) {
        this.name = name;
    }

    public static BoxStyle getNestedBox() {
        return NESTED;
    }

    @Override public String toString() {
        return name;
    }
}
