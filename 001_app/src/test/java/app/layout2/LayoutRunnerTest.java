/*
 * Lays out a chain of eight nodes with the runner in each of its modes and checks the graph
 * afterwards. It then checks that a layouter's exception reaches the caller and that an unknown
 * mode is refused.
 */
package app.layout2;

import static org.junit.jupiter.api.Assertions.*;

import app.layout.LayoutGraph;
import app.layout.Layouter;
import app.layout.OrthogonalEdgeLayout;
import app.reflect.Node;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class LayoutRunnerTest {
    @Test
    void runsEachModeAndRestoresTheGraphState() throws Exception {
        byte[] modes = {LayoutRunner.MODE_NONE, LayoutRunner.MODE_ASYNC, LayoutRunner.MODE_SYNC, LayoutRunner.MODE_PARTIAL, LayoutRunner.MODE_FULL};
        for (byte mode : modes) {
            GraphEditor graph = new GraphEditor();
            Node previous = null;
            for (int i = 0; i < 8; i++) {
                Node node = graph.createNode();
                // The nodes start in one row from x 50 to x 750, so the drawing is over 700 wide
                // until the layout runs.
                graph.getNodeLayout(node).setLocation(50 + i * 100, 20);
                if (previous != null) {
                    graph.createEdge(previous, node);
                }
                previous = node;
            }
            // Selecting the last node lets the checks at the end show that the run keeps the
            // selection.
            graph.setSelected(previous, true);
            GraphView view = new GraphView(graph);
            LayoutRunner runner = new LayoutRunner(mode);
            runner.setSuppressInput(true);
            runner.setUpdating(true);
            runner.getAnimator().setDelay(40);
            boolean[] called = {false};

            LayoutFuture future = runner.runLayout(view, graph, new OrthogonalEdgeLayout(), () -> called[0] = true, null);
            // Only MODE_NONE returns no future; the others are waited on for up to ten seconds and
            // finish with a null result.
            assertEquals(mode == LayoutRunner.MODE_NONE, future == null);
            if (future != null) {
                assertNull(future.get(10, TimeUnit.SECONDS));
            }
            // The lanes are stacked, the drawing keeps its upper-left corner, and selection,
            // graph data and input are as before the run.
            java.awt.Rectangle box = graph.getBoundingBox();
            assertTrue(box.width < 300 && box.x == 50 && box.y == 20, mode + ": " + box);
            // The callback runs in every mode, MODE_NONE included.
            assertTrue(called[0]);
            assertTrue(graph.isSelected(previous));
            assertEquals(0, graph.getDataKeys().length);
            assertFalse(view.isInputSuppressed());
        }

        Layouter failing = new Layouter() {
            public boolean canLayout(LayoutGraph graph) {
                return true;
            }

            public void doLayout(LayoutGraph graph) {
                throw new IllegalStateException("no layout");
            }
        };
        // applyLayout passes the layouter's IllegalStateException on to the caller.
        assertThrows(IllegalStateException.class, () -> new LayoutRunner(LayoutRunner.MODE_ASYNC).applyLayout(new GraphEditor(), failing));
        // The byte 2 is not one of the accepted modes, so the constructor throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new LayoutRunner((byte) 2));
    }
}
