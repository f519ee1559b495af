/*
 * Handles clicks on the navigation buttons of a billing screen, choosing the action by the kind
 * code. Kinds 0 and 1 close the host activity, and any other kind opens the screen's
 * manage-subscriptions URL through an ACTION_VIEW intent.
 */
package app.billing.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import ui.ToastHelper;

public final class NavigationClickListener implements View.OnClickListener {
    public final BillingScreen activity;
    public final int kind;

    public NavigationClickListener(final BillingScreen activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0: {
                this.activity.activity.finish();
                break;
            }
            case 1: {
                this.activity.activity.finish();
                break;
            }
            default: {
                final Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(this.activity.getManageSubscriptionsUrl()));
                try {
                    // When no installed app can handle the URL, startActivity throws
                    // ActivityNotFoundException. It is caught, so the click logs the trace and
                    // shows a long toast instead of crashing.
                    this.activity.activity.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                    ToastHelper.makeText(this.activity.activity, "Market not found!", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }
}
