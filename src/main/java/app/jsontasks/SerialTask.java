package app.jsontasks;

import android.os.AsyncTask;

/** Implementa un worker basato su {@link AsyncTask}.
 * Viene eseguito in serie da un TaskQueue su un singolo thread.
 * Al termine avvisa il QueueListener che lo possiede, se presente.
 */
public abstract class SerialTask extends AsyncTask<Object, Void, String> {

    public final TaskHost host;
    public QueueListener owner;

    public SerialTask(TaskHost host) {
        this.host = host;
    }

    @Override
    public void onPostExecute(String nots) {
        if (owner != null) {
            TaskQueue o = (TaskQueue) owner;
            o.current = null;
            o.startNext();
        }
    }

    public interface QueueListener {

    }

    public interface TaskHost {

    }
}
