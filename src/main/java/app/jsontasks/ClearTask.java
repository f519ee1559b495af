/*
 * A serial task that drops the JSON held by its JsonStore host on the worker thread and returns no
 * result.
 */
package app.jsontasks;

import app.storage.JsonStore;

public final class ClearTask extends SerialTask {
    public ClearTask(TaskHost host) {
        super(host);
    }

    @Override
    public final String doInBackground(Object[] notificationTypesToShow) {
        ((JsonStore) this.host).json = null;
        return null;
    }
}
