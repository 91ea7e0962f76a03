package app.layout;

import static org.junit.jupiter.api.Assertions.*;

import app.reflect.Node;
import org.junit.jupiter.api.Test;

class OrthogonalEdgeLayoutTest {
    /** A chain of eight nodes in a row 730 wide and 50 high, or in a column 50 wide and 730 high. */
    private static LayoutGraph chain(boolean column) {
        LayoutGraph graph = new LayoutGraph();
        Node previous = null;
        for (int i = 0; i < 8; i++) {
            Node node = graph.createNode();
            graph.getNodeLayout(node).setSize(30, 30);
            double along = i * 100;
            double across = (i % 2) * 20;
            graph.getNodeLayout(node).setLocation(column ? across : along, column ? along : across);
            if (previous != null) {
                graph.createEdge(previous, node);
            }
            previous = node;
        }
        return graph;
    }

    @Test
    void cutsWideDrawingIntoStackedLanes() {
        LayoutGraph graph = chain(false);
        OrthogonalEdgeLayout layout = new OrthogonalEdgeLayout();
        layout.setCoreLayouter(new LayoutFinisher());
        layout.doLayout(graph);
        java.awt.Rectangle box = graph.getBoundingBox();
        // The lanes stack below each other, so the drawing comes out about as wide as high.
        assertTrue(box.width < 300 && box.height > 150, box.toString());
        // An edge that crosses a cut gets a detour through the channel beside the lanes.
        int routed = 0;
        for (app.reflect.EdgeCursor c = graph.edges(); c.ok(); c.next()) {
            routed += graph.getBendPoints(c.edge()).size() > 0 ? 1 : 0;
        }
        assertTrue(routed > 0);

        // Two passes turn the graph first, so a tall column is cut and its lanes end up side by side.
        LayoutGraph column = chain(true);
        layout.setMirrored(false);
        layout.setTwoPass(true);
        layout.doLayout(column);
        java.awt.Rectangle turned = column.getBoundingBox();
        assertTrue(turned.width > 150 && turned.height < 400, turned.toString());

        assertThrows(IllegalArgumentException.class, () -> layout.setLineGap(-1));
        LayoutGraph empty = new LayoutGraph();
        layout.doLayout(empty);
        assertEquals(0, empty.nodeCount());
    }
}
