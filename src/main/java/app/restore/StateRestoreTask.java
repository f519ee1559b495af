/*
 * Packs several deferred jobs into one Runnable so each can be posted and run later. The integer
 * type chooses the job, and the untyped target and argument are cast to the classes that job
 * expects. Three jobs put saved fragment state back into views from a Bundle, and the other two
 * hand their pair to methods of library classes. Callers must pair each type with matching
 * objects, because a mismatch surfaces as a ClassCastException only when run() executes.
 */
package app.restore;

import android.app.job.JobParameters;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Spinner;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import it.Bratatix.calcoliinformatici.ui.main.FragmentDataTransfer;
import it.Bratatix.calcoliinformatici.ui.main.FragmentShiftRotate;
import it.Bratatix.calcoliinformatici.ui.main.FragmentSubnetCalculations;

public final class StateRestoreTask implements Runnable {
    // Selects which of the bundled tasks run() performs
    public final int type;
    public final Object target;
    public final Object argument;

    /**
     * Parameters arrive as target, argument, type, which is not the order the fields are declared
     * in.
     */
    public StateRestoreTask(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                // Both values are passed through unchanged to the callback, with no check of their own.
                ((ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.argument);
                return;
            case 1:
                ((JobInfoSchedulerService) this.target).jobFinished((JobParameters) this.argument, false);
                return;
            case 2: {
                FragmentDataTransfer fragment = (FragmentDataTransfer) this.target;
                Bundle bundle = (Bundle) this.argument;
                // Restore the spinner selections only while the view still exists
                if (fragment.getView() != null) {
                    ((Spinner) fragment.getBinding().firstSpinner).setSelection(bundle.getInt("SPINNER1_POSITION"));
                    ((Spinner) fragment.getBinding().secondSpinner).setSelection(bundle.getInt("SPINNER2_POSITION"));
                    ((Spinner) fragment.getBinding().thirdSpinner).setSelection(bundle.getInt("SPINNER_RISULTATI_POSITION"));
                }
                return;
            }
            case 3: {
                FragmentShiftRotate fragment = (FragmentShiftRotate) this.target;
                Bundle bundle = (Bundle) this.argument;
                // When the fragment has no view, nothing is restored; a missing key leaves the
                // checkbox unchecked because of the false default.
                if (fragment.getView() != null) {
                    fragment.getBinding().firstCheckBox.setChecked(bundle.getBoolean("BUNDLE_KEY_ROTATION_THROUGH_CARRY", false));
                }
                return;
            }
            // Every type other than 0 to 3 lands here and treats the target as the subnet
            // fragment.
            default: {
                FragmentSubnetCalculations fragment = (FragmentSubnetCalculations) this.target;
                Bundle bundle = (Bundle) this.argument;
                if (fragment.getView() != null) {
                    // getInt yields 0 for a missing key, so an absent MASK_POSITION selects the
                    // first mask entry.
                    fragment.getBinding().maskSpinner.setSelection(bundle.getInt("MASK_POSITION"));
                }
                return;
            }
        }
    }
}
