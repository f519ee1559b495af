/*
 * Singleton log adaptor that tags its output "ServiceVerifyKit". LogHelper uses it only when the
 * adaptor class is available.
 */
package service.verify;

import com.huawei.appgallery.log.LogAdaptor;

public final class ServiceVerifyLog extends LogAdaptor {
    public static final ServiceVerifyLog instance = new ServiceVerifyLog();

    public ServiceVerifyLog() {
        super("ServiceVerifyKit", 1);
    }
}
