package app.layout2;

/** Paints a page footer; prepared with the page before its bounds are read. */
public interface FooterPainter extends Overlay {
    void prepare(PrintContext context);
}
