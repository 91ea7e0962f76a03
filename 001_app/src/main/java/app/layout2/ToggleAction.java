package app.layout2;

/*
 * ToggleListener that sets the state of a GraphItem
 * to one of two fixed values.
 */
final class ToggleAction implements ToggleListener {
  private final GraphItem item;
  private final boolean useFirst;
  private final boolean useSecond;

  /**
   * The first value defaults to false.
   */
  ToggleAction(GraphItem item, boolean default_value) {
    this(item, false, default_value);
  }
  ToggleAction(GraphItem item, boolean inital_value, boolean default_value) {
    this.item = item;
    this.useFirst = inital_value;
    this.useSecond = default_value;
  }

  /**
   * Each call sets the fixed value stored at construction and never toggles.
   */
  public void applyFirst() {
    this.item.setState(useFirst);
  }

  public void applySecond() {
    this.item.setState(useSecond);
  }
}
