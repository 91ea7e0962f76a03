package app.layout2;

/**
 * A RefreshListener listens for the refresh of the backing graph and
 * notifies its owner.
 */
class RefreshListener
    extends RefreshAdapter
{

    /**
     * The owner of this RefreshListener
     */
    private final ModelViewHost owner;

    /**
     * Create a RefreshListener for the given owner
     *
     * @param owner The ModelViewHost owning this listener
     */
    RefreshListener(ModelViewHost owner)
    {
        this.owner = owner;
    }

    /**
     * Every refresh is passed on to the owner; which graph refreshed is not used.
     */
    public void refresh(GraphEditor graph)
    {
        owner.handleRefresh();
    }

}
