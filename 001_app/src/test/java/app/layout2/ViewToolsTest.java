/*
 * Checks a zoom animation stepped by hand, one tick of a scrolling point mover, and the overview's
 * plus key, which works only once keyboard navigation is allowed. It also checks reading a port's
 * saved state and moving an anchored handle.
 */
package app.layout2;

import M.geom.Position;
import org.junit.jupiter.api.Test;

import javax.swing.JLabel;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import static org.junit.jupiter.api.Assertions.*;

class ViewToolsTest {
    @Test
    void zoomAutoScrollAndOverviewKeys() {
        GraphView view = new GraphView();
        ZoomAnimation zoom = new ZoomAnimation(view, 3, new Point2D.Double(40, 80));
        assertEquals(500, zoom.getDuration());
        zoom.initialize();
        // A quarter of the way gives zoom 1.5 and view point (10, 20), a quarter of (40, 80).
        zoom.interpolate(0.25);
        assertEquals(1.5, view.getZoom());
        assertEquals(new Point2D.Double(10, 20), view.getViewPoint2D());

        view.setViewPoint(0, 0);
        PointMover mover = new PointMover(view, 0, 0);
        mover.setDirection(3, 4);   // unit (0.6, 0.8), step sqrt(5) per tick
        mover.actionPerformed(null);
        // The tick moves x by 0.6 times sqrt(5), about 1.342.
        assertEquals(0.6 * Math.sqrt(5), view.getViewPoint2D().getX(), 1e-9);

        OverviewComponent overview = new OverviewComponent(view);
        KeyEvent plus = new KeyEvent(new JLabel(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ADD, '+');
        overview.getKeyListeners()[0].keyPressed(plus);
        assertEquals(1.5, view.getZoom());   // keyboard navigation is off by default
        overview.putClientProperty("Overview.AllowKeyboardNavigation", Boolean.TRUE);
        overview.getKeyListeners()[0].keyPressed(plus);
        // The plus key now multiplies the zoom by 1.25: 1.5 becomes 1.875.
        assertEquals(1.875, view.getZoom());
    }

    @Test
    void portStateVersionsAndAnchoredHandle() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            new Port(2, 3).writeState(out);
            // The byte 7 after the state is what the second readState reads, and readState throws
            // FormatException for it.
            out.writeByte(7);
        }
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        Port p = new Port();
        p.readState(in);
        assertEquals(3, p.getOffsetY());
        assertThrows(app.graphio.FormatException.class, () -> p.readState(in));

        double[] moved = new double[2];
        new AnchoredHandle((x, y) -> { moved[0] = x; moved[1] = y; }, new Position(10, 20), (byte) 1).setLocation(5, 5);
        // With anchor (10, 20) and mode 1, setLocation(5, 5) shifts x by 5 to 15 and leaves y at
        // 20.
        assertArrayEquals(new double[] {15, 20}, moved);
    }
}
