package app.layout2;

/** Owner of a canvas panel. */
interface CanvasHost {
}
