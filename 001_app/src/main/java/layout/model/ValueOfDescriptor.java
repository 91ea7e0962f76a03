/*
 * Returns the data of the EdgeDescriptor that the owning stage's descriptor map holds for a node,
 * or null when there is none.
 */
package layout.model;

class ValueOfDescriptor extends app.util.DataProviderAdapter
{

    ValueOfDescriptor(DescriptorStage owner)
    {
        super();
        this.owner = owner;
    }

    public Object get(Object node)
    {
        Object o = null;
        EdgeDescriptor dsc = (EdgeDescriptor)DescriptorStage.descriptors(owner).get(node);
        if (dsc != null)
            o = dsc.getData();
        return o;
    }

    private final DescriptorStage owner;
}
