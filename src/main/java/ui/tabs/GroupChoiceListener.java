/*
 * Stores each tick of a multi-choice language dialog into LanguageChoices.selectedLanguages, which
 * the export later reads.
 */
package ui.tabs;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class GroupChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final LanguageChoices group;

    public GroupChoiceListener(LanguageChoices languageChoices) {
        this.group = languageChoices;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
        LanguageChoices languageChoices = this.group;
        Intrinsics.checkNotNullParameter(languageChoices, "this$0");
        // which is the clicked row's index, so the dialog rows must follow the array's order.
        languageChoices.selectedLanguages[which] = isChecked;
    }
}
