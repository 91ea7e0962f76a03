package app.layout2;

/**
 * An IndexHolder holds an index.
 */
final class IndexHolder
{

    /**
     * The index
     */
    final int index;

    /**
     * Create an IndexHolder for the given index
     *
     * @param index The index
     */
    IndexHolder(int index)
    {
        // Holds one int index, set once.
        this.index = index;
    }

}
