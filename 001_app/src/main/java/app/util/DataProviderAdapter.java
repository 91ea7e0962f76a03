package app.util;

import app.reflect.DataProvider;

/** Base for data providers that compute their values; reads nothing by default. */
public abstract class DataProviderAdapter implements DataProvider {
    public Object get(Object key) { throw new UnsupportedOperationException(); }
}
