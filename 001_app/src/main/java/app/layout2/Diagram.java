package app.layout2;

/** A view whose tools come from a profile of a {@link ProfileRegistry}. */
public class Diagram extends GraphView {
    private ToolContext context;

    static ToolContext contextOf(Diagram d) { return d.context; }

    static void setContext(Diagram d, ToolContext context) { d.context = context; }
}
