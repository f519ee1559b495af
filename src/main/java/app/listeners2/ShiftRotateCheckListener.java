/*
 * Shows the binding's first row while the checkbox is checked and removes it from the layout with
 * GONE, not INVISIBLE, when unchecked. The binding is fetched from the fragment on each change
 * rather than held.
 */
package app.listeners2;

import android.view.View;
import android.widget.CompoundButton;

import app.forms.TableFormViews;
import it.Bratatix.calcoliinformatici.ui.main.FragmentShiftRotate;

public final class ShiftRotateCheckListener implements CompoundButton.OnCheckedChangeListener {
   public final FragmentShiftRotate fragment;

   public ShiftRotateCheckListener(FragmentShiftRotate fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      TableFormViews binding = this.fragment.getBinding();
      byte visibility;
      if(isChecked) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.GONE;
      }

      binding.firstRow.setVisibility(visibility);
   }
}
