/*
 * Holds the Context that PrintWebViewClient uses to look up the print service.
 */
package app.print;

import android.content.Context;

public final class PrintContext {
    public final Context context;

    public PrintContext(Context context) {
        this.context = context;
    }
}
