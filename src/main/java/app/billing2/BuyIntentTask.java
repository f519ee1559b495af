/*
 * Callable that fetches the buy-intent response for one sku and purchase type through client.f,
 * passing the app's package name taken from client.e. All inputs are captured at construction, so
 * the task can be handed to an executor and run later. call() returns the service's Object
 * unchanged and lets RemoteException reach the caller or Future.
 */
package app.billing2;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class BuyIntentTask implements Callable {

    public final com.android.billingclient.api.b client;
    public final int apiVersion;
    public final String sku;
    public final String type;
    public final Bundle extras;

    /**
     * Costruttore.
     *
     * @param client   la connessione di fatturazione
     * @param apiVersion la versione dell'API
     * @param sku  lo sku del prodotto da comprare
     * @param type il tipo di acquisto
     * @param extras parametri aggiuntivi
     * @param bb parametro non utilizzato
     */
    public BuyIntentTask(com.android.billingclient.api.b client, int apiVersion, String sku, String type,
                  com.android.billingclient.api.c bb, Bundle extras) {
        super();
        this.client = client;
        this.apiVersion = apiVersion;
        this.sku = sku;
        this.type = type;
        this.extras = extras;
    }

    /**
     * Richiede al servizio di fatturazione l'intent di acquisto.
     *
     * @return la risposta del servizio
     * @throws RemoteException in caso di errore di comunicazione con il servizio
     */
    @Override
    public final Object call() throws RemoteException {
        // The fifth argument is always null, while apiVersion and extras are passed exactly as
        // given, including a null extras.
        return client.f.zzg( apiVersion, client.e.getPackageName(), sku, type, null, extras);
    }
}
