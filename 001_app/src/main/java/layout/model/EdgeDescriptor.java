package layout.model;

/**
 * Routing data attached to an edge; a locked descriptor keeps its edge out of rerouting.
 */
class EdgeDescriptor {
    private final Object data;
    private final boolean locked;

    EdgeDescriptor(Object data, boolean locked) {
        this.data = data;
        this.locked = locked;
    }

    public Object getData() {
        return data;
    }

    public boolean isLocked() {
        return locked;
    }
}
