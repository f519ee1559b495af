/*
 * Immutable holder for six views and a type tag, with five constructors for different result
 * screens. Four constructors take a ScrollView as the root and one takes a FrameLayout together
 * with a floating action button. The tag is fixed at 0, 3, 4 or 5 by those constructors, or
 * supplied by the caller through the generic one. The View-typed fields hold EditTexts,
 * CheckBoxes, an ImageView or a FloatingActionButton depending on the constructor.
 */
package app.forms;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ResultFormViews {

    /**
     * Typed as FrameLayout because ScrollView extends FrameLayout, so one field can hold either
     * kind of root.
     */
    public final FrameLayout frameLayout;
    /**
     * Typed as TextView because Button extends TextView, so the field holds a Button or a plain
     * TextView.
     */
    public final TextView button;
    public final View firstInput;
    public final View secondInput;
    public final TextView firstLabel;
    public final View firstView;
    public final int type;

    public ResultFormViews(ScrollView frameLayout, EditText firstInput, EditText secondInput, EditText firstLabel,
                           Button button, EditText firstView) {
        this.type = 0;
        this.frameLayout = frameLayout;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.firstLabel = firstLabel;
        this.button = button;
        this.firstView = firstView;
    }

    /**
     * Here the caller chooses the type tag; the other constructors fix theirs.
     */
    public ResultFormViews(ScrollView frameLayout, Button button, EditText firstInput, View secondInput,
                           TextView firstLabel, ViewGroup firstView, int type) {
        this.type = type;
        this.frameLayout = frameLayout;
        this.button = button;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.firstLabel = firstLabel;
        this.firstView = firstView;
    }

    public ResultFormViews(ScrollView frameLayout, Button button, EditText firstInput, TextView firstView,
                           EditText secondInput, EditText firstLabel) {
        this.type = 4;
        this.frameLayout = frameLayout;
        this.button = button;
        this.firstInput = firstInput;
        this.firstView = firstView;
        this.secondInput = secondInput;
        this.firstLabel = firstLabel;
    }

    /**
     * The two CheckBoxes go into secondInput and firstView.
     */
    public ResultFormViews(ScrollView frameLayout, CheckBox secondInput, Button button, EditText firstInput,
                           TextView firstLabel, CheckBox firstView) {
        this.type = 3;
        this.frameLayout = frameLayout;
        this.secondInput = secondInput;
        this.button = button;
        this.firstInput = firstInput;
        this.firstLabel = firstLabel;
        this.firstView = firstView;
    }

    /**
     * Type 5 is the one layout whose root is passed as a plain FrameLayout and whose firstInput is
     * a FloatingActionButton.
     */
    public ResultFormViews(FrameLayout frameLayout, FloatingActionButton firstInput, TextView secondInput,
                           TextView firstLabel, ImageView firstView, TextView button) {
        this.type = 5;
        this.frameLayout = frameLayout;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.firstLabel = firstLabel;
        this.firstView = firstView;
        this.button = button;
    }

    public final ScrollView getScrollView() {
        // Every branch casts the same root, so the tag does not change the result. The cast needs
        // the stored root to be a ScrollView, which the four ScrollView constructors ensure.
        switch (this.type) {
            case 0: return (ScrollView) this.frameLayout;
            case 1: return (ScrollView) this.frameLayout;
            case 2: return (ScrollView) this.frameLayout;
            case 3: return (ScrollView) this.frameLayout;
            default: return (ScrollView) this.frameLayout;
        }
    }
}
