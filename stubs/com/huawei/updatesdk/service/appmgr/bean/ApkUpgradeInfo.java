// Stand-in for the Huawei update SDK (not served here): an available update, carried in an intent extra.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    public String package_;
    public String version_;
    public int versionCode_;
}
