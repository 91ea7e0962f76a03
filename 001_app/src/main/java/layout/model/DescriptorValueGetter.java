/*
 * Returns, for each entity, the data held by its EdgeDescriptor in the owning stage's descriptor
 * map, or null when the map has no descriptor for it.
 */
package layout.model;

class DescriptorValueGetter extends app.util.DataProviderAdapter
{

    DescriptorValueGetter(DescriptorStage descriptorAdapter)
    {
        owner = descriptorAdapter;
    }

    public Object get(Object entity)
    {
        Object result = null;
        EdgeDescriptor descriptor = (EdgeDescriptor)DescriptorStage.descriptors(owner).get(entity);
        if (descriptor != null)
            result = descriptor.getData();
        return result;
    }

    private final DescriptorStage owner;
}
