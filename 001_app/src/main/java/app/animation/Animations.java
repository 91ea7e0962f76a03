package app.animation;

public final class Animations {
    private Animations() {
    }

    /** The same animation with a smooth start and end: progress t is shown as 3t^2 - 2t^3. */
    public static Animation withEasing(final Animation animation) {
        return new Animation() {
            public long getDelay() {
                return animation.getDelay();
            }

            public void setScale(double t) {
                animation.setScale(t * t * (3.0D - 2.0D * t));
            }

            public void dispose() {
                animation.dispose();
            }
        };
    }
}
