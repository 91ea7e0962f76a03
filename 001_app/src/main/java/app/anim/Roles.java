package app.anim;

import app.layout2.GraphOverlay;

/** The roles an overlay plays in a batch. */
public final class Roles {
    private Roles() {}

    /** The shown overlay: becomes visible and up to date. */
    public static Lifecycle of(GraphOverlay overlay) {
        return () -> {
            overlay.setVisible(true);
            overlay.refresh();
        };
    }
}
