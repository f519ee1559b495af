// Stand-in for Huawei IAP (not served here): owned purchases, as JSON strings; always none here.
package com.huawei.hms.iap.entity;

import java.util.Collections;
import java.util.List;

public class OwnedPurchasesResult {
    public List<String> getInAppPurchaseDataList() {
        return Collections.emptyList();
    }
}
