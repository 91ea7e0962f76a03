package app.layout2;

import java.awt.Rectangle;
import java.util.Map;
import java.util.WeakHashMap;

import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;
import app.layout.EdgeStyle;
import app.layout.LabelStyle;
import app.layout.NodeStyle;
import app.layout.PortStyle;
import app.layout.StyleSource;

/**
 * A WeakViewWrapper is a StyleSource that asks a delegate for the
 * nodes and edges the editor contained at creation time and the editor
 * itself for all others. The known nodes and edges are held in
 * WeakHashMaps.
 */
final class WeakViewWrapper
    implements StyleSource
{

    /**
     * The nodes to look for
     */
    private final Map nodes;

    /**
     * The edges to look for
     */
    private final Map edges;

    /**
     * The editor to use
     */
    private final GraphEditor editor;

    /**
     * The delegate providing the styles and bounds information for
     * the contained objects
     */
    private final StyleSource delegate;

    /**
     * Create a WeakViewWrapper for the given delegate.
     *
     * @param editor The editor to use
     * @param delegate The underlying StyleSource
     */
    WeakViewWrapper(GraphEditor editor, StyleSource delegate)
    {
        this.editor = editor;
        this.delegate = delegate;
        // This is a snapshot of the elements present now. Weak keys let removed elements be
        // collected. Values are null because only membership is tested.
        this.nodes = new WeakHashMap();
        for (NodeCursor it = editor.nodes();
             it.ok(); it.next())
        {
            nodes.put(it.node(), null);
        }
        this.edges = new WeakHashMap();
        for (EdgeCursor it = editor.edges();
             it.ok(); it.next())
        {
            edges.put(it.edge(), null);
        }
    }

    public NodeStyle getNodeStyle(Object node)
    {
        if (nodes.containsKey(node))
        {
            try
            {
                // A NullPointerException from the delegate falls back to the editor; other
                // exceptions propagate.
                return delegate.getNodeStyle(node);
            }
            catch (NullPointerException e)
            {
                // Fall back to the editor
            }
        }
        return editor.getNodeStyle(node);
    }

    public LabelStyle getLabelStyle(Object edge)
    {
        // Label and port styles are checked against the edge snapshot; node and edge styles are
        // checked against the node snapshot.
        if (edges.containsKey(edge))
        {
            try
            {
                return delegate.getLabelStyle(edge);
            }
            catch (NullPointerException e)
            {
                // Fall back to editor version in case it fails
            }
        }
        return editor.getLabelStyle(edge);
    }

    public EdgeStyle[] getEdgeStyles(Object node)
    {
        if (nodes.containsKey(node))
        {
            try
            {
                return delegate.getEdgeStyles(node);
            }
            catch (NullPointerException e)
            {
                // Fall back to the editor
            }
        }
        return editor.getEdgeStyles(node);
    }

    public PortStyle[] getPortStyles(Object edge)
    {
        if (edges.containsKey(edge))
        {
            try
            {
                return delegate.getPortStyles(edge);
            }
            catch (NullPointerException e)
            {
                // Fall back to the editor
            }
        }
        return editor.getPortStyles(edge);
    }

    public Rectangle getBounds()
    {
        // The delegate's rectangle is passed to unionBounds of every node and edge not in the
        // snapshots, and then returned.
        Rectangle result = delegate.getBounds();

        for (NodeCursor it = editor.nodes();
             it.ok(); it.next())
        {
            if (!nodes.containsKey(it.node()))
                editor.getItem(it.node()).unionBounds
                    (result);
        }

        for (EdgeCursor it = editor.edges();
             it.ok(); it.next())
        {
            if (!edges.containsKey(it.edge()))
                editor.getEdgeRealizer(it.edge()).unionBounds(result);
        }

        return result;
    }

}
