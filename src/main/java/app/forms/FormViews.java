/*
 * Immutable holder for nine views of a form screen, with two constructors for two different
 * layouts. The field names don't describe the stored views. Each constructor maps its arguments to
 * fields by its own scheme, so a View-typed field may hold a SeekBar, Spinner, Button or
 * LinearLayout. Callers must cast to the type the building constructor stored.
 */
package app.forms;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

public final class FormViews {
    public final EditText firstInput;
    public final View scrollView;
    public final TextView statusView;
    public final EditText secondInput;
    public final TextView titleView;
    public final View firstDivider;
    public final View secondDivider;
    public final View thirdInput;
    public final View thirdDivider;

    public FormViews(ScrollView scrollView, EditText firstInput, SeekBar secondInput, TextView statusView,
                     EditText secondDivider, TextView firstInput1, EditText firstDivider1,
                     SeekBar thirdInput, EditText thirdDivider1, SeekBar secondDivider1) {
        this.firstInput = firstInput;
        // In this layout the scrollView field holds the SeekBar passed as secondInput, and the
        // secondInput field holds the EditText passed as secondDivider.
        this.scrollView = secondInput;
        this.statusView = statusView;
        this.secondInput = secondDivider;
        this.titleView = firstInput1;
        this.firstDivider = firstDivider1;
        this.secondDivider = thirdInput;
        this.thirdInput = thirdDivider1;
        this.thirdDivider = secondDivider1;
    }

    public FormViews(ScrollView scrollView, Button firstDivider, EditText titleView,
                     Spinner statusView, EditText secondView, LinearLayout secondDivider, Spinner secondInput,
                     Spinner thirdInput, TextView thirdDivider, ScrollView scrollView1) {
        // In the second layout titleView holds the Button, statusView the TextView and scrollView
        // the last ScrollView argument. The divider fields hold Spinners and a LinearLayout.
        this.titleView = firstDivider;
        this.firstInput = titleView;
        this.firstDivider = statusView;
        this.secondInput = secondView;
        this.thirdDivider = secondDivider;
        this.secondDivider = secondInput;
        this.thirdInput = thirdInput;
        this.statusView = thirdDivider;
        this.scrollView = scrollView1;
    }
}
