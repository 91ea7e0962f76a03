/*
 * Bundles lower and upper bounds, a solution cell and numeric tuning values. reset restores each
 * tuning value to its default but leaves the bounds and the solution untouched.
 */
package layout.model;

class SweepParams
{

    public SweepParams(double lowerBound, double upperBound)
    {
        // reset runs before the bounds are assigned, so it cannot overwrite them.
        reset();
        lower = lowerBound;
        upper = upperBound;
    }

    public void reset()
    {
        // After reset, epsilon, minTolerance, tolerance and precision are 1e-6, damping is 0.1,
        // and every other tuning value is 0.
        epsilon = 1E-006D;
        damping = 0.10000000000000001D;
        minTolerance = 1E-006D;
        initialA = 0.0D;
        initialB = 0.0D;
        initialC = 0.0D;
        tolerance = 0.0D;
        pivot = 0.0D;
        tolerance = 1E-006D;
        lastValue = 0.0D;
        currentValue = 0.0D;
        precision = 1E-006D;
    }

    public double lower;

    public double upper;

    public app.reflect.ListCell solution;

    public double epsilon;

    public double damping;

    public double minTolerance;

    public double initialA;

    public double initialB;

    public double initialC;

    public double tolerance;

    public double pivot;

    public double lastValue;

    public double currentValue;

    public double precision;
}
