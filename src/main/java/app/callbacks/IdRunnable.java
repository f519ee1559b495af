/*
 * Runnable whose type picks the action: 0 calls AlarmManagerSchedulerBroadcastReceiver.a(), and
 * any other value only reads Singleton.INSTANCE.
 */
package app.callbacks;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

import app.worker.Singleton;

public final class IdRunnable implements Runnable {
    /**
     * Set once at construction, so an instance always runs the same branch.
     */
    public final int type;


    public IdRunnable(int i) {
        this.type = i;
    }
    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                AlarmManagerSchedulerBroadcastReceiver.a();
                return;
            default:
                Singleton instance = Singleton.INSTANCE;
                return;
        }
    }
}
