/*
 * Logs one debug line per mediation adapter, with its name, description and latency under the
 * "MobileAds" tag, once Mobile Ads initialization completes.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class AdapterStatusLogger implements OnInitializationCompleteListener {
    @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        Map<String, AdapterStatus> adapterStatusMap = initializationStatus.getAdapterStatusMap();
        for (String adapterName : adapterStatusMap.keySet()) {
            AdapterStatus adapterStatus = adapterStatusMap.get(adapterName);
            // Throws if a key in the status map has no value, so one missing entry stops logging
            // for the remaining adapters.
            Intrinsics.checkNotNull(adapterStatus);
            // Latency is formatted with %d, so an adapter "A" with latency 12 ends its line with
            // "Latency: 12".
            String format = String.format("Adapter name: %s, Description: %s, Latency: %d", adapterName, adapterStatus.getDescription(), adapterStatus.getLatency());
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            Log.d("MobileAds", format);
        }
    }
}
