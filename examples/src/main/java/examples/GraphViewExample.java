/*
 * Builds a four-node chain on a graph view, groups the middle two nodes, runs an orthogonal edge
 * layout through a layout runner, writes GIF and XGML files and reads the XGML back to count its
 * items. Output goes to the first argument or a default directory, each stage prints counts or
 * bounds, and when a display exists the view is shown briefly in a window.
 */
package examples;

import app.graphio.GifFormat;
import app.graphio.XgmlFormat;
import app.layout.LayoutFinisher;
import app.layout.OrthogonalEdgeLayout;
import app.layout2.GraphEditor;
import app.layout2.GraphView;
import app.layout2.LayoutRunner;
import app.layout2.GroupAction;
import app.layout2.hierarchy.HierarchyModel;
import app.reflect.Node;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 001_app: builds a small graph, groups two nodes on a view, runs the lane layout once, writes GIF
 * and XGML, shows the view.
 */
public class GraphViewExample {
    public static void main(String[] args) throws Exception {
        // If the directory cannot be made, the failure shows only when the output streams open.
        File dir = new File(args.length > 0 ? args[0] : "target/example-001");
        dir.mkdirs();
        GraphView view = new GraphView();
        GraphEditor graph = view.getGraph();
        new HierarchyModel(graph);
        String[] names = {"parse", "check", "emit", "link"};
        Node[] nodes = new Node[names.length];
        for (int i = 0; i < names.length; i++) {
            nodes[i] = graph.createNode();
            graph.getItem(nodes[i]).setLabelText(names[i]);
            graph.setSize(nodes[i], 60, 30);
            // x steps 20, 120, 220, 320 and y alternates 40, 90, giving a zigzag; edges link each
            // node to the previous one, three in all.
            graph.setLocation(nodes[i], 20 + 100 * i, 40 + 50 * (i % 2));
            if (i > 0) graph.createEdge(nodes[i - 1], nodes[i]);
        }
        // check and emit are selected so groupSelected puts them under one group node.
        graph.setSelected(nodes[1], true);
        graph.setSelected(nodes[2], true);
        new GroupAction().groupSelected(view);
        // The parent of check in the hierarchy is the new group.
        System.out.println("grouped into: " + graph.getItem(graph.getHierarchy().getParent(nodes[1])).getLabel()
                + ", nodes " + graph.nodeCount() + ", edges " + graph.edgeCount() + ", bounds " + graph.getBoundingBox());

        OrthogonalEdgeLayout lanes = new OrthogonalEdgeLayout();
        lanes.setCoreLayouter(new LayoutFinisher());
        lanes.setScale(1);   // wider than high: cut into lanes
        new LayoutRunner(LayoutRunner.MODE_ASYNC).layoutGraph(view, graph, lanes);
        System.out.println("after the lane layout (layout runner): bounds " + graph.getBoundingBox());

        File gif = new File(dir, "graph.gif"), xgml = new File(dir, "graph.xgml");
        // try-with-resources closes each stream even if writing fails.
        try (OutputStream out = new FileOutputStream(gif)) {
            new GifFormat().write(graph, out);
        }
        try (OutputStream out = new FileOutputStream(xgml)) {
            new XgmlFormat().write(graph, out);
        }
        // A fresh editor, so the printed counts reflect only what the XGML file holds.
        GraphEditor back = new GraphEditor();
        new XgmlFormat().readFile(back, xgml.getPath());
        System.out.println("wrote " + gif + " (" + gif.length() + " bytes) and " + xgml + "; read back "
                + back.nodeCount() + " nodes, " + back.edgeCount() + " edges");

        // Without a display the window step is skipped.
        if (!GraphicsEnvironment.isHeadless()) {
            // invokeAndWait runs on the event thread and blocks until done; fitContent comes after
            // pack and setVisible so the view has its size.
            SwingUtilities.invokeAndWait(() -> {
                JFrame frame = new JFrame("001_app graph view");
                frame.add(view);
                frame.pack();
                frame.setVisible(true);
                view.fitContent();
            });
            // Keeps the window up for 1.5 seconds before printing the zoom.
            Thread.sleep(1500);
            System.out.println("shown at zoom " + view.getZoom());
            // Disposes the window that holds the view.
            SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(view).dispose());
        }
    }
}
