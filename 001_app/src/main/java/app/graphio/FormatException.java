package app.graphio;

import java.io.IOException;

/** Stored data in a form that cannot be read. */
public class FormatException extends IOException {
    public FormatException() {}

    public FormatException(String message) { super(message); }
}
