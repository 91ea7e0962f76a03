package app.tasks;

import java.lang.reflect.InvocationTargetException;
import javax.swing.SwingUtilities;

/**
 * Runs the steps of layout tasks on the event-dispatch thread, one at a time and in the order they
 * are posted. A step posted from the event-dispatch thread runs at once; from any other thread the
 * caller waits until it has run.
 */
public class TaskQueue {
    public void post(Runnable step) {
        if (SwingUtilities.isEventDispatchThread()) {
            step.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(step);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw (Error) cause;
        }
    }
}
