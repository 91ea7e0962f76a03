package app.layout2;

import java.awt.event.ActionEvent;

/** The editing actions by name; a name can run its action on a target view. */
enum ActionNames {
    GROUP, GROUP_CREATE, MOVE, PRESERVE_GROUPS, SELECT_SUBTREE;

    /** The view an event is for. */
    Object resolveTarget(ActionEvent event) {
        return event == null ? null : GraphView.findView(event.getSource());
    }

    GraphAction create(GraphView view) {
        switch (this) {
            case GROUP: return new GroupAction(view);
            case GROUP_CREATE: return new GroupCreateAction(view);
            case MOVE: return new MoveAction(view);
            case PRESERVE_GROUPS: return new PreserveGroupsAction(view);
            default: return new SelectSubtreeAction(view);
        }
    }

    /** Runs this action on target (a view); the id goes into the action event. */
    void execute(byte id, Object target) {
        if (target instanceof GraphView)
            create((GraphView) target).actionPerformed(new ActionEvent(target, id, name()));
    }
}
