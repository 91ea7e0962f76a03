package app.graphio;

import app.layout2.ActionContext;
import app.layout2.GraphEditor;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.Rectangle2D;

/**
 * Defines the setup of an ActionContext.
 */

public class ViewFitter {
	/**
	 * Defines the setup of an ActionContext.
	 * This can be either the view with the given default size or the min/max
	 * values for the graph.
	 */
	public static byte FIT_OFF = 0;
	public static byte FIT_ON = 1;

	public static byte AXIS_NONE = 0;
	public static byte AXIS_WIDTH = 1;
	public static byte AXIS_HEIGHT = 2;

	private byte fitMode = FIT_OFF;
	private byte fitAxis = AXIS_NONE;

	private int maxWidth = 500;
	private int maxHeight = 500;
	private int margin = 15;

	private GraphEditor graph;
	private ActionContext view;
	private double scale = 1;

	public void applyTo(ActionContext view) {
		double width = getMaxWidth();
		double height = getMaxHeight();
		double ratio = 1;
		Point location = view.getViewPoint();

		// Any mode other than FIT_OFF or FIT_ON skips both branches: the size is maxWidth by
		// maxHeight, zoom equals scale, and the view keeps its own viewpoint.
		if (this.getFitMode() == FIT_OFF) {
			Rectangle2D bounds = this.getGraph().getBoundingBox().getBounds2D();
			// The margin is in output pixels, so it is divided by scale here; multiplying by scale
			// later restores it. Margin 15 at scale 2 pads 7.5 graph units per side.
			double d = getMargin() / scale;
			bounds.setFrame(bounds.getX() - d, bounds.getY() - d, bounds.getWidth() + 2 * d, bounds.getHeight() + 2 * d);

			// One axis keeps its maximum and the other follows the padded bounds' aspect. Bounds
			// of 200x100 with height 500 give width 1000. AXIS_NONE ignores both maximums.
			if (this.getFitAxis() == AXIS_HEIGHT) {
				width = height * bounds.getWidth() / bounds.getHeight();
			} else if (this.getFitAxis() == AXIS_WIDTH) {
				height = width * bounds.getHeight() / bounds.getWidth();
			} else {
				height = bounds.getHeight();
				width = bounds.getWidth();
			}
			// Graph units to pixels; this is 1 when AXIS_NONE uses the bounds unchanged.
			ratio = width / bounds.getWidth();

			location = new Point((int) bounds.getX(), (int) bounds.getY());
		} else if (this.getFitMode() == FIT_ON) {
			// FIT_ON needs setView first and copies that view's viewpoint and aspect ratio; a zero
			// canvas dimension yields an infinite or NaN size.
			ActionContext masterView = this.getView();
			Dimension size = masterView.getCanvasSize();

			if (this.getFitAxis() == AXIS_HEIGHT) {
				width = height * size.getWidth() / size.getHeight();
			} else if (this.getFitAxis() == AXIS_WIDTH) {
				height = width * size.getHeight() / size.getWidth();
			} else {
				width = size.getWidth();
				height = size.getHeight();
			}

			location = masterView.getViewPoint();
			// The master zoom is rescaled to the new width: zoom 2, canvas width 400 and width 500
			// give 2.5.
			ratio = masterView.getZoom() * width / size.getWidth();
		}

		// Scale applies last, to size and zoom together, so the picture scales but not its
		// framing.
		width *= scale;
		height *= scale;

		view.setZoom(ratio * scale);
		view.setSize((int) width, (int) height);
		view.setViewPoint(location.x, location.y);
	}

	/**
	 * <P>
	 * Shrink or enlarge the output by <tt>scale</tt>.
	 * </P>
	 * <P>
	 * The default value is 1. Therefore, correcty values are positive and
	 * non-zero.
	 * </P>
	 */
	public void setScale(double scale) {
		// Zero is rejected because the margin is divided by scale.
		if (scale <= 0) {
			throw new IllegalArgumentException("Scale must be positive!");
		}

		this.scale = scale;
	}

	public double getScale()                 {return scale;}

	/**
	 * Sets the margin space of the graph to its frame.
	 * 
	 * @param margin
	 *            The margin [0,infty] of the graph.
	 */
	public void setMargin(int margin)        {this.margin = margin;}

	public int getMargin()                   {return margin;}

	/**
	 * Sets the fitting mode for the view; possible values:
	 * 
	 * @param mode
	 *            An element of {FIT_OFF, FIT_ON}.
	 * @see ViewFitter#FIT_OFF
	 * @see ViewFitter#FIT_ON
	 */
	public void setFitMode(byte mode) {fitMode = mode;}

	public byte getFitMode()                 {return fitMode;}

	/**
	 * Sets the fitting axis.
	 * 
	 * @param axis
	 *            An element of {AXIS_NONE, AXIS_WIDTH, AXIS_HEIGHT}
	 * @see ViewFitter#AXIS_HEIGHT
	 * @see ViewFitter#AXIS_WIDTH
	 */
	public void setFitAxis(byte axis)        {fitAxis = axis;}

	public byte getFitAxis()                 {return fitAxis;}

	public void setMaxWidth(int width) {
		if (width < 1) {
			throw new IllegalArgumentException("Width must be positive!");
		}

		maxWidth = width;
	}

	public int getMaxWidth()                 {return maxWidth;}

	public void setMaxHeight(int height) {
		if (height < 1) {
			throw new IllegalArgumentException("Height must be positive!");
		}

		maxHeight = height;
	}

	public int getMaxHeight()                {return maxHeight;}

	/**
	 * Sets an ActionContext as a reference for the viewer.
	 * 
	 * @param masterView
	 *            The view to be used as a reference.
	 */
	public void setView(ActionContext masterView)  {view = masterView;}

	public void setGraph(GraphEditor graph)	           {this.graph = graph;}

	public GraphEditor getGraph()			            {return graph;}

	public ActionContext getView()                   {return view;}
}
