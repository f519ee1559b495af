package app.web

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog

/** Shows one of the documents linked by a consent dialog (terms, privacy policy) in a web view inside a dialog. */
class ConsentLinkDialog(private val context: Context) {

    fun openUrl(url: String) {
        val webView = WebView(context)
        webView.webViewClient = WebViewClient()
        webView.loadUrl(url)
        AlertDialog.Builder(context)
            .setView(webView)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
