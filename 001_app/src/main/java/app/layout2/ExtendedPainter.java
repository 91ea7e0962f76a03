/*
 * Overlay that can also be given a PrintContext through applyStyle.
 */
package app.layout2;

public interface ExtendedPainter extends Overlay {
    void applyStyle(PrintContext printContext);
}
