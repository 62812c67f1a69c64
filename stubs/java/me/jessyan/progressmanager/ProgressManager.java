// Stand-in for the ProgressManager library (me.jessyan.progressmanager.ProgressManager, not served by Maven
// Central): an OkHttp interceptor that reports the upload progress of requests to the URLs listeners were
// added for. Listeners are kept per URL string; an entry goes away with its URL string object.
package me.jessyan.progressmanager;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import me.jessyan.progressmanager.body.ProgressRequestBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ProgressManager {

    private static final int DEFAULT_REFRESH_TIME = 150;
    private static volatile ProgressManager instance;

    private final Map<String, List<ProgressListener>> requestListeners =
            Collections.synchronizedMap(new WeakHashMap<>());
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Interceptor interceptor = this::intercept;
    private volatile int refreshTime = DEFAULT_REFRESH_TIME;
    private long lastId;

    private ProgressManager() {
    }

    public static ProgressManager getInstance() {
        if (instance == null) {
            synchronized (ProgressManager.class) {
                if (instance == null) {
                    instance = new ProgressManager();
                }
            }
        }
        return instance;
    }

    /**
     * Adds the progress interceptor to the client being built.
     */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addNetworkInterceptor(interceptor);
    }

    /**
     * Listens to the bodies sent to this URL (compared as text).
     */
    public void addRequestListener(String url, ProgressListener listener) {
        synchronized (requestListeners) {
            List<ProgressListener> listeners = requestListeners.get(url);
            if (listeners == null) {
                listeners = new ArrayList<>();
                requestListeners.put(url, listeners);
            }
            listeners.add(listener);
        }
    }

    /**
     * The listeners per URL; removing a URL stops its reports.
     */
    public Map<String, List<ProgressListener>> getRequestListeners() {
        return requestListeners;
    }

    /**
     * Smallest time in milliseconds between two reports of one request.
     */
    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }

    private Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        List<ProgressListener> listeners;
        synchronized (requestListeners) {
            List<ProgressListener> found = requestListeners.get(request.url().toString());
            listeners = found == null ? null : new ArrayList<>(found);
        }
        if (listeners == null || listeners.isEmpty() || request.body() == null) {
            return chain.proceed(request);
        }
        ProgressRequestBody body = new ProgressRequestBody(handler, request.body(), listeners, refreshTime, nextId());
        return chain.proceed(request.newBuilder().method(request.method(), body).build());
    }

    private synchronized long nextId() {
        long id = SystemClock.elapsedRealtime();
        lastId = id > lastId ? id : lastId + 1;
        return lastId;
    }
}
