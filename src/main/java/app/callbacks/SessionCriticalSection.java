/*
 * Serves two unrelated callback roles through shared untyped fields, so the constructor used
 * decides which method may be called. The Uploader constructor fills first, second and third for
 * execute, which passes them with the timestamp to a static Uploader call inside a
 * SynchronizationGuard critical section; the string constructor fills them for handle, which
 * forwards both strings, the timestamp, the session data and the provider to a Crashlytics proxy
 * static method.
 */
package app.callbacks;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class SessionCriticalSection implements SynchronizationGuard.CriticalSection, Deferred.DeferredHandler {
    /**
     * Holds the Uploader or the first string; calling the method meant for the other constructor
     * fails at its cast.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final long timestamp;

    public SessionCriticalSection(Uploader uploader, Iterable events, TransportContext transportContext, long timestamp) {
        this.first = uploader;
        this.second = events;
        this.third = transportContext;
        this.timestamp = timestamp;
    }

    public SessionCriticalSection(String str, String str2, long j, StaticSessionData staticSessionData) {
        this.first = str;
        this.second = str2;
        this.timestamp = j;
        this.third = staticSessionData;
    }

    @Override
    public final Object execute() {
        return Uploader.e((Uploader) this.first, (Iterable) this.second, (TransportContext) this.third, this.timestamp);
    }

    @Override
    public final void handle(Provider provider) {
        CrashlyticsNativeComponentDeferredProxy.b((String) this.first, (String) this.second, timestamp, (StaticSessionData) this.third, provider);
    }
}
