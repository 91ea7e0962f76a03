package layout.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the nodes that are not bus nodes to the bus node that represents them.
 */
class BusStage {
    final Map mapping = new HashMap();
}
