// Stand-in for Huawei JOS app services (not served here): init does nothing.
package com.huawei.hms.jos;

public class JosAppsClient {
    JosAppsClient() {}

    public void init(Object params) {}
}
