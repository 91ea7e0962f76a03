/*
 * Exports a graph as a raster image. write makes a temporary view, fits it to the graph with the
 * fitter, paints it into an image sized to the view's canvas, then hands the image to the
 * subclass's encoder. Subclasses supply the name, the extension, image creation and encoding.
 */
package app.graphio;

import app.layout2.ActionContext;
import app.layout2.GraphEditor;
import app.layout2.GraphView;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

/** Writes a graph as an image: a view fitted to the graph is painted into an image. */
public abstract class ImageFormat {
    private final ViewFitter fitter = new ViewFitter();

    public abstract String getFormatName();

    public abstract String getExtension();

    protected abstract void writeImage(BufferedImage img, OutputStream out) throws IOException;

    protected abstract BufferedImage createImage(int w, int h);

    public ViewFitter getViewFitter() { return fitter; }

    /** A view of graph for export. */
    public ActionContext createView(GraphEditor graph) {
        return new GraphView(graph);
    }

    public void write(GraphEditor graph, OutputStream out) throws IOException {
        // The cast needs any override of createView to return a GraphView.
        GraphView view = (GraphView) createView(graph);
        try {
            fitter.setGraph(graph);
            fitter.applyTo(view);
            Dimension size = view.getCanvasSize();
            // Clamps each side to at least 1, so an empty canvas still gives an image.
            BufferedImage img = createImage(Math.max(1, size.width), Math.max(1, size.height));
            Graphics2D g = img.createGraphics();
            view.paintView(g);
            g.dispose();
            writeImage(img, out);
        } finally {
            // Detaches the temporary view even when fitting, painting or writing fails.
            graph.removeView(view);
        }
    }
}
