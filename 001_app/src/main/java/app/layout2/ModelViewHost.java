package app.layout2;

/** Owner of a model view that refreshes on request. */
interface ModelViewHost {
    void handleRefresh();
}
