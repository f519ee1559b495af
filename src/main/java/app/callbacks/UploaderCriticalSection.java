/*
 * Packages an Uploader and a TransportContext as a SynchronizationGuard.CriticalSection, so the
 * work runs when the guard calls execute. The kind given at construction picks which of two static
 * Uploader methods receives the pair, and its return value goes back to the guard.
 */
package app.callbacks;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploaderCriticalSection implements SynchronizationGuard.CriticalSection {
    public final int kind;
    public final TransportContext context;
    public final Uploader uploader;

    public UploaderCriticalSection(Uploader uploader, TransportContext transportContext, int i) {
        this.kind = i;
        this.uploader = uploader;
        this.context = transportContext;
    }

    @Override
    public final Object execute() {
        switch (this.kind) {
            case 0:
                return Uploader.b(this.uploader, this.context);
            default:
                return Uploader.d(this.uploader, this.context);
        }
    }

}
