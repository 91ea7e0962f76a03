/*
 * Accepts an edge when the owning stage's selection model reports it selected against the original
 * selection provider, and the edge has no descriptor or an unlocked one.
 */
package layout.model;

class SelectionFilter extends app.util.DataProviderAdapter
{

    SelectionFilter(DescriptorStage owner, app.reflect.DataProvider originalSelectionDp, app.reflect.DataProvider originalDescriptorDp)
    {
        this.owner = owner;
        this.originalSelectionDp = originalSelectionDp;
        this.originalDescriptorDp = originalDescriptorDp;
    }

    public boolean getBool(Object node)
    {
        app.reflect.Edge can = (app.reflect.Edge)node;
        // A locked descriptor excludes an edge even when it is selected.
        return DescriptorStage.selectionModel(owner).isSelected(can, originalSelectionDp) && (originalDescriptorDp.get(can) == null || !((EdgeDescriptor)originalDescriptorDp.get(can)).isLocked());
    }

    private final DescriptorStage owner;

    private final app.reflect.DataProvider originalSelectionDp;

    private final app.reflect.DataProvider originalDescriptorDp;
}
