// Stand-in for Jade's BoxStyle: the box an element is drawn in.
package snownee.jade.api.ui;

public class BoxStyle {
    private static final BoxStyle NESTED = new BoxStyle();

    public static BoxStyle getNestedBox() {
        return NESTED;
    }
}
