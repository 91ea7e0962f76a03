/*
 * Filters edges by a boolean rule that a mode byte selects. The rule combines an edge-selection
 * provider, a node-selection provider and a node map that marks group-border nodes.
 */
package layout.model;

class BorderFilter extends app.util.DataProviderAdapter
{

    BorderFilter(ScopedStage owner, byte soLast, app.reflect.DataProvider selectionDp, app.reflect.DataProvider groupSelectionDp, app.reflect.NodeMap groupBorderMap)
    {
        this.owner = owner;
        origSoa = soLast;
        selOrigDp = selectionDp;
        selNodesDp = groupSelectionDp;
        this.groupBorderMap = groupBorderMap;
    }

    /**
     * Mode 2 keeps an edge only if it is selected and its source is not a group border. Mode 4
     * keeps it if either endpoint is selected. Any other mode keeps it unless its source is a
     * group border. The argument must be an Edge.
     */
    public boolean getBool(Object node)
    {
        app.reflect.Edge can = (app.reflect.Edge)node;
        if (origSoa == 2 && !selOrigDp.getBool(can))
            return false;
        if (origSoa == 4)
        {
            if (!selNodesDp.getBool(can.source()) && !selNodesDp.getBool(can.target()))
                return false;
        } else
        if (groupBorderMap.getBool(can.source()))
            return false;
        return true;
    }

    private final ScopedStage owner;

    private final byte origSoa;

    private final app.reflect.DataProvider selOrigDp;

    private final app.reflect.DataProvider selNodesDp;

    private final app.reflect.NodeMap groupBorderMap;
}
