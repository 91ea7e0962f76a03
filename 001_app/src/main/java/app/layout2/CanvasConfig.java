package app.layout2;

/** Settings a canvas is made from. */
public interface CanvasConfig {
}
