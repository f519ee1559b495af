/*
 * Defers one of three actions to a later run() call, chosen by the type code given at
 * construction. The target object and a boolean flag are captured up front. Types 0 and 1 pass
 * them to static methods on FirebaseInstallations, and any other code treats the target as a
 * CompoundPreference.
 */
package app.install;

import com.google.firebase.installations.FirebaseInstallations;

import it.lannono.materialpreferencesx.CompoundPreference;

import kotlin.jvm.internal.Intrinsics;

public final class DispatchRunnable implements Runnable {
    public final boolean checked;
    public final int type;
    public final Object target;

    public DispatchRunnable(Object target, boolean checked, int type) {
        this.type = type;
        this.target = target;
        this.checked = checked;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // type selects which deferred action runs on the target
        switch (this.type) {
            // Codes 0 and 1 both require a FirebaseInstallations target; any other target makes
            // the cast throw ClassCastException.
            case 0:
                FirebaseInstallations.c((FirebaseInstallations) this.target, this.checked);
                return;
            case 1:
                FirebaseInstallations.a((FirebaseInstallations) this.target, this.checked);
                return;
            default:
                // The checked state is applied to the compound button first, and then the click
                // listener held in the preference's field h is attached.
                CompoundPreference compoundPreference = (CompoundPreference) this.target;
                boolean isChecked = this.checked;
                int i = CompoundPreference.i;
                Intrinsics.checkNotNullParameter(compoundPreference, "this$0");
                compoundPreference.getCompoundButton().setChecked(isChecked);
                compoundPreference.getCompoundButton().setOnClickListener(compoundPreference.h);
                return;
        }
    }
}
