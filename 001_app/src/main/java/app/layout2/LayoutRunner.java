package app.layout2;

import java.awt.Cursor;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import app.layout.ConfigurableLayouter;
import app.layout.Layouter;
import app.layout.LayouterWrapper;
import app.layout.LayoutBounds;
import app.layout.LayoutKeys;
import app.layout.LayoutTarget;
import app.layout.LayoutUtils;
import app.layout.RenderPhase;
import app.layout.SizedLayouter;
import app.layout2.settings.LayoutSettings;
import app.layout2.selection.SelectionState;
import app.reflect.EdgeSelection;
import app.reflect.NodeSelection;
import app.reflect.SelectionMarker;
import app.animation.Animation;
import app.animation.AnimationPlayer;
import app.tasks.TaskQueue;

/**
 * A runner encapsulates and applies the various layout procedures.
 * 
 * The main entry point is runLayout. It handles the main aspects and
 * artifacts of a layout run: selection, settings, view state, and animation.
 * 
 * Most of the essential operations of this class are protected to enable
 * subclassing and overriding. Subclasses that handle additional tasks
 * associated with layout may override these where necessary.
 */

public class LayoutRunner {
    /**
     * Holds a combination of the flag bits below: 1 means the run is a layout task, 2 means it is
     * animated and 4 means it runs in a background thread. setMode accepts only the five public
     * combinations.
     */
    private byte mode;

    /**
     * No mode flag set.
     */
    private static final byte MODE_PLAIN = 0;

    /**
     * Flag indicating that the layout is run as a layout task.
     */
    private static final byte MODE_SINGLE = 1;

    /**
     * Flag indicating that the layout task is animated if a view is given and
     * the animator has a positive delay.
     */
    private static final byte MODE_MULTI = 2;

    /**
     * Flag indicating that the layout task runs in a background thread.
     */
    private static final byte MODE_FLAGGED = 4;

    /**
     * The layout is run directly in the calling thread.
     */
    public static final byte MODE_NONE = MODE_PLAIN;

    /**
     * The layout is run as an animated layout task in the calling thread.
     */
    public static final byte MODE_SYNC = MODE_SINGLE | MODE_MULTI;

    /**
     * The layout is run as a layout task without animation in the calling
     * thread.
     */
    public static final byte MODE_ASYNC = MODE_SINGLE;

    /**
     * The layout is run as an animated layout task in a background thread.
     */
    public static final byte MODE_FULL = MODE_ASYNC | MODE_SYNC | MODE_FLAGGED;

    /**
     * The layout is run as a layout task without animation in a background
     * thread.
     */
    public static final byte MODE_PARTIAL = MODE_SINGLE | MODE_FLAGGED;

    private boolean updating;

    private boolean selectionEnabled = true;

    private boolean animated = true;

    private boolean selectionNeeded = true;

    private boolean suppressInput;

    private boolean autoApply = true;

    private LayoutSettings settings;

    private ViewState viewState;

    private boolean running;

    private GraphOverlay animator;

    private boolean repaint = true;

    private final TaskQueue context;

    /**
     * Initializes a new instance of this class.
     * 
     * The default mode is MODE_SYNC.
     */
    public LayoutRunner() {
        // MODE_SYNC is 1 | 2 = 3, so by default the run is an animated layout task in the calling
        // thread.
        this(MODE_SYNC);
    }

    /**
     * Initializes a new instance of this class.
     * 
     * @param mode
     *            A layout mode such as MODE_SYNC or MODE_ASYNC.
     */
    public LayoutRunner(byte mode) {
        // The mode is validated before the task queue is created. An illegal mode throws from the
        // constructor, so no instance is produced.
        setMode(mode);

        context = new TaskQueue();
    }

    /**
     * Returns the mode of this layout runner.
     * 
     * @return A layout mode such as MODE_SYNC or MODE_ASYNC.
     */
    public byte getMode() {
        return mode;
    }

    /**
     * Determines the mode of this layout runner.
     * 
     * @param mode
     *            A layout mode such as MODE_SYNC or MODE_ASYNC.
     */
    public void setMode(byte mode) {
        // Only the values 0, 1, 3, 5 and 7 reach a case label. Any other byte, such as a lone 2 or
        // 4, is rejected.
        switch (mode) {
        case MODE_NONE:
        case MODE_ASYNC:
        case MODE_SYNC:
        case MODE_PARTIAL:
        case MODE_FULL:
            if (GraphItem.ENABLED)
                throw new IllegalArgumentException("illegal mode");
            break;
        default:
            throw new IllegalArgumentException("illegal mode");
        }

        // This is only reached after validation, so a rejected value leaves the previous mode in
        // place.
        this.mode = mode;
    }

    /**
     * Returns true to activate update mode.
     * 
     * @return True, if this layout runner is on update mode, false otherwise.
     * @see #setUpdating(boolean)
     */
    public boolean getUpdating() {
        return updating;
    }

    /**
     * Sets the update mode. If true, input of the view is suppressed and a
     * wait cursor is installed while capturing the state of a view.
     * 
     * @param updating
     *            True to activate update mode.
     */
    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    /**
     * Returns the stored layout settings.
     * 
     * @return The current layout settings.
     * @see #setSettings(LayoutSettings)
     */
    public LayoutSettings getSettings() {
        // Created lazily, so passing null to setSettings yields a fresh default instance on the
        // next call.
        if (settings == null) {
            settings = new LayoutSettings();
        }

        return settings;
    }

    /**
     * Sets the layout settings for this runner.
     * 
     * @param settings
     *            A layout settings instance. Using null activates automatic
     *            creation.
     */
    public void setSettings(LayoutSettings settings) {
        this.settings = settings;
    }

    /**
     * Returns the stored layout view state.
     * 
     * @return The current layout view state.
     * @see #setViewState(ViewState)
     */
    public ViewState getViewState() {
        // Created lazily like the settings. The same instance is later reused for saving and for
        // supplying the layouter decorator.
        if (viewState == null) {
            viewState = new ViewState();
        }

        return viewState;
    }

    /**
     * Sets the layout view state.
     * 
     * @param viewState
     *            A layout view state instance. Using null activates automatic
     *            creation.
     */
    public void setViewState(ViewState viewState) {
        this.viewState = viewState;
    }

    /**
     * Returns the current animator that is used to create an animation from the
     * shape locations before and after a layout run.
     * 
     * @return The animator used for creating animations.
     * @see #setAnimator(GraphOverlay)
     */
    public GraphOverlay getAnimator() {
        if (animator == null) {
            // Created through the overridable createAnimator on first use, so a subclass can
            // supply its own animator.
            animator = createAnimator();
        }

        return animator;
    }

    /**
     * Sets the animator of this runner.
     * 
     * @param animator
     *            An animator. Using null activates automatic creation.
     */
    public void setAnimator(GraphOverlay animator) {
        this.animator = animator;
    }

    /**
     * Returns true if the selection state shall be saved and restored when
     * input suppression is not enabled.
     * 
     * @return True to save and restore the selection state.
     * @see #setAnimated(boolean)
     */
    public boolean getAnimated() {
        return animated;
    }

    /**
     * Sets the flag that determines whether the selection state is saved and
     * restored when input suppression is not enabled.
     * 
     * @param animated
     *            True to save and restore the selection state.
     */
    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    /**
     * Returns true if the view size shall be applied to sized layouters.
     * 
     * @return True to apply the view size.
     * @see #setSelectionNeeded(boolean)
     */
    public boolean getSelectionNeeded() {
        return selectionNeeded;
    }

    /**
     * Sets the flag that determines whether the view size is applied to a
     * sized layouter wrapped by the given layouter.
     * 
     * @param selectionNeeded
     *            True to apply the view size.
     */
    public void setSelectionNeeded(boolean selectionNeeded) {
        this.selectionNeeded = selectionNeeded;
    }

    /**
     * Returns true if the node and edge selections shall be stored in the
     * graph data during the layout run.
     * 
     * @return True to store the node and edge selections.
     * @see #setRepaint(boolean)
     */
    public boolean getRepaint() {
        return repaint;
    }

    /**
     * Determines whether the node and edge selections are stored in the graph
     * data during the layout run.
     * 
     * @param repaint
     *            True to store the node and edge selections.
     */
    public void setRepaint(boolean repaint) {
        this.repaint = repaint;
    }

    /**
     * Returns true if the selection state and the layout settings shall be
     * saved and restored.
     * 
     * @return True to save and restore selection state and settings.
     * @see #setSuppressInput(boolean)
     */
    public boolean getSuppressInput() {
        return suppressInput;
    }

    /**
     * Sets the flag that determines whether the selection state and the
     * layout settings are saved and restored.
     * 
     * @param suppressInput
     *            True to save and restore selection state and settings.
     */
    public void setSuppressInput(boolean suppressInput) {
        this.suppressInput = suppressInput;
    }

    /**
     * Returns true if the view state shall be saved and restored.
     * 
     * @return True to save and restore the view state.
     * @see #setAutoApply(boolean)
     */
    public boolean getAutoApply() {
        return autoApply;
    }

    /**
     * Sets the flag that determines whether the view state is saved and
     * restored.
     * 
     * @param autoApply
     *            True to save and restore the view state.
     */
    public void setAutoApply(boolean autoApply) {
        this.autoApply = autoApply;
    }

    /**
     * Returns true if a snapshot of the graph shall be taken before the layout
     * run.
     * 
     * @return True to take a snapshot of the graph.
     * @see #setSelectionEnabled(boolean)
     */
    public boolean getSelectionEnabled() {
        return selectionEnabled;
    }

    /**
     * Determines whether a snapshot of the graph is taken before the layout
     * run.
     * 
     * @param selectionEnabled
     *            True to take a snapshot of the graph.
     */
    public void setSelectionEnabled(boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
    }

    /**
     * Returns the task queue of this runner.
     * 
     * @return The task queue of this runner.
     */
    public TaskQueue getContext() {
        return context;
    }

    /*
     * Capture running state.
     */
    private void saveState(GraphView view, GraphEditor graph, Layouter layouter,
            Map state) {
        // Opens a batch that only restoreState closes with endBatch. Every call here must be
        // paired with restoreState on the same graph.
        graph.beginBatch();
        if (getSelectionEnabled()) {
            // Taken inside the batch and before any selection or filter data is written into the
            // graph.
            graph.snapshot();
        }

        // These stay null when a feature is off. The null entries then tell restoreState that
        // there is nothing of this run to undo.
        NodeSelection nodeSelection = null;
        EdgeSelection edgeSelection = null;
        SelectionState selectionState = null;
        LayoutSettings settings = null;
        ViewState viewState = null;

        /*
         * Store the node and edge selection in the graph data instance if not
         * present already.
         */
        if (repaint) {
            // Store initial node selection if not present already.
            if (graph.getData(Layouter.NODE_SELECTION_KEY) == null) {
                // Only created when no selection is stored yet. A non-null local marks that this
                // run owns the entry, so restoreState clears only what this run added.
                nodeSelection = SelectionStates.createNodeSelection(graph);
                graph.setData(Layouter.NODE_SELECTION_KEY, nodeSelection);
            }

            // Store initial edge selection if not present already.
            if (graph.getData(Layouter.EDGE_SELECTION_KEY) == null) {
                edgeSelection = SelectionStates.createEdgeSelection(graph);
                graph.setData(Layouter.EDGE_SELECTION_KEY, edgeSelection);
            }
        }

        // Store initial state of view, will be applied after layout.
        if (getAutoApply()) {
            // Captured before the layout changes the graph, so the pre-layout view can be applied
            // again afterwards.
            viewState = createViewState(view, graph, layouter);
        }

        // Without a selection model no selection state or settings are captured. suppressInput
        // takes precedence over animated, and only suppressInput also captures the settings.
        if (graph.getSelectionModel() != null) {
            if (getSuppressInput()) {
                // Store initial selection state and layout settings.
                selectionState = createSelectionState(view, graph, layouter);
                settings = createSettings(view, graph, layouter);
            } else if (getAnimated()) {
                // Store initial selection state only.
                selectionState = createSelectionState(view, graph, layouter);
            }
        }

        // The stored values are restored once the layout is done.
        state.put("nodeSelection", nodeSelection);
        state.put("edgeSelection", edgeSelection);
        // These three are keyed by their Class object, the two selections by string. The restore
        // methods look them up by the same keys.
        state.put(SelectionState.class, selectionState);
        state.put(LayoutSettings.class, settings);
        state.put(ViewState.class, viewState);
    }

    /**
     * Creates the selection state. The default implementation creates a new
     * selection state for the graph and initializes it. This method can be
     * overridden to use more specific selection states.
     * 
     * @param view
     *            The current graph view instance.
     * @param graph
     *            The graph instance to use.
     * @param layouter
     *            The layouter that will be used.
     * @return The current selection state.
     */
    protected SelectionState createSelectionState(GraphView view,
            GraphEditor graph, Layouter layouter) {
        // The state is initialized at capture time, so applySelection later brings back the
        // selection that existed before the layout.
        SelectionState selectionState = new SelectionState(graph);
        selectionState.initialize();
        return selectionState;
    }

    /**
     * Creates the layout settings for the given parameters. The default
     * implementation uses the {@link #getSettings()} method to retrieve a
     * configuration and updates that instance with the given parameters.
     * 
     * @param view
     *            The current view instance.
     * @param graph
     *            The graph instance to use.
     * @param layouter
     *            The layouter that will be used.
     * @return The current layout settings.
     * @see #applySettings(GraphEditor, LayoutSettings)
     */
    protected LayoutSettings createSettings(GraphView view, GraphEditor graph,
            Layouter layouter) {
        // This is the runner's shared settings instance, not a new one. Every run with
        // suppressInput reconfigures and rebinds the same object.
        LayoutSettings settings = getSettings();

        /*
         * Takes over the configuration of a wrapped configurable layouter if
         * the wrapper applies its configuration.
         */
        if (layouter instanceof LayouterWrapper) {
            LayouterWrapper lw = (LayouterWrapper) layouter;
            if (lw.getLayouter() instanceof ConfigurableLayouter) {
                // The configuration is taken over only when the layouter is a wrapper, the wrapped
                // layouter is configurable and the wrapper applies its configuration. In every
                // other case the stored configuration is kept.
                if (lw.isApplyConfiguration()) {
                    settings
                            .setConfiguration(((ConfigurableLayouter) lw
                                    .getLayouter()).getConfiguration());
                }
            }
        }
        // binds the settings to the specified graph.
        settings.bind(graph);
        // Bound after any configuration has been taken over.
        return settings;
    }

    /**
     * Creates the view state for the given parameters. The default
     * implementation uses the {@link #getViewState()} method to retrieve an
     * instance and saves the state of the given graph into it.
     * 
     * @param view
     *            The current view instance.
     * @param graph
     *            The graph instance to use.
     * @param layouter
     *            The layouter that will be used.
     * @return The current view state.
     * @see #applyViewState(GraphEditor, ViewState)
     */
    protected ViewState createViewState(GraphView view, GraphEditor graph,
            Layouter layouter) {
        // The shared view state instance is reused for every run and also supplies the decorator
        // in wrapLayouter.
        ViewState viewState = getViewState();
        viewState.save(graph);
        return viewState;
    }

    /*
     * Restore running state.
     */
    private void restoreState(GraphEditor graph, Map state) {
        NodeSelection nsel = (NodeSelection) state.get("nodeSelection");
        EdgeSelection esel = (EdgeSelection) state.get("edgeSelection");

        SelectionState selectionState = (SelectionState) state
                .get(SelectionState.class);

        // Restores settings and view state if applied.
        restoreSettingsState(graph, state);
        restoreViewState(graph, state);

        // A filter is cleared only when this run recorded a marker under its key in
        // createRenderPhase. A filter installed by the caller is left in the graph.
        Object rstore = state.get("nrics");
        if (rstore instanceof SelectionMarker) {
            graph.clearData(LayoutKeys.NODE_IN_CLIP);
        }

        rstore = state.get("nrict");
        if (rstore instanceof SelectionMarker) {
            graph.clearData(LayoutKeys.NODE_OUT_CLIP);
        }

        // The selection is restored before the stored selection entries are removed from the graph
        // data.
        if (selectionState != null) {
            applySelection(graph, selectionState);
        }

        // A non-null entry means saveState added the selection, so only that case is cleared.
        if (nsel != null) {
            graph.clearData(Layouter.NODE_SELECTION_KEY);
        }

        if (esel != null) {
            graph.clearData(Layouter.EDGE_SELECTION_KEY);
        }

        // Closes the batch opened in saveState. It must stay last so all restoring happens inside
        // the batch.
        graph.endBatch();
    }

    /**
     * Restores the settings by looking up a settings instance in the map. If
     * present, applies the settings, and then removes the settings instance
     * from the map to avoid accidental restoring later on.
     * 
     * @param graph
     *            The graph instance to use.
     * @param state
     *            A data map containing the state information for the layout
     *            run.
     * @see #applySettings(GraphEditor, LayoutSettings)
     */
    private void restoreSettingsState(GraphEditor graph, Map state) {
        // Restoring settings state is done by class instance, not name.
        LayoutSettings settings = (LayoutSettings) state
                .get(LayoutSettings.class);
        if (settings == null) {
            return;
        }

        applySettings(graph, settings);
        // Removed after applying, so a second restore with the same map does nothing.
        state.remove(LayoutSettings.class);
    }

    /**
     * Restores the view state by looking up a view state instance in the map.
     * If present, applies the view state, and then removes the view state
     * instance from the map to avoid accidental restoring later on.
     * 
     * @param graph
     *            The graph instance to use.
     * @param state
     *            A data map containing the state information for the layout
     *            run.
     * @see #applyViewState(GraphEditor, ViewState)
     */
    private void restoreViewState(GraphEditor graph, Map state) {
        // Restore View state if applied.
        ViewState viewState = (ViewState) state.get(ViewState.class);
        if (viewState != null) {
            applyViewState(graph, viewState);
            // Removed so the view state is applied at most once per map.
            state.remove(ViewState.class);
        }
    }

    /**
     * Applies the given selection state instance to the graph. The default
     * implementation just invokes {@link SelectionState#restore()}.
     * 
     * @param graph
     *            The graph instance to use.
     * @param selectionState
     *            The selection state to restore.
     */
    protected void applySelection(GraphEditor graph,
            SelectionState selectionState) {
        selectionState.restore();
    }

    /**
     * Applies the given layout settings to the graph. The default
     * implementation just invokes {@link LayoutSettings#apply(GraphEditor)}
     * with the given graph instance.
     * 
     * @param graph
     *            The graph instance to use.
     * @param settings
     *            The layout settings to restore.
     */
    protected void applySettings(GraphEditor graph, LayoutSettings settings) {
        settings.apply(graph);
    }

    /**
     * Applies the given view state to the graph. The default implementation
     * just invokes {@link ViewState#restore(GraphEditor)} with the given graph
     * instance.
     * 
     * @param graph
     *            The graph instance to use.
     * @param viewState
     *            The view state to restore.
     */
    protected void applyViewState(GraphEditor graph, ViewState viewState) {
        viewState.restore(graph);
    }

    /**
     * Prepares the given layouter prior to running a layout task. Applies the
     * view size to a sized layouter wrapped by the given layouter via
     * {@link #setViewportSize(GraphView, SizedLayouter)} if enabled, and wraps
     * the layouter with the decorator of the view state if present.
     * 
     * @param view
     *            The current view instance.
     * @param layouter
     *            The layouter that will be used.
     * 
     * @return The wrapped layouter to be used in a layout task.
     */
    private Layouter wrapLayouter(GraphView view, Layouter layouter) {
        /*
         * Installs the view dimensions if needed.
         */
        if (getSelectionNeeded() && view != null) {
            // Only a SizedLayouter wrapped by a LayouterWrapper gets the view size. A
            // SizedLayouter passed directly is not sized here.
            if (layouter instanceof LayouterWrapper) {
                LayouterWrapper sl = (LayouterWrapper) layouter;

                if (sl.getLayouter() instanceof SizedLayouter) {
                    setViewportSize(view, (SizedLayouter) sl.getLayouter());
                }
            }
        }

        // Wraps the layouter with the optional decorator of the view state.
        LayouterWrapper viewDecorator = getViewState().getDecorator();

        // The sizing above is applied to the inner layouter before it is wrapped. The shared
        // decorator is rebound to the current layouter on every run.
        if (viewDecorator != null) {
            viewDecorator.setLayouter(layouter);

            // From here on the decorator is the layouter that runs, with the given one inside it.
            layouter = viewDecorator;
        }

        return layouter;
    }

    /**
     * Internal method that runs the given phase while the runner is running.
     */
    final void layoutWithPhase(LayoutTarget target, RenderPhase phase) {
        // The phase is skipped unless the running flag has been set through setRunning.
        if (isRunning()) {
            phase.doLayout(target);
        }
    }

    /**
     * Creates a new render phase instance and inserts node filters into the
     * graph data if not present already.
     * 
     * @param graph The graph to be laid out.
     * @param state The map containing the current state of the laid out
     * graph instance.
     *
     * @return A new render phase instance.
     */
    private RenderPhase createRenderPhase(GraphEditor graph, Map state) {
        RenderPhase phase = new RenderPhase();

        // Filters are installed only when absent. The state entries record which ones this run
        // added, so restoreState removes only those.
        if (graph.getData(LayoutKeys.NODE_IN_CLIP) == null) {
            NodeRangeFilter filter = new NodeRangeFilter(graph, true);
            state.put("nrics", filter);
            graph.setData(LayoutKeys.NODE_IN_CLIP, filter);
        }

        if (graph.getData(LayoutKeys.NODE_OUT_CLIP) == null) {
            NodeRangeFilter filter = new NodeRangeFilter(graph, false);
            state.put("nrict", filter);
            graph.setData(LayoutKeys.NODE_OUT_CLIP, filter);
        }

        return phase;
    }

    private LayoutTask createAsyncTask(GraphView view, GraphEditor graph,
            Layouter layouter, Runnable callback, ExceptionHandler handler,
            boolean partial) {
        // Note the argument order: partial comes before the handler here, unlike in this method's
        // parameter list.
        return new CachedTask(this, view, graph, layouter, partial, handler,
                callback);
    }

    private LayoutTask createSyncTask(GraphView view, GraphEditor graph,
            Layouter layouter, Runnable callback, ExceptionHandler handler,
            boolean partial) {
        // Uses the same argument order as the cached task.
        return new ListenedTask(this, view, graph, layouter, partial, handler,
                callback);
    }

    /**
     * Applies the given layout algorithm to the given graph instance.
     * 
     * @param graph
     *            The graph instance to lay out.
     * @param layouter
     *            The layout algorithm to apply.
     */
    public void applyLayout(GraphEditor graph, Layouter layouter) {
        // Runs without a view, so view sizing, animation and input capture are all skipped.
        runLayout(null, graph, layouter, null, null);
    }

    /**
     * Lays out the graph of the given component.
     * 
     * @param view
     *            The graph view instance that contains the graph to be laid
     *            out.
     * @param layouter
     *            The layout algorithm to apply.
     */
    public void layoutComponent(GraphView view, Layouter layouter) {
        // The view must not be null, because its graph is read before runLayout checks anything.
        runLayout(view, view.getGraph(), layouter, null, null);
    }

    /**
     * Lays out the given graph instance using the specified layout algorithm.
     * 
     * This method invokes runLayout without callback.
     * 
     * @param view
     *            The graph view instance that contains the graph to be laid
     *            out.
     * @param graph
     *            The graph instance to lay out.
     * @param layouter
     *            The layout algorithm to apply.
     */
    public void layoutGraph(GraphView view, GraphEditor graph, Layouter layouter) {
        runLayout(view, graph, layouter, null, null);
    }

    /**
     * Lays out the given graph instance without a view.
     * 
     * @param graph
     *            The graph instance to lay out.
     * @param layouter
     *            The layout algorithm to apply.
     * @param callback
     *            The runnable task that shall run after the layout.
     * @param exceptionHandler
     *            The exception handler used to process exceptions of the
     *            layout run.
     */
    public void layoutWithCallback(GraphEditor graph, Layouter layouter,
            Runnable callback, ExceptionHandler exceptionHandler) {
        runLayout(null, graph, layouter, callback, exceptionHandler);
    }

    /**
     * Lays out the graph of the given view.
     * 
     * @param view
     *            The graph view instance that contains the graph to be laid
     *            out.
     * @param layouter
     *            The layout algorithm to apply.
     * @param callback
     *            The runnable task that shall run after the layout.
     * @param exceptionHandler
     *            The exception handler used to process exceptions of the
     *            layout run.
     * @return The pending task of the layout task, or null if no layout task
     *         was used.
     */
    public LayoutFuture layoutComponentAsync(GraphView view, Layouter layouter,
            Runnable callback, ExceptionHandler exceptionHandler) {
        // With MODE_NONE no task is used, and null is returned.
        return runLayout(view, view.getGraph(), layouter, callback,
                exceptionHandler);
    }

    /**
     * Lays out the given graph instance using the specified layout algorithm.
     * 
     * As optional parameters, a view, a callback and an exception handler may
     * be specified. The graph and the layouter must not be null.
     * 
     * @param view
     *            The graph view instance that contains the graph to be laid
     *            out.
     * @param graph
     *            The graph instance to lay out.
     * @param layouter
     *            The layout algorithm to apply.
     * @param callback
     *            The runnable task that shall run after the layout.
     * @param exceptionHandler
     *            The exception handler used to process exceptions of the
     *            layout run.
     * @return The pending task of the layout task, or null if no layout task
     *         was used.
     */
    public LayoutFuture runLayout(GraphView view, GraphEditor graph,
            Layouter layouter, Runnable callback,
            ExceptionHandler exceptionHandler) {
        if (graph == null) {
            throw new IllegalArgumentException("graph may not be null.");
        }

        if (layouter == null) {
            throw new IllegalArgumentException("layouter may not be null.");
        }

        // Bit 4 selects the background thread. With MODE_FULL (1 | 3 | 4 = 7) or MODE_PARTIAL (1 |
        // 4 = 5) this is true.
        boolean immediate = (getMode() & MODE_FLAGGED) == MODE_FLAGGED;

        // A run counts as partial either in background mode or when the call comes from outside
        // the event-dispatch thread with a showing view.
        boolean partial = immediate || shouldRunSynchronously(view);

        // Animation needs a view, bit 2 and a positive animator delay. The short-circuit means the
        // animator is only created when a view is given and bit 2 is set.
        boolean async = (view != null) && ((getMode() & MODE_MULTI) == MODE_MULTI)
                && (getAnimator().getDelay() > 0);

        // Only MODE_NONE (0) clears bit 1, so only that mode takes the direct path below.
        boolean rendererUI = (getMode() & MODE_SINGLE) == MODE_SINGLE;

        if (!rendererUI) {
            // Create and add the map of restore points.
            Map state = new HashMap();

            // The state is saved before wrapping, so the decorator comes from the view state that
            // createViewState may just have saved into.
            saveState(view, graph, layouter, state);
            layouter = wrapLayouter(view, layouter);

            // The finally block restores state and closes the batch even when the layout throws.
            try {
                // Performs the main layout.
                layouter.doLayout(graph);

                // Invokes the render phase while running.
                if (isRunning()) {
                    // The graph must also implement LayoutTarget. Otherwise the cast throws a
                    // ClassCastException, which is handled like any other runtime exception.
                    layoutWithPhase((LayoutTarget) graph,
                            createRenderPhase(graph, state));
                }

                // Reached only when the layout and the render phase complete without an exception.
                graph.endLayout();
            } catch (RuntimeException ex) {
                // With a handler, the exception is reported to it and the run continues to the
                // finally block. Without a handler, it propagates after restoring.
                if (exceptionHandler != null) {
                    exceptionHandler.handle(ex);
                    if (GraphItem.ENABLED) {
                        throw ex;
                    }
                } else {
                    throw ex;
                }
            } finally {
                restoreState(graph, state);

                // Runs after the state has been restored, whether the layout succeeded or failed.
                if (callback != null) {
                    callback.run();
                }
            }

            // Direct layout has no pending task.
            return null;
        }

        // A one-element array lets the collector hand a throwable back to this method after the
        // task has run.
        Throwable[] bufferedThrowable = new Throwable[1];

        // Collects exceptions of a layout task run in the calling thread.
        if (!immediate && exceptionHandler == null) {
            // Only calling-thread runs without a handler get a collector, so their exceptions are
            // rethrown here. Background runs keep whatever handler was passed, which may be null.
            exceptionHandler = new ThrowableCollector(this, bufferedThrowable);
        }

        LayoutTask layoutTask;

        // The cached task is used for animated runs and the listened task for non-animated ones.
        if (async) {
            layoutTask = createAsyncTask(view, graph, layouter, callback,
                    exceptionHandler, partial);

            if (GraphItem.ENABLED) {
                layoutTask = createSyncTask(view, graph, layouter, callback,
                        exceptionHandler, partial);
            }
        } else {
            layoutTask = createSyncTask(view, graph, layouter, callback,
                    exceptionHandler, partial);
        }

        if (immediate) {
            // The task then runs on a new daemon thread. The returned pending task is how callers
            // follow its progress.
            runInBackground(layoutTask);
        }

        if (!immediate || GraphItem.ENABLED) {
            layoutTask.run();

            /*
             * rethrow if exception has been cached.
             */
            if (bufferedThrowable[0] != null) {
                // A captured exception is rethrown in the calling thread with its original type.
                if (bufferedThrowable[0] instanceof RuntimeException) {
                    throw (RuntimeException) bufferedThrowable[0];
                }
                if (bufferedThrowable[0] instanceof Error) {
                    throw (Error) bufferedThrowable[0];
                }
            }
        }

        /*
         * Returns layout task future.
         */
        return layoutTask.getPendingTask();
    }

    /**
     * Daemon threads do not keep the JVM alive, so an unfinished layout does not block exit.
     */
    protected void runInBackground(Runnable runnable) {
        Thread processor = new Thread(runnable);
        processor.setDaemon(true);
        processor.start();
    }

    /*
     * Captures the input state of the view if updating is enabled.
     */
    private Map captureState(GraphView view) {
        // Returns null when there is no view or update mode is off. Callers must accept a null
        // map.
        if (view == null || !getUpdating()) {
            return null;
        }

        Map state = new HashMap();

        // Installs a wait cursor and suppresses input events.
        suppressInput(view, state);

        return state;
    }

    /**
     * This method is invoked when capturing the state of a view if updating is
     * enabled. It may be used to install a wait cursor and suppress further
     * input events during the layout. The map contains the state for the
     * subsequent restoreInput call. The default implementation suppresses the
     * input, captures the old cursor, and applies the wait cursor.
     * 
     * @param view
     *            The current graph view instance.
     * @param state
     *            A data map containing the state information for the layout
     *            run.
     * @see #restoreInput(GraphView, Map)
     */
    protected void suppressInput(GraphView view, Map state) {
        // The previous flag is stored as the canonical Boolean constant, so restoreInput can
        // compare it by identity.
        state.put("wasInputSuppressed", view.isInputSuppressed() ? Boolean.TRUE
                : Boolean.FALSE);
        view.setInputSuppressed(true);
        state.put("oldCursor", view.getCursor());
        view.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    /**
     * Restores the input state saved by suppressInput. The default
     * implementation re-enables the input if it was not previously disabled
     * and restores the old cursor.
     * 
     * @param view
     *            The graph view instance.
     * @param state
     *            A data map containing the state information for the layout
     *            run.
     * @see #suppressInput(GraphView, Map)
     */
    protected void restoreInput(GraphView view, Map state) {
        // Restores the input enabled state.
        if (state.get("wasInputSuppressed") == Boolean.FALSE) {
            // Input is re-enabled only when it was enabled before. A missing entry leaves input
            // suppressed.
            view.setInputSuppressed(false);
        }

        // Restores the old cursor.
        Object oldCursor = state.get("oldCursor");

        // The instanceof check also skips a null cursor, leaving the current one in place.
        if (oldCursor instanceof Cursor) {
            view.setCursor((Cursor) oldCursor);
        }
    }

    /**
     * Called before the layout run to assign the view size to the given sized
     * layouter.
     * 
     * The default implementation first determines a width and height that is
     * used to invoke setSize on the given layouter. The view's size is used if
     * valid, otherwise the preferred size of the view is used. If the
     * preferred size is also invalid, a default of (400, 400) is used for
     * width and height. After setting the size, the rotation is reset and the
     * zoom level of the graph view is obtained using the getZoom() method if
     * zooming is enabled. The scale of the layouter is set to that value if
     * valid, otherwise to 45.
     * 
     * @param view
     *            The current view instance.
     * @param layouter
     *            The layouter that will be used.
     */
    protected void setViewportSize(GraphView view, SizedLayouter layouter) {
        // Determines the size of the graph view instance.
        Dimension size = view.getSize();
        boolean sized = false;

        // Both dimensions must be positive. A view measuring 0 by 600, for example, falls through
        // to the preferred size.
        if (size.getWidth() > 0 && size.getHeight() > 0) {
            layouter.setSize(size.getWidth(), size.getHeight());
            sized = !GraphItem.ENABLED;
        }

        // Uses the preferred size if no valid view size is found.
        if (!sized) {
            Dimension preferredSize = view.getPreferredSize();
            if (preferredSize.getWidth() > 0
                    && preferredSize.getHeight() > 0) {
                layouter.setSize(preferredSize.getWidth(),
                        preferredSize.getHeight());
                sized = !GraphItem.ENABLED;
            }

            if (!sized) {
                // Used when neither the view size nor the preferred size has two positive
                // dimensions, for example with a view that has not been laid out yet.
                layouter.setSize(400, 400);
            }
        }

        // Determines the zoom level of the graph view.
        double zoom = view.isZoomEnabled() ? view.getZoom() : 0;

        // Resets the rotation.
        layouter.setRotation(0);

        // A zoom of 1.5 sets scale 1.5. Zoom disabled yields 0, which falls through to scale 45.
        if (zoom > 0) {
            layouter.setScale(zoom);
            if (!GraphItem.ENABLED) {
                return;
            }
        }

        layouter.setScale(45);
    }

    protected AnimationPlayer createLayoutHints() {
        return new AnimationPlayer();
    }

    /**
     * Creates an animator for this runner. The default implementation creates a
     * GraphOverlay instance with a delay of 300 and makes it visible.
     * 
     * @return A new animator instance.
     * @see GraphOverlay
     */
    protected GraphOverlay createAnimator() {
        final GraphOverlay animator = new GraphOverlay();
        // A positive delay means runs in modes with bit 2 and a view are animated by default.
        animator.setDelay(300L);
        animator.setVisible(true);
        return animator;
    }

    /**
     * Prepares the animation of the layout of the given graph instance. The
     * default implementation initializes the animator of this runner with the
     * given view and bounds and returns it.
     * 
     * @param view
     *            The current graph view instance.
     * @param graph
     *            The graph instance to use.
     * @param bounds
     *            The current bounds.
     * @return The animation that will be used.
     */
    protected Animation animateLayout(GraphView view, GraphEditor graph,
            LayoutBounds bounds) {
        GraphOverlay animator = getAnimator();
        // The single shared animator is reinitialized for each run and returned as the animation.
        animator.init(view, bounds);
        return animator;
    }

    /**
     * The default implementation returns true if the current thread is not the
     * event-dispatch-thread, the given view is not null and the given view is
     * showing.
     * 
     * @param view
     *            The current view instance.
     * @return True if all conditions hold, false otherwise.
     */
    protected boolean shouldRunSynchronously(GraphView view) {
        // This is true only off the event-dispatch thread with a non-null, showing view. In
        // runLayout it makes the run partial.
        return !SwingUtilities.isEventDispatchThread() && view != null
                && view.isShowing();
    }

    /**
     * Applies the given layout bounds to the graph by installing a wrapper of
     * the graph and the bounds.
     * 
     * @param graph
     *            The graph instance to use.
     * @param bounds
     *            The bounds to apply.
     */
    protected void applyAnimation(GraphEditor graph, LayoutBounds bounds) {
        LayoutUtils.install(graph, new WeakViewWrapper(graph, bounds));
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Package-level entry points to the private steps, so code in this package can run the same
     * capture, save, wrap, render and restore sequence as the direct path.
     */
    static Map captureStateOf(LayoutRunner r, GraphView v) {
        return r.captureState(v);
    }

    static void saveStateOf(LayoutRunner r, GraphView v, GraphEditor g,
            Layouter l, Map m) {
        r.saveState(v, g, l, m);
    }

    static Layouter wrapLayouterOf(LayoutRunner r, GraphView v, Layouter l) {
        return r.wrapLayouter(v, l);
    }

    static RenderPhase createRenderPhaseOf(LayoutRunner r, GraphEditor g,
            Map m) {
        return r.createRenderPhase(g, m);
    }

    static void restoreStateOf(LayoutRunner r, GraphEditor g, Map m) {
        r.restoreState(g, m);
    }
}
