/*
 * A serial task that only reports its payload. The background step serializes the JSON without
 * touching the store, and the main-thread step walks the registered subscriptions before handing
 * control to the base class, which advances the owning queue.
 */
package app.jsontasks;

import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;

import app.billing.model.SubscriptionItem;
import app.session.SessionRegistry;
import app.storage.JsonStore;

public final class NotifyTask extends JsonTask {
    public NotifyTask(JsonStore store, HashSet<String> keys, JSONObject json, long notificationTypes) {
        super(store, keys, json, notificationTypes);
    }

    @Override
    public final String doInBackground(Object[] notificationTypesToShow) {
        return payload.toString();
    }

    @Override
    public final void onPostExecute(String nots) {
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
        // This call must come last, because the base class clears the queue's current task and
        // starts the next one.
        super.onPostExecute(nots);
    }
}
