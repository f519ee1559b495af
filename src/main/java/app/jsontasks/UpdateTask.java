/*
 * A serial task that stores a new JSON payload in its JsonStore only when it differs from the
 * stored one. On the main thread it then visits the registered subscriptions before the base class
 * advances the queue.
 */
package app.jsontasks;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;

import app.billing.model.SubscriptionItem;
import app.session.SessionRegistry;
import app.storage.JsonStore;
import app.util.JsonUtils;

public final class UpdateTask extends JsonTask {

    public UpdateTask(JsonStore store, HashSet<String> keys, JSONObject json, long version) {
        super(store, keys, json, version);
    }

    @Override
    public final String doInBackground(Object[] objects) {
        // Returning null for an equal payload makes onPostExecute skip the subscription pass. The
        // store write itself runs on the executor thread.
        if (JsonUtils.isSameJson(payload, ((JsonStore) host).json)) {
            return null;
        } else {
            ((JsonStore) host).json = payload;
            return payload.toString();
        }
    }

    @Override
    public final void onPostExecute(String nots) {
        // TextUtils.isEmpty is true for null or an empty string, so an unchanged update goes
        // straight to the base call.
        if (!TextUtils.isEmpty(nots)) {
            SessionRegistry appRegistry = SessionRegistry.instance;
            if (appRegistry != null) {
                for (SubscriptionItem item :
                        Collections.unmodifiableCollection(appRegistry.subscriptions)
                ) {
                    // null keys are rejected while subscribers are registered
                    if (keys.contains(null)) {
                        throw null;
                    }
                }
            }
        }
        super.onPostExecute(nots);
    }
}
