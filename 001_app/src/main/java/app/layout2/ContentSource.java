/*
 * Interface for reading the canvas view and style and for setting the canvas from a config.
 */
package app.layout2;

public interface ContentSource {
   CanvasView getCanvas();

   void setCanvas(CanvasConfig config);

   CanvasStyle getCanvasStyle();
}
