/*
 * Immutable holder for thirteen views and a type tag, covering three scrolling form layouts. Type
 * 0 uses radio buttons and several EditTexts, type 1 uses spinners, and type 2 uses checkboxes
 * plus a RobustezzaPasswordView. Each constructor fixes its own tag and maps arguments to fields
 * by its own scheme rather than by parameter name. As a result, a field such as spinner may hold
 * an EditText or a CheckBox. Callers must cast the View-typed fields to whatever the matching
 * constructor stored.
 */
package app.forms;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import it.Bratatix.calcoliinformatici.ui.view.RobustezzaPasswordView;

public final class ScrollFormViews {

    public final ScrollView scrollView;
    public final Button button;
    public final EditText input;
    public final TextView titleView;
    public final TextView firstInput;
    public final TextView secondInput;
    public final View layout;
    public final View spinner;
    public final View firstSpinner;
    public final View secondSpinner;
    public final View thirdSpinner;
    /**
     * scrollView2 keeps a second ScrollView argument, apart from the root scrollView.
     */
    public final ScrollView scrollView2;
    public final View label;
    public final int type;

    public ScrollFormViews(ScrollView scrollView, EditText input, Button firstSpinner, EditText firstInput,
                           RadioButton spinner, EditText secondSpinner, EditText titleView,
                           RadioButton secondInput, EditText layout, TextView titleView2,
                           ScrollView secondInput2, EditText firstInput3, RadioGroup thirdInput) {
        this.type = 0;
        this.scrollView = scrollView;
        this.input = input;
        // In type 0, button takes the Button named firstSpinner. firstSpinner and secondSpinner
        // take RadioButtons, spinner takes an EditText and thirdSpinner the RadioGroup.
        this.button = firstSpinner;
        this.firstInput = firstInput;
        this.firstSpinner = spinner;
        this.spinner = secondSpinner;
        this.secondInput = titleView;
        this.secondSpinner = secondInput;
        this.layout = layout;
        this.scrollView2 = secondInput2;
        this.label = firstInput3;
        this.thirdSpinner = thirdInput;
        this.titleView = titleView2;
    }

    public ScrollFormViews(ScrollView scrollView, Button button, Spinner firstSpinner, EditText firstInput,
                           TextView textView, EditText spinner, TextView secondSpinner,
                           LinearLayout secondInput, TextView firstInput1, ScrollView thirdInput, Spinner layout,
                           Spinner secondInput1, Spinner thirdInput1) {
        this.type = 1;
        this.scrollView = scrollView;
        this.button = button;
        // In type 1, spinner and the three numbered spinner fields take Spinners. firstInput takes
        // the EditText named spinner, layout the LinearLayout, and label the TextView named
        // firstInput1.
        this.spinner = firstSpinner;
        this.input = firstInput;
        this.titleView = textView;
        this.firstInput = spinner;
        this.secondInput = secondSpinner;
        this.layout = secondInput;
        this.label = firstInput1;
        this.scrollView2 = thirdInput;
        this.firstSpinner = layout;
        this.secondSpinner = secondInput1;
        this.thirdSpinner = thirdInput1;
    }

    public ScrollFormViews(ScrollView scrollView, TextView titleView, Button input,
                           EditText firstSpinner, CheckBox secondSpinner, CheckBox thirdSpinner,
                           CheckBox thirdInput, TextView layout, RobustezzaPasswordView textView,
                           ScrollView firstInput, CheckBox secondInput1, CheckBox thirdInput1, CheckBox layout1) {
        this.type = 2;
        this.scrollView = scrollView;
        this.titleView = titleView;
        // In type 2, button takes the Button named input, input the EditText, and label the
        // RobustezzaPasswordView. firstInput, spinner, secondInput and the three numbered spinner
        // fields each hold a CheckBox.
        this.button = input;
        this.input = firstSpinner;
        this.firstInput = secondSpinner;
        this.spinner = thirdSpinner;
        this.secondInput = thirdInput;
        this.layout = layout;
        this.label = textView;
        this.scrollView2 = firstInput;
        this.firstSpinner = secondInput1;
        this.secondSpinner = thirdInput1;
        this.thirdSpinner = layout1;
    }

    public final ScrollView getScrollView() {
        // Every branch yields scrollView, so the tag has no effect on this getter.
        switch (this.type) {
            case 0: return this.scrollView;
            case 1: return this.scrollView;
            default: return this.scrollView;
        }
    }
}
