/*
 * Callback interface whose single method receives an ItemContext.
 */
package app.layout2;

public interface NodeEventListener {

  void handle(ItemContext context);
}
