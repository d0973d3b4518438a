/*
 * Starts MainActivity under Robolectric, sends TelAds calls through the WebView's JavaScript
 * bridge the way page script would, and checks the reply the bridge writes back; the Unity Ads
 * stub keeps static state, so the calls in initThenShow depend on their order.
 */
package uz.totalempire.legends;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;
import com.getcapacitor.MessageHandler;
import com.unity3d.ads.UnityAds;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        // Gives Robolectric a WebView package with a version so the bridge can start.
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        webView.versionName = "120";
        ShadowWebView.setCurrentWebViewPackage(webView);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The reply to the plugin call comes back as the last script run on the WebView, so that is
     * what this returns.
     */
    private String call(String method, String options) {
        WebView view = activity.getBridge().getWebView();
        // Clears the recorded script so a call that gets no reply yields an empty string, not an
        // earlier reply.
        view.evaluateJavascript("", null);
        ((MessageHandler) shadowOf(view).getJavascriptInterface("androidBridge"))
            .postMessage("{'callbackId':'1','pluginId':'TelAds','methodName':'" + method + "','options':" + options + ",'type':'message'}");
        // Runs queued work on every looper so the plugin call finishes, then the main looper so
        // the bridge's reply script runs.
        for (Looper looper : ShadowLooper.getAllLoopers()) shadowOf(looper).idle();
        ShadowLooper.idleMainLooper();
        return shadowOf(view).getLastEvaluatedJavascript();
    }

    @Test
    public void startsWithTelAds() {
        assertNotNull(activity.getBridge().getPlugin("TelAds"));
    }

    @Test
    public void initThenShow() {
        // With no init yet the stub cannot load the placement, so the reply carries the load
        // error.
        assertTrue(call("show", "{'placementId':'p'}").contains("load: "));
        assertTrue(call("init", "{'gameId':''}").contains("init: "));
        assertTrue(call("init", "{'gameId':'g1','testMode':true}").contains("success\":true"));
        // A successful init came first, so a second init with an empty gameId still reports
        // success.
        assertTrue(call("init", "{'gameId':''}").contains("success\":true"));
        assertTrue(call("show", "{'placementId':'p'}").contains("rewarded\":true"));
        // skip is static and stays set for any later code in the same process.
        UnityAds.skip = true;
        assertTrue(call("show", "{'placementId':'p'}").contains("rewarded\":false"));
    }
}
