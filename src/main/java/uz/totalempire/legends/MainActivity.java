/*
 * Starts the Capacitor bridge activity with the TelAds plugin registered before super.onCreate
 * builds the bridge.
 */
package uz.totalempire.legends;

import android.os.Bundle;
import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        registerPlugin(TelAdsPlugin.class);
        super.onCreate(savedInstanceState);
    }
}
