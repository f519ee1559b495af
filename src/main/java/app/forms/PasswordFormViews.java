/*
 * Immutable holder for the views of a password screen, with two constructors for two layouts. One
 * layout is built from a TableLayout and text views. The other uses image views, a LinearLayout
 * and a RobustezzaPasswordView. The View-typed fields hold different concrete classes depending on
 * the constructor, so a caller must know which constructor built the instance before casting.
 */
package app.forms;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import it.Bratatix.calcoliinformatici.ui.view.RobustezzaPasswordView;

public final class PasswordFormViews {

    public final ScrollView scrollView;
    public final EditText input;
    public final Button button;
    public final TextView label;
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final View fourthView;
    public final View fifthView;
    public final View sixthView;

    public PasswordFormViews(ScrollView rootView, EditText input, Button button,
                             EditText firstView, TableLayout secondView, TextView label, TextView thirdView,
                             TextView fourthView, TextView fifthView, TextView sixthView, ScrollView scrollView) {
        this.input = input;
        this.button = button;
        // In this layout firstView is an EditText, secondView the TableLayout, and thirdView
        // through sixthView are TextViews.
        this.firstView = firstView;
        this.secondView = secondView;
        this.label = label;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        // scrollView takes the last ScrollView argument passed.
        this.scrollView = scrollView;
    }

    public PasswordFormViews(ScrollView rootView, ImageView firstView, ImageView secondView,
                             Button button, ImageView thirdView, EditText input, LinearLayout fourthView,
                             TextView label, RobustezzaPasswordView fifthView, ScrollView scrollView,
                             ImageView sixthView) {
        this.firstView = firstView;
        this.secondView = secondView;
        this.button = button;
        this.thirdView = thirdView;
        this.input = input;
        this.fourthView = fourthView;
        this.label = label;
        // fifthView holds the RobustezzaPasswordView and fourthView the LinearLayout; firstView,
        // secondView, thirdView and sixthView hold ImageViews.
        this.fifthView = fifthView;
        this.scrollView = scrollView;
        this.sixthView = sixthView;
    }
}
