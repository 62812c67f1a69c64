// Stand-in for cachewebviewlib's interceptor singleton (ren.yale.android:cachewebviewlib, not
// served). Once a(Builder) has set it up in FORCE mode, it serves the static resources of a page
// (scripts, styles, images, fonts) from its cache folder: a GET it has not kept yet goes out through
// OkHttp with the builder's timeouts and a successful answer is kept, later ones are answered from
// the folder without asking the server; the folder is kept under the builder's size by dropping the
// oldest files. Anything else (not set up, other modes, pages, other methods) is not intercepted:
// null lets the WebView load it itself. One-letter names as the app calls them: d() is the instance.
package ren.yale.android.cachewebviewlib;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.ByteString;

public class WebViewCacheInterceptorInst {
    private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();
    /** File endings of the resources that are kept. */
    private static final Set<String> STATIC = new HashSet<>(Arrays.asList("js", "css", "png", "jpg",
            "jpeg", "gif", "webp", "bmp", "ico", "svg", "ttf", "otf", "woff", "woff2", "eot"));
    private volatile WebViewCacheInterceptor.Builder config;
    private volatile OkHttpClient client;
    private volatile String referer;
    private volatile String userAgent;

    public static WebViewCacheInterceptorInst d() {
        return INSTANCE;
    }

    /** Init with the app's settings. */
    public void a(WebViewCacheInterceptor.Builder builder) {
        client = new OkHttpClient.Builder()
                .connectTimeout(builder.connectTimeoutSecond, TimeUnit.SECONDS)
                .readTimeout(builder.readTimeoutSecond, TimeUnit.SECONDS)
                .build();
        config = builder;
    }

    public WebResourceResponse a(WebResourceRequest request) {
        if (!"GET".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        return intercept(request.getUrl().toString(), request.getRequestHeaders());
    }

    public WebResourceResponse a(String url) {
        return intercept(url, null);
    }

    /**
     * Records the page a WebView is about to load: the resources fetched for it carry the page as
     * Referer and the WebView's user agent.
     */
    public void a(String url, String userAgent) {
        this.referer = url;
        this.userAgent = userAgent;
    }

    public void a(WebView webView, String url) {
        a(url, webView.getSettings().getUserAgentString());
        webView.loadUrl(url);
    }

    private WebResourceResponse intercept(String url, Map<String, String> headers) {
        WebViewCacheInterceptor.Builder config = this.config;
        if (config == null || config.cacheType != CacheType.FORCE || config.cacheDir == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String name = uri.getLastPathSegment();
        if (!("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) || name == null
                || !STATIC.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US))) {
            return null;
        }
        String key = ByteString.encodeUtf8(url).md5().hex();
        File body = new File(config.cacheDir, key);
        File type = new File(config.cacheDir, key + ".type");
        try {
            if (!body.exists() && !fetch(config, url, headers, body, type)) {
                return null;
            }
            MediaType media = MediaType.parse(new String(Files.readAllBytes(type.toPath()), StandardCharsets.UTF_8));
            Charset charset = media == null ? null : media.charset();
            InputStream data = new FileInputStream(body);
            return new WebResourceResponse(media == null ? "application/octet-stream" : media.type() + "/" + media.subtype(),
                    charset == null ? null : charset.name(), data);
        } catch (IOException e) {
            return null;
        }
    }

    /** Fetches the resource into the cache folder; false when the server gave no good answer. */
    private boolean fetch(WebViewCacheInterceptor.Builder config, String url, Map<String, String> headers,
                          File body, File type) throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : (headers == null ? Collections.<String, String>emptyMap() : headers).entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        if (userAgent != null && (headers == null || !headers.containsKey("User-Agent"))) {
            request.header("User-Agent", userAgent);
        }
        if (referer != null && (headers == null || !headers.containsKey("Referer"))) {
            request.header("Referer", referer);
        }
        try (Response response = client.newCall(request.build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            File dir = config.cacheDir;
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return false;
            }
            // Written aside first, so a reader never sees half a file.
            File part = File.createTempFile(body.getName(), ".part", dir);
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            }
            String contentType = response.header("Content-Type", "application/octet-stream");
            Files.write(type.toPath(), contentType.getBytes(StandardCharsets.UTF_8));
            if (!part.renameTo(body)) {
                part.delete();
                return body.exists();
            }
        }
        trim(config);
        return true;
    }

    /** Drops the oldest kept resources while the folder is over the configured size. */
    private static synchronized void trim(WebViewCacheInterceptor.Builder config) {
        File[] bodies = config.cacheDir.listFiles(file -> !file.getName().contains("."));
        if (bodies == null || config.cacheSize <= 0) {
            return;
        }
        long total = 0;
        for (File body : bodies) {
            total += body.length();
        }
        Arrays.sort(bodies, (x, y) -> Long.compare(x.lastModified(), y.lastModified()));
        for (int i = 0; i < bodies.length && total > config.cacheSize; i++) {
            total -= bodies[i].length();
            bodies[i].delete();
            new File(config.cacheDir, bodies[i].getName() + ".type").delete();
        }
    }
}
