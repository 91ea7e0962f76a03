package app.layout2.hierarchy;

/** A behaviour of an item that can be switched off for a while. */
public interface ItemBehavior {
    boolean isEnabled();

    void setEnabled(boolean enabled);
}
