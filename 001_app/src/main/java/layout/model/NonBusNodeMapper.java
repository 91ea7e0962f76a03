/*
 * Maps a node without a bus entry to the owning stage's mapping for it, and returns a bus node
 * itself unchanged.
 */
package layout.model;

class NonBusNodeMapper extends app.util.DataProviderAdapter
{

    NonBusNodeMapper(BusStage owner, app.reflect.DataProvider busNodeDp)
    {
        this.owner = owner;
        this.busNodeDp = busNodeDp;
    }

    public Object get(Object key)
    {
        if (busNodeDp.get(key) == null)
            return owner.mapping.get(key);
        else
            return key;
    }

    private final BusStage owner;

    private final app.reflect.DataProvider busNodeDp;
}
