/*
 * Object input stream that resolves classes as usual but records the serial version UID of
 * javax.swing.ImageIcon whenever its descriptor appears, for callers to query after reading.
 */
package app.graphio;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

final class SerialVersionStream extends ObjectInputStream    {
    private Long imageIconSerialVersion;


    SerialVersionStream(InputStream in) throws IOException { super(in); }

    protected Class resolveClass(ObjectStreamClass osc)
        throws IOException, ClassNotFoundException {

        if ("javax.swing.ImageIcon".equals(osc.getName())) {
            this.imageIconSerialVersion = new Long(osc.getSerialVersionUID());
        }
        return super.resolveClass(osc);
    }

    /**
     * Stays null if no ImageIcon descriptor was read.
     */
    Long getImageIconSerialVersion()    {return imageIconSerialVersion;}
}
