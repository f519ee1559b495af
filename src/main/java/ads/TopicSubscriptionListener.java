package ads;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

public final class TopicSubscriptionListener implements OnCompleteListener<Void> {
    public final int actionId;
    public final TopicSubscriber subscriber;

    public TopicSubscriptionListener(TopicSubscriber topicSubscriber, int actionId) {
        this.actionId = actionId;
        this.subscriber = topicSubscriber;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        switch (this.actionId) {
            case 0:
                TopicSubscriber unsubscriber = this.subscriber;
                Intrinsics.checkNotNullParameter(unsubscriber, "this$0");
                Intrinsics.checkNotNullParameter(task, "task");
                boolean isSuccessful2 = task.isSuccessful();
                if (isSuccessful2) {
                    Log.d("m", "Iscrizione al topic \"free\" annullata");
                } else {
                    Log.d("m", "Annullamento sottoscrizione topic \"free\" non andata a buon fine");
                }
                unsubscriber.prefs.edit().putBoolean("subscribed", !isSuccessful2).apply();
                return;
            default:
                TopicSubscriber subscriber = this.subscriber;
                Intrinsics.checkNotNullParameter(subscriber, "this$0");
                Intrinsics.checkNotNullParameter(task, "task");
                boolean isSuccessful = task.isSuccessful();
                if (isSuccessful) {
                    Log.d("m", "Topic \"free\" sottoscritto correttamente");
                } else {
                    Log.d("m", "Sottoscrizione topic \"free\" non andata a buon fine");
                }
                subscriber.prefs.edit().putBoolean("subscribed", isSuccessful).apply();
                return;
        }
    }
}
