// Stand-in for Huawei IAP (not served here): result of createPurchaseIntent (never produced: the purchase fails).
package com.huawei.hms.iap.entity;

public class PurchaseIntentResult {}
