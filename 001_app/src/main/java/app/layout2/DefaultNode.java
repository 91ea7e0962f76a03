/*
 * Node type that passes the view to BaseNode with false.
 */
package app.layout2;

public class DefaultNode extends BaseNode {
    
    public DefaultNode(GraphView view) {
        super(view, false);
    }
    
}
