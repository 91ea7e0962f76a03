package M.l.M;

/**
 * A service a layout task may carry: it prepares the graph before the task's result is animated.
 */
public interface Mm {
    void prepare(app.layout2.GraphEditor graph);
}
