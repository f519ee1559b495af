/*
 * Runs a two-step demo of the subnet calculation on a fragment. Mode 0 fills in the form, triggers
 * the calculation and posts a second instance with mode 1 to the main thread. That instance
 * scrolls the form to the top and hides the keyboard, and any mode other than 0 does this second
 * step.
 */
package app.listeners2;

import android.os.Handler;
import android.os.Looper;

import app.forms.SubnetBinding;
import it.Bratatix.calcoliinformatici.ui.main.FragmentSubnetCalculations;
import utils.AppUtils;

public final class SubnetDemoRunnable implements Runnable {
   public final int mode;
   public final FragmentSubnetCalculations calculations;

   public SubnetDemoRunnable(FragmentSubnetCalculations calculations, int mode) {
      this.mode = mode;
      this.calculations = calculations;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0: {
         // fills in a sample address, calculates, then scrolls back to the top a second later
         final FragmentSubnetCalculations fragment = this.calculations;
         SubnetBinding binding = fragment.getBinding();
         binding.ipEdittext.setText("192.168.1.10");
         binding = fragment.getBinding();
         // Selects the mask spinner's item at index 16 before the calculate button is pressed, so
         // the calculation reads both filled-in inputs.
         binding.maskSpinner.setSelection(16);
         binding = fragment.getBinding();
         binding.calcolaButton.performClick();
         (new Handler(Looper.getMainLooper())).postDelayed(new SubnetDemoRunnable(fragment, 1), 1000L);
         break;
      }
      default: {
         FragmentSubnetCalculations fragment = this.calculations;
         SubnetBinding binding = fragment.getBinding();
         binding.root.scrollTo(0, 0);
         AppUtils.hideKeyboard(fragment);
      }
      }
   }
}
