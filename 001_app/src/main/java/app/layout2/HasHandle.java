/*
 * Interface for any object that can hand back its Handle.
 */
package app.layout2;

import app.geom.Handle;

public interface HasHandle {
   Handle getHandle();
}
