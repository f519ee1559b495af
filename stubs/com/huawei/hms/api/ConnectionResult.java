// Stand-in for Huawei HMS base (not served here): availability result codes.
package com.huawei.hms.api;

public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private ConnectionResult() {}
}
