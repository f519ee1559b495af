package ui.tabs;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class GroupChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final LanguageChoices group;

    public GroupChoiceListener(LanguageChoices exportCalcoliUtils) {
        this.group = exportCalcoliUtils;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i, boolean z) {
        LanguageChoices exportCalcoliUtils = this.group;
        Intrinsics.checkNotNullParameter(exportCalcoliUtils, "this$0");
        exportCalcoliUtils.selectedLanguages[i] = z;
    }
}
