/*
 * The case of PurchaseSyncTask that is a lambda of an outside library (datatransport's DefaultScheduler): it calls that
 * library's private members, so this file is not compiled (see README).
 */
package app.billing;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class PurchaseSyncTaskLibraryCases implements SynchronizationGuard.CriticalSection {
    public final Object first;
    public final Object second;
    public final Object third;

    public PurchaseSyncTaskLibraryCases(Object obj, Object obj2, Object obj3) {
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Object execute() {
        return DefaultScheduler.b((DefaultScheduler) this.first, (TransportContext) this.second, (EventInternal) this.third);
    }
}
