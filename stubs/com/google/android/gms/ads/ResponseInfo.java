// Stand-in for Google Mobile Ads (play-services-ads, not served here): where an ad came from; never from a mediation adapter here.
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.List;

public class ResponseInfo {
    public String getMediationAdapterClassName() {
        return null;
    }

    public List<String> getAdapterResponses() {
        return Collections.emptyList();
    }
}
