package app.layout2;

/**
 * A step of work done in parts: execute does the next part and tells whether the task is done.
 */
interface Task {
    boolean execute();
}
