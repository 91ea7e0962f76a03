package app.layout2;

import app.geom.Handle;

/**
 * Creates a handle for a given element.
 */
public interface HandleFactory
{

  /**
   * Create a handle for the given element.
   *
   * @param element the element.
   * @return the created handle.
   */
  Handle createHandle(Element2 element);
}
