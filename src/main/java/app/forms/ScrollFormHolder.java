package app.forms;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

public final class ScrollFormHolder {

    public final ScrollView scrollView;
    public final Button button;
    public final EditText text;
    public final TextView label;
    public final View firstRadio;
    public final View secondRadio;
    public final View spinner;
    public final int type;

    public ScrollFormHolder(ScrollView scrollView, Button button, Spinner firstRadio, EditText secondView,
                            TextView radioButton1, ScrollView scrollView1, Spinner textView, int type) {
        this.type = type;
        this.scrollView = scrollView;
        this.button = button;
        this.spinner = firstRadio;
        this.text = secondView;
        this.label = radioButton1;
        this.firstRadio = scrollView1;
        this.secondRadio = textView;
    }

    public ScrollFormHolder(ScrollView scrollView, Button button, EditText thirdView,
                            RadioButton radioButton1, RadioButton spinner, TextView thirdLabel, RadioButton scrollView1) {
        this.type = 2;
        this.scrollView = scrollView;
        this.button = button;
        this.text = thirdView;
        this.firstRadio = radioButton1;
        this.spinner = spinner;
        this.label = thirdLabel;
        this.secondRadio = scrollView1;
    }

    public final ScrollView getScrollView() {
        switch (this.type) {
            case 0: return this.scrollView;
            case 1: return this.scrollView;
            default: return this.scrollView;
        }
    }
}
