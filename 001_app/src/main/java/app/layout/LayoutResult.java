package app.layout;

/**
 * The outcome of a layout task: the geometry the layouter produced.
 */
public class LayoutResult {
    private final LayoutBounds layoutData;

    public LayoutResult(LayoutBounds layoutData) {
        this.layoutData = layoutData;
    }

    public LayoutBounds getLayoutData() {
        return layoutData;
    }
}
