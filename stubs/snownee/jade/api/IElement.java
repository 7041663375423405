// Stand-in for Jade's IElement: one drawable piece of a tooltip.
package snownee.jade.api;

public interface IElement {
}
