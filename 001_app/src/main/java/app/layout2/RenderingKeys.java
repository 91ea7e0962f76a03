package app.layout2;

import java.awt.RenderingHints;

/** Rendering hint keys of the library. */
final class RenderingKeys {
    private RenderingKeys() {}

    /** The view transform a printout is drawn with. */
    static final RenderingHints.Key VIEW_TRANSFORM = new NamedHintKey(6002, ViewTransform.class, "View transform key");
}
