/*
 * Immutable holder for the views of a table-based form: two text inputs, three spinners, two
 * checkboxes, three table rows, a button, a label and a ScrollView. Each field takes the argument
 * of the same name and type.
 */
package app.forms;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

public final class TableFormViews {

    public final EditText firstInput;
    public final Button button;
    public final Spinner firstSpinner;
    public final TableRow firstRow;
    public final EditText secondInput;
    public final Spinner secondSpinner;
    public final Spinner thirdSpinner;
    public final TextView label;
    public final CheckBox firstCheckBox;
    public final TableRow secondRow;
    public final ScrollView scrollView;
    public final CheckBox secondCheckBox;
    public final TableRow thirdRow;

    public TableFormViews(ScrollView rootView, EditText firstInput, Button button, Spinner firstSpinner,
                          TableRow firstRow, EditText secondInput, Spinner secondSpinner, Spinner thirdSpinner,
                          TextView label, CheckBox firstCheckBox, TableRow secondRow, ScrollView scrollView,
                          CheckBox secondCheckBox, TableRow thirdRow) {
        this.firstInput = firstInput;
        this.button = button;
        this.firstSpinner = firstSpinner;
        this.firstRow = firstRow;
        this.secondInput = secondInput;
        this.secondSpinner = secondSpinner;
        this.thirdSpinner = thirdSpinner;
        this.label = label;
        this.firstCheckBox = firstCheckBox;
        this.secondRow = secondRow;
        // The scrollView parameter comes after rootView in the argument list, so callers must pass
        // the ScrollView to be kept in that later position.
        this.scrollView = scrollView;
        this.secondCheckBox = secondCheckBox;
        this.thirdRow = thirdRow;
    }
}
