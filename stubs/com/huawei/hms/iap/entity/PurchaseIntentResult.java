// Stand-in for Huawei IAP (not served here): result of createPurchaseIntent (never produced: the purchase fails).
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public class PurchaseIntentResult {
    private final Status status;

    public PurchaseIntentResult(Status status) {
        this.status = status;
    }

    /** Its resolution would start the store's payment screen. */
    public Status getStatus() {
        return status;
    }
}
