// Stand-in for Huawei IAP (not served here): result of isEnvReady, with no content.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {}
