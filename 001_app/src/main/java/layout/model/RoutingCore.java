package layout.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The routing core: keeps, per edge, the values found for its source and target ends.
 */
class RoutingCore {
    /** Control-flow flag of the routing helpers; 0 runs their ordinary path. */
    static int mode = 0;

    /** Edge to a pair of values, source end first. */
    final Map endValues = new HashMap();

    /** The value stored for the edge's target end (or source end); 0 when none is stored. */
    static double edgeData(RoutingCore core, app.reflect.Edge edge, boolean atTarget) {
        double[] values = (double[]) core.endValues.get(edge);
        return values == null ? 0.0D : values[atTarget ? 1 : 0];
    }
}
