package layout.model;

/**
 * A routing channel, numbered by its index.
 */
class Channel {
    private final int index;

    Channel(int index) {
        this.index = index;
    }

    int getIndex() {
        return index;
    }
}
