// Stand-in for Google Mobile Ads (play-services-ads, not served here): state of each mediation adapter by name.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
