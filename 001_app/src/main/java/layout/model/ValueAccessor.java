/*
 * Returns, for each edge key, the owning core's edge data fetched with the false flag, wrapped as
 * a value of kind 0.
 */
package layout.model;

class ValueAccessor extends app.util.DataProviderAdapter
{

    ValueAccessor(RoutingCore layoutGraph)
    {
        owner = layoutGraph;
    }

    public Object get(Object key)
    {
        return app.layout.Values.wrap((byte)0, RoutingCore.edgeData(owner, (app.reflect.Edge)key, false));
    }

    private final RoutingCore owner;
}
