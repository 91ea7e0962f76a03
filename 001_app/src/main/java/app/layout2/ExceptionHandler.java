package app.layout2;

/**
 * Receives the exception of a layout run.
 */
public interface ExceptionHandler {
    void handle(Throwable error);
}
