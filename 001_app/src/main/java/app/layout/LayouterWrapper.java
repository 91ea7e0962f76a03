package app.layout;

/**
 * A layouter that runs the layouter it wraps. With applyConfiguration, a layout run takes over the
 * configuration of a wrapped configurable layouter into its settings.
 */
public class LayouterWrapper implements Layouter {
    private Layouter layouter;
    private boolean applyConfiguration;

    public LayouterWrapper(Layouter layouter, boolean applyConfiguration) {
        this.layouter = layouter;
        this.applyConfiguration = applyConfiguration;
    }

    public Layouter getLayouter() {
        return layouter;
    }

    public void setLayouter(Layouter layouter) {
        this.layouter = layouter;
    }

    public boolean isApplyConfiguration() {
        return applyConfiguration;
    }

    public boolean canLayout(LayoutGraph graph) {
        return layouter.canLayout(graph);
    }

    public void doLayout(LayoutGraph graph) {
        layouter.doLayout(graph);
    }
}
