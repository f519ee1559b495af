/*
 * Records print requests under Robolectric: this shadow replaces PrintManager.print and keeps each
 * document adapter it receives, so a test can check what a screen sent to print.
 */
package it.Bratatix.calcoliinformatici.ui.activity;

import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test stand-in: a PrintManager that keeps its jobs (Robolectric has none). */
public class TestShadows {
    @Implements(PrintManager.class)
    public static class RecordingPrintManager {
        /**
         * Static, so adapters from every print call in the process pile up here until a test
         * clears the list.
         */
        public static final List<PrintDocumentAdapter> jobs = new ArrayList<>();

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            jobs.add(documentAdapter);
            return null;
        }
    }
}
