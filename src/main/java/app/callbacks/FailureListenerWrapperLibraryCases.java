/*
 * The case of FailureListenerWrapper that is a lambda of an outside library (datatransport): it calls that library's
 * private members, so this file is not compiled (see README).
 */
package app.callbacks;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.Map;

public final class FailureListenerWrapperLibraryCases implements SynchronizationGuard.CriticalSection {
    public final int kind;
    public final Object argument;
    public final Object target;

    public FailureListenerWrapperLibraryCases(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final Object execute() {
        switch (this.kind) {
            case 0:
                return Uploader.g((Uploader) this.target, (Iterable) this.argument);
            default:
                return Uploader.c((Uploader) this.target, (Map) this.argument);
        }
    }

}
