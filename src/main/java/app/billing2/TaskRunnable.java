/*
 * Runnable whose work depends on kind. Kind 0 reports a billing result to the listener held by the
 * client's receiver. Kind 1 answers a consume listener with a fixed result and the request's
 * token. Any other kind acts as a timeout guard: it cancels a Future that is still running, logs
 * it, then runs an optional fallback. parameter and other are cast according to kind, so a
 * mismatched pair throws ClassCastException at run time.
 */
package app.billing2;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.concurrent.Future;

/**
 * Classe di runnable generale per i task generici.
 * L'operazione eseguita dipende dal tipo indicato.
 */
public final class TaskRunnable implements Runnable {

    public final Object parameter;
    public final int kind;
    public final Object other;

    public TaskRunnable(Object parameter, Object other, int kind) {
        super();
        this.kind = kind;
        this.parameter = parameter;
        this.other = other;
    }

    /**
     * Esecuzione del runnable a seconda del tipo di dato passato.
     */
    @Override
    public void run() {
        switch (kind) {
            case 0:
                com.android.billingclient.api.b client = (com.android.billingclient.api.b)parameter;
                var billingResult = (BillingResult)other;
                // A receiver built with the one-argument constructor has a null listener, so only
                // a log line is written; the purchase list passed is always null.
                if (((PurchaseBroadcastReceiver) client.d.receiver).listener != null) {
                    ((PurchaseBroadcastReceiver) client.d.receiver).listener.onPurchasesUpdated(
                            billingResult, null);
                } else {
                    ((PurchaseBroadcastReceiver)client.d.receiver).getClass();
                    zzb.zzn("BillingClient", "No valid listener is set in BroadcastManager");
                }
                return;
            case 1:
                ConsumeListener consumeListener = (ConsumeListener)parameter;
                ConsumeRequest response = (ConsumeRequest)other;
                consumeListener.onConsumeResponse(com.android.billingclient.api.h.l, response.token);
                return;
            default:
                var uvFuture = (Future)parameter;
                var action = (Runnable)other;

                // A finished or already-cancelled Future is left alone; otherwise it is cancelled
                // with interruption before the fallback runs.
                if (uvFuture.isDone() || uvFuture.isCancelled()) {
                    return;
                }

                uvFuture.cancel(true);
                zzb.zzn("BillingClient", "Async task is taking too long, cancel it!");

                // With a null action, only the cancel and the log happen.
                if (action != null) {
                    action.run();
                }
        }
    }
}
