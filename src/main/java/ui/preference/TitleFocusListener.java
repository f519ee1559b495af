/*
 * Recolours a preference's title as its view gains or loses focus.
 */
package ui.preference;

import android.view.View;

import it.lannono.materialpreferencesx.GeneralPreference;

import kotlin.jvm.internal.Intrinsics;

public final class TitleFocusListener implements View.OnFocusChangeListener {
    public final GeneralPreference preference;

    public TitleFocusListener(GeneralPreference generalPreference) {
        this.preference = generalPreference;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        GeneralPreference generalPreference = this.preference;
        Intrinsics.checkNotNullParameter(generalPreference, "this$0");
        // A focus colour of 0 turns this off and leaves the title as it is. Otherwise gaining
        // focus applies titleFocusColor, and losing focus restores titleColor.
        if (generalPreference.titleFocusColor != 0) {
            if (hasFocus) {
                generalPreference.getTitleTextView().setTextColor(generalPreference.titleFocusColor);
            } else {
                generalPreference.getTitleTextView().setTextColor(generalPreference.titleColor);
            }
        }
    }
}
