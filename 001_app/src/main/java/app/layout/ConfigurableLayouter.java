package app.layout;

/**
 * A layouter whose options are kept in a configuration object.
 */
public interface ConfigurableLayouter extends Layouter {
    Object getConfiguration();
}
