/*
 * Base for serial tasks that carry a JSON payload and a key set for a JsonStore. The keys are
 * copied, so later changes to the caller's set do not reach the task.
 */
package app.jsontasks;

import java.util.HashSet;

import org.json.JSONObject;

import app.storage.JsonStore;

public abstract class JsonTask extends SerialTask {
    public final HashSet<String> keys;
    public final JSONObject payload;

    public JsonTask(JsonStore store, HashSet<String> keys, JSONObject payload, long now) {
        super(store);
        this.keys = new HashSet<>(keys);
        this.payload = payload;
    }
}
