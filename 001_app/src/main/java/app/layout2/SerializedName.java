package app.layout2;

import java.io.Serializable;

/**
 * A SerializedName holds a name that can be serialized.
 */
final class SerializedName
    implements Serializable
{

    /**
     * The name of the serialized element
     */
    String name;

}
