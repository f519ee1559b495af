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
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        CheckBox checkBox = this.firstCheckBox;
        CheckBox checkBox2 = this.secondCheckBox;
        checkBox.setEnabled(z);
        checkBox2.setEnabled(z);
    }
}
