package app.layout;

/**
 * A graph whose views show the result of a render phase.
 */
public interface LayoutTarget {
    void updateViews();
}
