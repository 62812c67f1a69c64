// Stand-in for the novel reader engine's client (com.dragon.reader.lib, part of the novel SDK,
// not served): the reader's context and the services registered with it.
package com.dragon.reader.lib;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ReaderClient {
    private final Context context;
    private final Map<Class<?>, Object> services = new HashMap<>();

    public ReaderClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    protected <T> void registerService(Class<T> type, T service) {
        services.put(type, service);
    }

    /**
     * The service registered for the type, or null.
     */
    public <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
