/*
 * Handles a press on a dialog button shown from the about fragment: it either opens the FAQ
 * activity or sends a feedback e-mail whose subject comes from that fragment. The action code
 * fixed at construction picks the behaviour, so one class serves both buttons.
 */
package app.about;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import it.Bratatix.calcoliinformatici.ui.activity.ActivityFaq;
import it.Bratatix.calcoliinformatici.ui.various.FragmentAbout;

import app.forms.FeedbackEmailHelper;

public final class AboutClickListener implements DialogInterface.OnClickListener {
    // 0 opens the FAQ, any other value sends the feedback e-mail
    public final int action;
    public final FragmentAbout fragment;

    public AboutClickListener(FragmentAbout fragmentAbout, int action) {
        this.action = action;
        this.fragment = fragmentAbout;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The dialog and the pressed button index are ignored; only the stored action decides, so
        // any code other than 0, negative ones included, goes to the e-mail branch.
        switch (this.action) {
            case 0: {
                Fragment fragment = this.fragment;
                FragmentActivity activity = fragment.getActivity();
                fragment.startActivity(new Intent(activity, ActivityFaq.class));
                return;
            }
            default: {
                FragmentAbout fragment = this.fragment;
                // requireContext throws if the fragment is not attached, so the helper never gets
                // a null context.
                Context context = fragment.requireContext();
                FeedbackEmailHelper helper = new FeedbackEmailHelper(context);
                helper.buildSubject(fragment.isPremium());
                helper.sendEmail();
                return;
            }
        }
    }
}
