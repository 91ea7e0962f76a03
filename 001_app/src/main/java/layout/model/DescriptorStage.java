package layout.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the edge descriptors of a routing run and the scope that decides which edges are routed.
 */
class DescriptorStage {
    final Map descriptors = new HashMap();
    final EdgeScope scope = new EdgeScope();

    static Map descriptors(DescriptorStage stage) {
        return stage.descriptors;
    }

    static EdgeScope selectionModel(DescriptorStage stage) {
        return stage.scope;
    }

    /** Without a selection provider every edge is in scope. */
    static class EdgeScope {
        boolean isSelected(app.reflect.Edge edge, app.reflect.DataProvider selection) {
            return selection == null || selection.getBool(edge);
        }
    }
}
