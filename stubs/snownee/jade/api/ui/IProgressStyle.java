// Stand-in for Jade's IProgressStyle: colours of a progress bar.
package snownee.jade.api.ui;

public interface IProgressStyle {
    /** Bar colours, ARGB, for the top and the bottom of the gradient. */
    IProgressStyle color(int color, int color2);

    IProgressStyle textColor(int color);
}
