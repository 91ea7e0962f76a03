package app.layout2;

/**
 * Implemented by objects that expose a single Handle.
 */
public interface HasHandle {
   Handle getHandle();
}
