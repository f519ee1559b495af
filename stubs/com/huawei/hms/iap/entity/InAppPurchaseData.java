// Stand-in for Huawei IAP (not served here): one purchase read from its JSON string. Missing fields read as
// "not bought": kind and purchaseState -1, not a valid subscription, expiration 0.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
    private final JSONObject json;

    public InAppPurchaseData(String purchaseData) throws JSONException {
        json = new JSONObject(purchaseData);
    }

    public String getProductId() {
        return json.optString("productId", null);
    }

    public int getKind() {
        return json.optInt("kind", -1);
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState", -1);
    }

    public boolean isSubValid() {
        return json.optBoolean("isSubValid", false);
    }

    public long getExpirationDate() {
        return json.optLong("expirationDate", 0L);
    }
}
