/*
 * Layout stage whose pre-layout and post-layout hooks only pass the graph on to the inherited
 * implementations.
 */
package layout.model;

class ForwardingLayout extends app.layout.AbstractLayoutStage
{

    ForwardingLayout()
    {
    }

    protected void preLayout(app.layout.LayoutGraph md)
    {
        super.preLayout(md);
    }

    protected void postLayout(app.layout.LayoutGraph md)
    {
        super.postLayout(md);
    }
}
