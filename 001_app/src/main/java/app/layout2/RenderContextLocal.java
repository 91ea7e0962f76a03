package app.layout2;

/** One render context per thread. */
class RenderContextLocal extends ThreadLocal {
    protected Object initialValue() { return new RenderContext(); }
}
