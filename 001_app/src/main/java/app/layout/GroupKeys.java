package app.layout;

/**
 * Graph data keys of edge groups: edges with equal values share their source or target end.
 */
public final class GroupKeys {
    private GroupKeys() {
    }

    public static final Object SOURCE_GROUP_KEY = "GroupKeys.SOURCE_GROUP_KEY";

    public static final Object TARGET_GROUP_KEY = "GroupKeys.TARGET_GROUP_KEY";
}
