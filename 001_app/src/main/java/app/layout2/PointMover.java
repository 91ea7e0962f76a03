package app.layout2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import M.geom.Position;
import app.geom.Vector2D;

/**
 * Moves the view point of a GraphView one step in a set direction on each
 * ActionEvent and shows an overlay on the view while started.
 */
public class PointMover implements ActionListener {
	/** The view that is moved. */
	private GraphView target;

	/** Indicates whether the overlay is installed on the view. */
	private boolean active;

	/** Indicates if the PointMover has been attached or not. */
	private boolean attached;

	/** Factor applied to the step length. */
	private double speed = 1.0d;

	/** The length of each step. */
	private double step;

	/**
	 * Raw delta last given to setDirection, not normalized; moving uses dirX, dirY and step
	 * instead.
	 */
	private double vectorX, vectorY;

	/** The normalized direction of the vector. */
	private double dirX, dirY;

	/**
	 * Offset from the view point taken at attach time. getPosition adds the current view point, so
	 * the position follows the view as it moves.
	 */
	private double offsetX, offsetY;

	/** The overlay shape. */
	private Overlay shape = new MoverOverlay(this);

	/**
	 * Create a new PointMover attached to GraphView at the given position.
	 *
	 * @param view the view to move.
	 * @param x    the x position in Model coordinates.
	 * @param y    the y position in Model coordinates.
	 */
	public PointMover(GraphView view, double x, double y) {
		attach(view, x, y);
	}

	/**
	 * Attach the PointMover to a GraphView at the given position in Model
	 * coordinates. The position (x, y) is stored relative to the view point of
	 * the view. Does nothing if the view is null.
	 */
	public void attach(GraphView view, double x, double y) {
		if (view == null) {
			return;
		}

		// The overlay is taken off the old view before switching, and start must be called again
		// to show it on the new one.
		if (active && target != null && shape != null) {
			target.removeOverlay(shape);
			active = false;
		}
		target = view;
		// Must follow the assignment of target, because setDirection calls target.updateView.
		setDirection(0d, 0d);
		attached = true;
		// Example: with the view point at (10, 20), attaching at (15, 25) gives an offset of (5,
		// 5).
		offsetX = x - view.getViewPoint().getX();
		offsetY = y - view.getViewPoint().getY();
		vectorX = vectorY = dirX = dirY = 0d;
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}

	public double getSpeed() { return speed; }

	/**
	 * Set the overlay shown on the target GraphView while the PointMover is
	 * started. A currently installed overlay is removed first.
	 */
	public void setShape(Overlay shape) {
		// The installed overlay is removed before the field changes, so active always refers to
		// this.shape and stop removes the right instance.
		if (active && target != null && this.shape != null) {
			target.removeOverlay(this.shape);
			active = false;
		}
		this.shape = shape;
	}

	/**
	 * Get the shape.
	 *
	 * @return the Overlay value.
	 */
	public Overlay getShape() {
		return shape;
	}

	/**
	 * Start the PointMover.
	 */
	public void start() {
		if (target != null) {
			if (!active && shape != null) {
				target.addOverlay(shape);
				active = true;
			}
			// Runs even when the overlay was already shown.
			target.updateView();
		}
	}

	/**
	 * Stop the PointMover if it is active.
	 */
	public void stop() {
		if (target != null) {
			if (active) {
				target.removeOverlay(shape);
				active = false;
			}
			target.updateView();
		}
	}

	/**
	 * Set the direction of the movement from a (dx, dy) delta. The step length
	 * grows with the square root of the delta's length.
	 */
	public void setDirection(final double dX, final double dY) {
		// Example: a delta of (3, 4) gives a distance of 5 and a direction of (0.6, 0.8). A zero
		// delta gives direction (0, 0), so moveStep does not move.
		final double distance = Math.sqrt(dX * dX + dY * dY);
		vectorX = dX;
		vectorY = dY;
		if (distance == 0d) {
			dirX = 0d;
			dirY = 0d;
			if (GraphItem.debugEnabled) {
				dirX = dX / distance;
				dirY = dY / distance;
			}
		} else {
			dirX = dX / distance;
			dirY = dY / distance;
		}
		// Speed is read here, so setSpeed takes effect only at the next setDirection. Example:
		// distance 5 at speed 1 gives a step of about 2.24.
		step = speed * Math.sqrt(distance);
		target.updateView();
	}

	/** Moves one step on each ActionEvent. */
	@Override
	public void actionPerformed(final ActionEvent e) {
		moveStep();
		target.updateView();
	}

	/**
	 * Move the view point one step in the current direction.
	 */
	private void moveStep() {
		Point2D anchor = target.getViewPoint();
		double x = anchor.getX();
		double y = anchor.getY();

		x += dirX * step;
		y += dirY * step;

		target.setViewPoint(x, y);
	}

	/**
	 * Get the direction of the vector.
	 *
	 * @return the normalized direction (dx, dy).
	 */
	public Vector2D getDirection() {
		return new Vector2D(dirX, dirY);
	}

	/** Get the current position: the view point plus the attached offset. */
	public Position getPosition() {
		final double x = target.getViewPoint().getX() + offsetX;
		final double y = target.getViewPoint().getY() + offsetY;
		return new Position(x, y);
	}
}
