/*
 * Temporarily rewrites a layout graph's edge group data so that each grouped edge carries its
 * group under the source key. group replaces both group providers with fresh edge maps and
 * reverses the edges grouped only by target; ungroup reverses those edges back and reinstates the
 * original providers. group must run before ungroup or swapValues on the same graph, since both
 * use the list and the maps that group creates.
 */
package layout.model;

import java.util.HashMap;
import java.util.Map;

class NodeGroupingHelper
{

    NodeGroupingHelper(app.layout.LayoutGraph input)
    {
        md = input;
    }

    // Edges that only have a value for the second group key are reversed, and a
    // generated id for that value is stored under the first key.
    void group()
    {
        int mt = RoutingCore.mode;
        grouped = new app.reflect.EdgeList();
        firstDp = md.getDataProvider(app.layout.GroupKeys.SOURCE_GROUP_KEY);
        secondDp = md.getDataProvider(app.layout.GroupKeys.TARGET_GROUP_KEY);
        firstMap = md.createEdgeMap();
        secondMap = md.createEdgeMap();
        md.addDataProvider(app.layout.GroupKeys.SOURCE_GROUP_KEY, firstMap);
        md.addDataProvider(app.layout.GroupKeys.TARGET_GROUP_KEY, secondMap);
        // Each target group value maps to one pseudo id, so edges sharing a target group end up
        // sharing a source group. For example, two edges with target value g both get
        // CompositeKey.of(g, "0"), and the next distinct value gets suffix "1".
        Map weightToId = new HashMap();
        int counter = 0;
        Object pseudoId;
        for (app.reflect.EdgeCursor nodeIter = md.edges(); nodeIter.hasCurrent();)
        {
            app.reflect.Edge node = nodeIter.edge();
            // A source group value takes precedence, so an edge with both keys is copied unchanged
            // and is not reversed.
            if (firstDp != null && firstDp.get(node) != null)
            {
                firstMap.set(node, firstDp.get(node));
            } else
            {
                // secondMap is installed under the target key, but group writes nothing into it.
                Object weight = secondDp == null ? null : secondDp.get(node);
                if (weight != null)
                {
                    pseudoId = weightToId.get(weight);
                    app.reflect.CellList edges;
                    if (pseudoId == null)
                    {
                        pseudoId = app.util.CompositeKey.of(weight, (new StringBuffer()).append("").append(counter).toString());
                        counter++;
                        weightToId.put(weight, pseudoId);
                    }
                    firstMap.set(node, pseudoId);
                    // The bend points are read before the reversal and stored back reversed after
                    // it, so the path keeps its geometry once source and target swap.
                    edges = md.getPointList(node);
                    edges.reverse();
                    md.reverseEdge(node);
                    md.setPoints(node, edges);
                    // Only reversed edges are recorded, and ungroup and swapValues walk just
                    // these.
                    grouped.add(node);
                }
            }
            nodeIter.next();
            if (mt != 0)
                break;
        }
    }

    void ungroup()
    {
        int mt;
label0:
        {
            mt = RoutingCore.mode;
            for (app.reflect.EdgeCursor nodeIter = grouped.edgeCursor(); nodeIter.hasCurrent();)
            {
                app.reflect.Edge node = nodeIter.edge();
                app.reflect.CellList edges = md.getPointList(node);
                edges.reverse();
                md.reverseEdge(node);
                md.setPoints(node, edges);
                nodeIter.next();
                if (mt != 0)
                    break label0;
            }

            // Both keys are cleared before the originals are put back, so a key that had no
            // provider before group ends with none.
            md.removeDataProvider(app.layout.GroupKeys.TARGET_GROUP_KEY);
            md.removeDataProvider(app.layout.GroupKeys.SOURCE_GROUP_KEY);
        }
        if (secondDp != null)
            md.addDataProvider(app.layout.GroupKeys.TARGET_GROUP_KEY, secondDp);
        if (firstDp != null)
            md.addDataProvider(app.layout.GroupKeys.SOURCE_GROUP_KEY, firstDp);
        // The temporary maps are disposed last, after the graph no longer refers to them.
        md.disposeEdgeMap(secondMap);
        md.disposeEdgeMap(firstMap);
    }

    /**
     * For each reversed edge, exchanges the values the two maps hold; for example, A in mapFrom
     * and B in mapTo become B and A. Edges that were not reversed are untouched.
     */
    public void swapValues(app.reflect.EdgeMap mapFrom, app.reflect.EdgeMap mapTo)
    {
        int mt = RoutingCore.mode;
        Object temp;
        for (app.reflect.EdgeCursor nodeIter = grouped.edgeCursor(); nodeIter.hasCurrent();)
        {
            app.reflect.Edge node = nodeIter.edge();
            temp = mapFrom.get(node);
            mapFrom.set(node, mapTo.get(node));
            mapTo.set(node, temp);
            nodeIter.next();
            if (mt != 0)
                break;
        }

    }

    app.layout.LayoutGraph md;

    app.reflect.DataProvider secondDp;

    app.reflect.DataProvider firstDp;

    app.reflect.EdgeList grouped;

    app.reflect.EdgeMap firstMap;

    app.reflect.EdgeMap secondMap;
}
