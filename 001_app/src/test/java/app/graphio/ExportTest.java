/*
 * Tests the GIF and XGML writers on a two-node graph, a view fitter's scaling and its checks on
 * bad values, and a file filter's suffix matching.
 */
package app.graphio;

import app.layout2.GraphEditor;
import app.layout2.GraphView;
import app.reflect.Node;
import org.junit.jupiter.api.Test;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.jupiter.api.Assertions.*;

class ExportTest {
    static GraphEditor sample() {
        GraphEditor g = new GraphEditor();
        Node a = g.createNode(), b = g.createNode();
        // The ampersand is a character XML must escape, so the round trip checks that it survives.
        g.getItem(a).setLabelText("A & B");
        g.setLocation(b, 120, 60);
        g.getEdgeLayout(g.createEdge(a, b)).addPoint(15, 75);
        return g;
    }

    @Test
    void gifAndXgmlRoundTrip() throws Exception {
        GraphEditor g = sample();
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        new GifFormat().write(g, gif);
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(gif.toByteArray()));
        assertEquals(150 + 30, img.getWidth());   // bbox 150x90 plus margin 15 on each side
        assertEquals(90 + 30, img.getHeight());
        // Writing an image must not leave a view attached to the graph.
        assertTrue(g.getViews().isEmpty());

        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        new XgmlFormat().write(g, xml);
        GraphEditor back = new GraphEditor();
        new XgmlFormat().read(back, new ByteArrayInputStream(xml.toByteArray()));
        assertEquals(2, back.nodeCount());
        assertEquals("A & B", back.getItem(back.firstNode()).getLabel());
        // An unchanged bounding box shows that positions and sizes come back from XGML.
        assertEquals(g.getBoundingBox(), back.getBoundingBox());
        // The single bend point added to the edge must come back too.
        assertEquals(1, back.getBendPoints(back.firstNode().firstOutEdge()).size());
    }

    @Test
    void viewFitterKeepsOneAxisAndRejectsBadValues() {
        GraphEditor g = new GraphEditor();
        g.setSize(g.createNode(), 200, 100);
        ViewFitter f = new ViewFitter();
        f.setGraph(g);
        f.setMargin(0);
        f.setFitAxis(ViewFitter.AXIS_HEIGHT);
        GraphView view = new GraphView(new GraphEditor());
        // With margin 0 and the height axis fitted, 200 by 100 content at zoom 5.0 gives the
        // expected 1000 by 500 view.
        f.applyTo(view);
        assertEquals(1000, view.getWidth());
        assertEquals(500, view.getHeight());
        assertEquals(5.0, view.getZoom());
        // A scale or a maximum height of zero must be refused.
        assertThrows(IllegalArgumentException.class, () -> f.setScale(0));
        assertThrows(IllegalArgumentException.class, () -> f.setMaxHeight(0));
    }

    @Test
    void suffixFilterMatchesOnlyARealExtension() {
        SuffixFileFilter gif = new SuffixFileFilter("gif", "GIF images");
        // The match ignores case, a bare dot-name has no real extension, and only the last suffix
        // counts.
        assertTrue(gif.accept(new java.io.File("a.GIF")));
        assertFalse(gif.accept(new java.io.File(".gif")));
        assertFalse(gif.accept(new java.io.File("a.gif.txt")));
    }
}
