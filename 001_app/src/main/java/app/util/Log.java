package app.util;

import java.util.logging.Logger;

/** Debug messages of the library, logged under the source's class name (level FINE). */
public final class Log {
    private Log() {}

    public static void debug(Object source, String message) {
        Logger.getLogger(source.getClass().getName()).fine(message);
    }
}
