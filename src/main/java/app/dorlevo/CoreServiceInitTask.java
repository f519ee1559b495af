/*
 * Runnable that, when run, passes the given PpsCoreService to helper routines. Only when a check
 * on its application context returns false does it call one more routine with that context.
 */
package app.dorlevo;

import android.content.Context;

import com.huawei.android.hms.ppskit.PpsCoreService;
import com.huawei.openalliance.ad.ppskit.ul;
import com.huawei.openalliance.ad.ppskit.utils.as;
import com.huawei.openalliance.ad.ppskit.utils.ce;
import com.huawei.openalliance.ad.ppskit.utils.cq;

public final class CoreServiceInitTask implements Runnable {
    public final PpsCoreService service;

    public CoreServiceInitTask(PpsCoreService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        cq.a(service);
        ce.a(service).a();
        Context applicationContext = service.getApplicationContext();
        if (!as.c(applicationContext)) {
            ul.c(applicationContext);
        }
    }
}
