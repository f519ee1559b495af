/*
 * Callable that passes the fixed number 7, the package name from client.e, the sku and a bundle
 * with "vr" set to true to client.f.zzc, returning the result unchanged. Like BuyIntentTask, it
 * captures its inputs up front so an executor can run it later.
 */
package app.billing2;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.concurrent.Callable;

/**
 * Callable per modalità VR.
 */
public final class VrSupportTask implements Callable {

        public final com.android.billingclient.api.b client;
        public final String sku;

        /**
         * Costruttore.
         *
         * @param client la billing client
         * @param sku  lo sku del prodotto interessato
         */
        public VrSupportTask(com.android.billingclient.api.b client, String sku) {
            super();
            this.client = client;
            this.sku = sku;
        }

        /**
         * Avvio del callable.
         *
         * @return l'oggetto di risposta
         */
        @Override
        public final Object call() throws RemoteException {
            // A new bundle is built on every call, so repeated runs share no state.
            Bundle bundle = new Bundle();
            bundle.putBoolean("vr", true);
            return client.f.zzc(7, client.e.getPackageName(), sku, bundle);
        }
    }
