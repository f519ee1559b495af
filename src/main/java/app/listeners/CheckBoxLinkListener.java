/*
 * Keeps two check boxes enabled only while the compound button this listener is registered on is
 * checked.
 */
package app.listeners;

import android.widget.CheckBox;
import android.widget.CompoundButton;

public final class CheckBoxLinkListener implements CompoundButton.OnCheckedChangeListener {
    public final CheckBox firstCheckBox;
    public final CheckBox secondCheckBox;

    public CheckBoxLinkListener(CheckBox checkBox, CheckBox checkBox2) {
        this.firstCheckBox = checkBox;
        this.secondCheckBox = checkBox2;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Both boxes follow the new checked state, so unchecking disables them both, and their own
        // checked values stay as they were.
        this.firstCheckBox.setEnabled(isChecked);
        this.secondCheckBox.setEnabled(isChecked);
    }
}
