package app.layout2;

import java.util.ArrayList;
import java.util.List;

/** Overlays of one view that are repainted together. */
class OverlayGroup {
    private final GraphView view;
    private final List<Overlay> overlays = new ArrayList<>();

    OverlayGroup(GraphView view) { this.view = view; }

    void add(Overlay o) { overlays.add(o); }

    /** Repaints the view where the overlays are. */
    void refresh() {
        for (Overlay o : overlays) {
            java.awt.Rectangle b = o.getBounds();
            if (b.width >= 0) view.repaint(view.toViewX(b.x) - 1, view.toViewY(b.y) - 1,
                    (int) Math.ceil(b.width * view.getZoom()) + 2, (int) Math.ceil(b.height * view.getZoom()) + 2);
        }
    }
}
