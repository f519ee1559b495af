/*
 * Defers one of two calls behind a single Provider: the constructor used sets type and both stored
 * arguments, and get() branches on type to make the matching call with them each time it runs.
 */
package app.init;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.inject.Provider;

public final class ComponentProvider implements Provider {
    // 0: provides for a FirebaseApp, 1: provides a heart beat controller for a key
    public final int type;
    public final Object firstArg;
    public final Context secondArg;

    public ComponentProvider(FirebaseApp firebaseApp, Context context) {
        type = 0;
        firstArg = firebaseApp;
        secondArg = context;
    }

    public ComponentProvider(Context context, String key) {
        type = 1;
        secondArg = context;
        firstArg = key;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        // The casts hold because each constructor stores in firstArg the type its branch expects.
        return type != 0 ? DefaultHeartBeatController.a(secondArg, (String) firstArg) : FirebaseApp.b((FirebaseApp) firstArg, secondArg);
    }
}
