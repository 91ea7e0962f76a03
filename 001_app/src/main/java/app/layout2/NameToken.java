package app.layout2;

/**
 * A NameToken is a named value whose string form is its name.
 */
final class NameToken
{

    /**
     * The value of this token
     */
    private final String value;

    /**
     * Create a NameToken
     *
     * @param value The value of the token
     */
    NameToken(String value)
    {
        this.value = value;
    }

    /**
     * The token prints as its stored value, unchanged.
     */
    public String toString()
    {
        return value;
    }

}
