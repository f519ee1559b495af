/*
 * Holds a ScrollView, a button, a text field, a label and three further views with a type tag. It
 * is built either by a spinner-based constructor that takes the tag from the caller, or by a
 * radio-button one that fixes the tag at 2.
 */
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

    public ScrollFormHolder(ScrollView scrollView, Button button, Spinner spinner, EditText text,
                            TextView label, ScrollView firstRadio, Spinner secondRadio, int type) {
        this.type = type;
        this.scrollView = scrollView;
        this.button = button;
        // In this layout the spinner field holds the first Spinner, firstRadio a second ScrollView
        // and secondRadio another Spinner.
        this.spinner = spinner;
        this.text = text;
        this.label = label;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
    }

    public ScrollFormHolder(ScrollView scrollView, Button button, EditText text,
                            RadioButton firstRadio, RadioButton spinner, TextView label, RadioButton secondRadio) {
        this.type = 2;
        this.scrollView = scrollView;
        this.button = button;
        this.text = text;
        this.firstRadio = firstRadio;
        // Here the spinner field holds a RadioButton, as do firstRadio and secondRadio.
        this.spinner = spinner;
        this.label = label;
        this.secondRadio = secondRadio;
    }

    public final ScrollView getScrollView() {
        // All branches return scrollView, so the type tag never changes the result.
        switch (this.type) {
            case 0: return this.scrollView;
            case 1: return this.scrollView;
            default: return this.scrollView;
        }
    }
}
