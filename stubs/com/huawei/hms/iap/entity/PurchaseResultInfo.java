// Stand-in for Huawei IAP (not served here): outcome of a purchase screen; here always a cancelled order with no data.
package com.huawei.hms.iap.entity;

public class PurchaseResultInfo {
    public int getReturnCode() {
        return OrderStatusCode.ORDER_STATE_CANCEL;
    }

    public String getInAppPurchaseData() {
        return null;
    }

    public String getInAppDataSignature() {
        return null;
    }
}
