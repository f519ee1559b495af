package it.Bratatix.calcoliinformatici.ui.activity;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import it.lannono.androidutilsx.jni.AndroidUtilsNativeLib;

/** Test stand-ins: a native licence check that passes (Pro is only faked in tests), a PrintManager that keeps its jobs. */
public class TestShadows {
    @Implements(AndroidUtilsNativeLib.class)
    public static class ProNativeLib {
        @Implementation
        public static float b874rdFromJNI(Context context, String flavor) {
            return 5f;
        }
    }

    @Implements(PrintManager.class)
    public static class RecordingPrintManager {
        public static final List<PrintDocumentAdapter> jobs = new ArrayList<>();

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            jobs.add(documentAdapter);
            return null;
        }
    }
}
