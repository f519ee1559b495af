/*
 * The cases of SuccessListenerWrapper that are lambdas of outside libraries (datatransport, Crashlytics): they call those
 * libraries' private members, so this file is not compiled (see README).
 */
package app.callbacks;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.concurrent.CountDownLatch;

/**
 * One object serves three library callback interfaces. Kind picks the call in execute and then,
 * but handle ignores it, so each instance must be made with a kind and target that suit the
 * interface it is handed to.
 */
public final class SuccessListenerWrapperLibraryCases implements SynchronizationGuard.CriticalSection, Deferred.DeferredHandler, Continuation {
    public final int kind;
    /**
     * The type target must have depends on kind and on which interface method runs; a mismatch
     * throws ClassCastException at the cast.
     */
    public final Object target;

    public SuccessListenerWrapperLibraryCases(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object execute() {
        // Kinds 0, 1 and 2 have their own cases; every other kind, 5 included, falls to the
        // WorkInitializer cast.
        switch (this.kind) {
            case 0:
                return ((EventStore) this.target).cleanUp();
            case 1:
                return Uploader.i((Uploader) this.target);
            case 2:
                return ((ClientHealthMetricsStore) this.target).loadClientMetrics();
            default:
                return WorkInitializer.a((WorkInitializer) this.target);
        }
    }


    @Override
    public final void handle(Provider provider) {
        // Runs whatever kind is, so target must be a CrashlyticsNativeComponentDeferredProxy
        // whenever this object is used as a DeferredHandler.
        CrashlyticsNativeComponentDeferredProxy.a((CrashlyticsNativeComponentDeferredProxy) this.target, provider);
    }

    @Override
    public final Object then(com.google.android.gms.tasks.Task task) {
        // Kind 5 hands the finished task to SessionReportingCoordinator; any other kind treats
        // target as a CountDownLatch.
        switch (this.kind) {
            case 5:
                return SessionReportingCoordinator.a((SessionReportingCoordinator) this.target, task);
            default:
                return Utils.c((CountDownLatch) this.target, task);
        }
    }

}
