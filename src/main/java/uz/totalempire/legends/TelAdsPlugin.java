/*
 * Connects a web-side plugin call to the Unity Ads SDK: init starts the SDK, and show loads a
 * placement and then displays it. Each SDK call is posted to the UI thread, and every call is
 * settled later from an SDK listener callback rather than when the method returns.
 */
package uz.totalempire.legends;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

@CapacitorPlugin(name = "TelAds")
public class TelAdsPlugin extends Plugin {
    @PluginMethod
    public void init(final PluginCall call) {
        // Resolves at once if the SDK is already running, so repeated init calls do not initialize
        // it again.
        if (UnityAds.isInitialized()) {
            call.resolve();
            return;
        }
        final String gameId = call.getString("gameId");
        // getBoolean can yield null; Boolean.TRUE.equals turns that into false instead of throwing
        // on unboxing.
        final boolean testMode = Boolean.TRUE.equals(call.getBoolean("testMode", false));
        getActivity().runOnUiThread(() -> {
            UnityAds.initialize(getContext().getApplicationContext(), gameId, testMode, new IUnityAdsInitializationListener() {
                @Override
                public void onInitializationComplete() { call.resolve(); }
                @Override
                public void onInitializationFailed(UnityAds.UnityAdsInitializationError e, String msg) {
                    call.reject("init: " + e + " " + msg);
                }
            });
        });
    }

    @PluginMethod
    public void show(final PluginCall call) {
        final String placementId = call.getString("placementId");
        getActivity().runOnUiThread(() -> {
            // Every show performs a fresh load, and the call settles only on a load failure, a
            // show failure or a show completion.
            UnityAds.load(placementId, new IUnityAdsLoadListener() {
                @Override
                public void onUnityAdsAdLoaded(final String pid) {
                    // The load callback is not guaranteed to run on the UI thread, so the show is
                    // posted back to it.
                    getActivity().runOnUiThread(() -> {
                        UnityAds.show(getActivity(), pid, new UnityAdsShowOptions(), new IUnityAdsShowListener() {
                            @Override public void onUnityAdsShowFailure(String p, UnityAds.UnityAdsShowError e, String m) {
                                call.reject("show: " + e + " " + m);
                            }
                            @Override public void onUnityAdsShowStart(String p) {}
                            @Override public void onUnityAdsShowClick(String p) {}
                            @Override public void onUnityAdsShowComplete(String p, UnityAds.UnityAdsShowCompletionState s) {
                                JSObject r = new JSObject();
                                // Only the COMPLETED state counts as rewarded; a skipped ad still
                                // resolves, with rewarded false.
                                r.put("rewarded", s == UnityAds.UnityAdsShowCompletionState.COMPLETED);
                                call.resolve(r);
                            }
                        });
                    });
                }
                @Override
                public void onUnityAdsFailedToLoad(String pid, UnityAds.UnityAdsLoadError e, String m) {
                    call.reject("load: " + e + " " + m);
                }
            });
        });
    }
}
