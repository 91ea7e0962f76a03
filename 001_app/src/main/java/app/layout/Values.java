package app.layout;

public final class Values {
    private Values() {
    }

    /** Boxes a layout value: kind 0 as a Double, any other kind as an Integer. */
    public static Object wrap(byte kind, double value) {
        return kind == 0 ? (Object) Double.valueOf(value) : (Object) Integer.valueOf((int) value);
    }
}
