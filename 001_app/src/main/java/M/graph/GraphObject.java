package M.graph;

/** A thing of a graph (node, edge, label) that can be located on a path. */
public interface GraphObject {
}
