/*
 * Receives purchase-update broadcasts and turns each intent into a BillingResult and a purchase
 * list using the zzb helpers. It then hands both straight to the listener passed at construction.
 * The manager is stored but not read here, and registered is a public flag this class never sets.
 * The one-argument constructor leaves listener null, and TaskRunnable checks that field before
 * calling it.
 */
package app.billing2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.List;

/**
 * Gestore della ricezione degli aggiornamenti sugli acquisti effettuati.
 * Contiene il gestore di fatturazione e il listener di eventi di aggiornamento acquisti,
 * che vale {@code null} se non viene passato al costruttore.
 */
public final class PurchaseBroadcastReceiver extends BroadcastReceiver {


    public final BroadcastManager manager;
    public final PurchaseUpdateListener listener;
    public boolean registered;

    /**
     * Costruttore.
     *
     * @param manager  il gestore di fatturazione
     */
    public PurchaseBroadcastReceiver(BroadcastManager manager) {
        super();
        this.manager = manager;
        this.listener = null;
    }

    /**
     * Costruttore.
     *
     * @param manager  il gestore di fatturazione
     * @param listener il listener per l'update di acquisti
     */
    public PurchaseBroadcastReceiver(BroadcastManager manager, PurchaseUpdateListener listener) {
        super();
        this.manager = manager;
        this.listener = listener;
    }

    /**
     * Ovviamente gestisce la ricezione degli eventi
     *
     * @param context il contesto di applicazione
     * @param intent  l'intenzione stessa
     *
     * @noinspection unchecked
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The result is read from the whole intent and the list only from its extras bundle; the
        // list is raw-typed, which is why unchecked warnings are suppressed.
        BillingResult billingResult = zzb.zzh(intent,  "BillingBroadcastManager");
        List purchases = zzb.zzl(intent.getExtras());

        // Runs on the thread that delivers the broadcast, so the listener's work happens there
        // too.
        listener.onPurchasesUpdated(billingResult, purchases);
    }
}
