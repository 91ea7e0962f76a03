package app.layout;

/**
 * Graph data keys of a layout run.
 */
public final class LayoutKeys {
    private LayoutKeys() {
    }

    /** The filter of the nodes inside the clip of a render phase. */
    public static final Object NODE_IN_CLIP = "LayoutKeys.NODE_IN_CLIP";

    /** The filter of the nodes outside the clip of a render phase. */
    public static final Object NODE_OUT_CLIP = "LayoutKeys.NODE_OUT_CLIP";
}
