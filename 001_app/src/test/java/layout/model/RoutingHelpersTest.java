/*
 * Checks helpers of the edge routing model: grouping that turns target-grouped edges around and
 * then undoes it, the order of interval events, a merged line intersection, and filters that read
 * edge descriptors from a stage.
 */
package layout.model;

import static org.junit.jupiter.api.Assertions.*;

import app.layout.GroupKeys;
import app.layout.LayoutGraph;
import app.reflect.Edge;
import app.reflect.EdgeMap;
import app.reflect.Node;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class RoutingHelpersTest {
    @Test
    void groupingReversesTargetGroupedEdgesAndUngroupRestores() {
        LayoutGraph graph = new LayoutGraph();
        Node a = graph.createNode();
        Node b = graph.createNode();
        Edge e = graph.createEdge(a, b);
        EdgeMap targetGroups = graph.createEdgeMap();
        targetGroups.set(e, "T");
        graph.addDataProvider(GroupKeys.TARGET_GROUP_KEY, targetGroups);

        NodeGroupingHelper helper = new NodeGroupingHelper(graph);
        // group() turns e around so that b becomes its source, and its group is then held under
        // SOURCE_GROUP_KEY.
        helper.group();
        assertSame(b, e.source());
        assertNotNull(graph.getDataProvider(GroupKeys.SOURCE_GROUP_KEY).get(e));
        // ungroup() turns e back, restores the same target group provider and removes the source
        // group one.
        helper.ungroup();
        assertSame(a, e.source());
        assertSame(targetGroups, graph.getDataProvider(GroupKeys.TARGET_GROUP_KEY));
        assertNull(graph.getDataProvider(GroupKeys.SOURCE_GROUP_KEY));
    }

    @Test
    void eventsAdaptersAndMerger() {
        // Kind 0 puts the contained interval first, then the smaller low.
        IntervalEvent outer = IntervalEvent.create("o", 10, 0, 1, true, 5, true);
        IntervalEvent inner = IntervalEvent.create("i", 10, 0, 2, true, 4, true);
        IntervalEvent right = IntervalEvent.create("r", 10, 0, 6, true, 8, true);
        List events = new ArrayList(Arrays.asList(right, outer, inner));
        events.sort(new IntervalComparator(null));
        // inner [2, 4] lies inside outer [1, 5] and so comes first; right starts at 6, after both.
        assertEquals(Arrays.asList(inner, outer, right), events);
        // toString joins a name for the type byte, the position, the low..high interval and the id
        // with semicolons.
        assertEquals("OPEN;2.0;[1.0..3.0];#7", new SweepEvent(2, 1, 3, (byte) 8, 7).toString());

        PathPart p1 = new PathPart(new Line2D.Double(0, 0, 10, 10));
        PathPart p2 = new PathPart(new Line2D.Double(0, 10, 10, 0));
        new IntersectionMerger(new IntersectionStage()).handle(p1, p2);
        assertSame(p1.getIntersection(), p2.getIntersection());
        // The diagonals cross at (5, 5), and handle leaves both parts holding one shared
        // intersection object.
        assertEquals(5.0, p1.getIntersection().x, 1e-9);

        LayoutGraph graph = new LayoutGraph();
        Edge e = graph.createEdge(graph.createNode(), graph.createNode());
        DescriptorStage stage = new DescriptorStage();
        EdgeMap selected = graph.createEdgeMap();
        selected.set(e, Boolean.TRUE);
        EdgeMap original = graph.createEdgeMap();
        // e is selected and has no original descriptor, so the filter gives true; once a
        // descriptor is set, it gives false.
        assertTrue(new SelectionFilter(stage, selected, original).getBool(e));
        original.set(e, new EdgeDescriptor("d", true));
        assertFalse(new SelectionFilter(stage, selected, original).getBool(e));
        stage.descriptors.put(e, new EdgeDescriptor("d", false));
        assertEquals("d", new DescriptorValueGetter(stage).get(e));
    }
}
