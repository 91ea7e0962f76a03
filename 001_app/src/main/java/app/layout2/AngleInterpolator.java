/*
 * Blends two placements into one mutable Placement, interpolated, which each interpolate call
 * overwrites in place. The constructor computes the shortest signed turn between the two angles
 * once, so each call needs only a weighted sum of coordinates plus a scaled angle step.
 */
package app.layout2;

import M.geom.Placement;

final class AngleInterpolator {
    final Placement interpolated;
    private final Placement startPoint;
    private final Placement endPoint;
    private final double startAngle;
    /**
     * Lies in [-π, π]; startAngle plus this value equals the end angle modulo 2π.
     */
    private final double angleDelta;

    AngleInterpolator(Placement startPosition, Placement endPosition) {
        this.startPoint = startPosition;
        this.startAngle = startPosition.getAngle();
        this.endPoint = endPosition;
        // The raw difference is folded into the shortest turn: take its magnitude, reduce it
        // modulo 2π, replace a value above π by 2π minus it, and negate when exactly one of "was
        // negative" and "was replaced" holds. Example: start 0.5 and end 6.0 give 5.5, which
        // becomes about 0.783 and then -0.783.
        double rawDelta = endPosition.getAngle() - this.startAngle;
        if (rawDelta != 0.0d) {
            boolean negative;
            if (rawDelta < 0.0d) {
                negative = true;
            } else {
                negative = false;
            }
            if (negative) {
                rawDelta = -rawDelta;
            }
            if (rawDelta > 6.283185307179586d) {
                rawDelta -= 6.283185307179586d * Math.floor(rawDelta / 6.283185307179586d);
            }
            boolean overHalfTurn;
            if (rawDelta > 3.141592653589793d) {
                overHalfTurn = true;
            } else {
                overHalfTurn = false;
            }
            if (overHalfTurn) {
                rawDelta = 6.283185307179586d - rawDelta;
            }
            if (overHalfTurn ^ negative) {
                rawDelta = -rawDelta;
            }
        }
        this.angleDelta = rawDelta;
        this.interpolated = new Placement(startPosition);
    }

    /**
     * For endWeight strictly between 0 and 1, the location is startWeight times the start plus
     * endWeight times the end, and the angle uses endWeight alone. At 1 or above, the end location
     * and size are copied; at 0 or below, the start ones. In both of those cases the angle is left
     * untouched. Unless GraphItem.skipEarlyReturn is set, only one branch runs.
     */
    void interpolate(double startWeight, double endWeight) {
        boolean skipReturn = GraphItem.skipEarlyReturn;
        boolean started;
        if (0.0d < endWeight) {
            started = true;
        } else {
            started = false;
        }
        if (started) {
            if (endWeight < 1.0d) {
                this.interpolated.setLocation((this.startPoint.getX() * startWeight) + (this.endPoint.getX() * endWeight), (this.startPoint.getY() * startWeight) + (this.endPoint.getY() * endWeight));
                this.interpolated.setAngle(this.startAngle + (this.angleDelta * endWeight));
                if (!skipReturn) {
                    return;
                }
            }
        }
        if (started) {
            this.interpolated.setLocation(this.endPoint.getX(), this.endPoint.getY());
            this.interpolated.setSize(this.endPoint.getWidth(), this.endPoint.getHeight());
            if (!skipReturn) {
                return;
            }
        }
        this.interpolated.setLocation(this.startPoint.getX(), this.startPoint.getY());
        this.interpolated.setSize(this.startPoint.getWidth(), this.startPoint.getHeight());
    }
}
