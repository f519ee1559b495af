/*
 * Starts printing as soon as the WebView finishes loading a page. It gets the system PrintManager
 * through the stored PrintContext and passes it the WebView's own print adapter under the given
 * document and job names, with default attributes. URL loads are never intercepted, so navigation
 * stays inside the WebView.
 */
package app.print;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PrintWebViewClient extends WebViewClient {
    public final PrintContext printContext;
    public final WebView webView;
    public final String documentName;
    public final String jobName;

    public PrintWebViewClient(PrintContext printContext, WebView webView, String documentName, String jobName) {
        this.printContext = printContext;
        this.webView = webView;
        this.documentName = documentName;
        this.jobName = jobName;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView view, String url) {
        // Each call of onPageFinished starts a separate print job, using the stored webView and
        // not the view argument.
        PrintManager printManager = (PrintManager) this.printContext.context.getSystemService(Context.PRINT_SERVICE);
        PrintDocumentAdapter printAdapter = this.webView.createPrintDocumentAdapter(this.documentName);
        // Without a print service nothing is printed.
        if (printManager != null) {
            try {
                printManager.print(this.jobName, printAdapter, new PrintAttributes.Builder().build());
            } catch (IllegalStateException | ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load every URL itself instead of handing it to another
        // app.
        return false;
    }
}
