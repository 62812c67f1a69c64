package com.user.quhua;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixtavia.webapp.webview.js.WebJs;
import com.ixtavia.webapp.webview.webview.H5CacheWebview;
import com.user.quhua.activity.HtmlActivity;
import com.user.quhua.activity.MainActivity;
import com.user.quhua.server.BackendStandIn;
import com.user.quhua.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web page screen (HtmlActivity with H5X5CacheWebview) opened from the main
 * screen, whose start runs the web init (X5Manager → X5Init → WebViewCacheUtils). Robolectric's
 * WebView renders nothing: the tests play the browser engine's part (page callbacks, the page's
 * script calling the bridge, resource requests) through the clients the view installed.
 */
public class WebPageTest extends AppTestSupport {

    private static final String PAGE = "https://example.com/event.html";

    @Test
    public void pageLoadsTakesItsTitleAndGoesFullScreenWhenItAsks() throws Exception {
        HtmlActivity page = openPage(PAGE);
        WebView web = page.findViewById(R.id.webView);
        ShadowWebView engine = shadowOf(web);
        assertEquals(PAGE, engine.getLastLoadedUrl());

        engine.getWebChromeClient().onReceivedTitle(web, "周末活动");
        assertEquals("周末活动", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());

        engine.getWebViewClient().onPageFinished(web, PAGE);
        assertTrue(engine.getLastLoadedUrl().startsWith("javascript:window.android.showFullscreen("));
        // The page's script answers from the bridge thread: its full-screen meta says "true".
        WebJs bridge = (WebJs) engine.getJavascriptInterface("android");
        Thread script = new Thread(() -> bridge.showFullscreen("true"));
        script.start();
        script.join();
        device.settle();
        assertEquals(View.GONE, page.findViewById(R.id.layoutTitle).getVisibility());
    }

    /** The engine finishes the load and sends the title after the user closed the page. */
    @Test
    public void aPageClosedWhileLoadingTakesNoLateFinishOrTitle() {
        HtmlActivity page = openPage(PAGE);
        WebView web = page.findViewById(R.id.webView);
        ShadowWebView engine = shadowOf(web);
        page.finish();
        device.settle();
        assertTrue(page.isDestroyed());

        engine.getWebViewClient().onPageFinished(web, PAGE);
        engine.getWebChromeClient().onReceivedTitle(web, "周末活动");
        device.settle();
        assertEquals(MainActivity.class, device.current().getClass());
    }

    /**
     * The other web view, H5CacheWebview (window.twAnd), on the page screen: the page's script
     * reaches the screen's callback, and the view is destroyed with the screen.
     */
    @Test
    public void theCachingWebViewGoesFullScreenWhenAskedAndIsDestroyedWithThePage() throws Exception {
        HtmlActivity page = openPage(PAGE);
        H5CacheWebview web = new H5CacheWebview(page);
        web.setCallback(page);
        WebJs bridge = (WebJs) shadowOf(web).getJavascriptInterface("twAnd");
        Thread script = new Thread(() -> bridge.showFullscreen("true"));
        script.start();
        script.join();
        device.settle();
        assertEquals(View.GONE, page.findViewById(R.id.layoutTitle).getVisibility());

        web.onDestroy();
        assertTrue(shadowOf(web).wasDestroyCalled());
    }

    @Test
    public void downloadLinkOpensInAnotherApp() {
        HtmlActivity page = openPage(PAGE);
        String apk = "https://example.com/files/game.apk";
        shadowOf((WebView) page.findViewById(R.id.webView)).getDownloadListener()
                .onDownloadStart(apk, "Mozilla/5.0", "attachment", "application/vnd.android.package-archive", 1024);
        device.settle();
        List<Intent> outside = device.outside();
        Intent view = outside.get(outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(apk), view.getData());
    }

    @Test
    public void staticResourcesAreKeptAndServedFromTheCache() throws Exception {
        String name = "style-" + System.nanoTime() + ".css";
        Store.Upload css = new Store.Upload();
        css.name = name;
        css.contentType = "text/css; charset=utf-8";
        css.bytes = "body{color:red}".getBytes(StandardCharsets.UTF_8);
        store().uploads.put(name, css);
        HtmlActivity page = openPage(PAGE);
        WebView web = page.findViewById(R.id.webView);
        String url = BackendStandIn.baseUrl() + "files/" + name;

        assertEquals("body{color:red}", request(web, url));
        css.bytes = "body{color:blue}".getBytes(StandardCharsets.UTF_8);
        assertEquals("body{color:red}", request(web, url));
        // Pages themselves are left to the WebView.
        assertNull(request(web, BackendStandIn.baseUrl() + "files/page.html"));
    }

    /** From the main screen, as the home banners and the settings do. */
    private HtmlActivity openPage(String url) {
        MainActivity main = open(MainActivity.class);
        HtmlActivity.start(main, url);
        device.settle();
        return (HtmlActivity) device.current();
    }

    /**
     * A GET the page makes, as the engine asks the WebView's client on its own thread; the body the
     * client answers with, or null when it leaves the request to the WebView.
     */
    private static String request(WebView web, String url) throws Exception {
        WebResourceRequest get = new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return false;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
        FutureTask<WebResourceResponse> io = new FutureTask<>(() -> shadowOf(web).getWebViewClient().shouldInterceptRequest(web, get));
        new Thread(io).start();
        WebResourceResponse response = io.get(20, TimeUnit.SECONDS);
        if (response == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = response.getData()) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
