/*
 * Funnels results from several listener interfaces into one lambda: each override passes its
 * single argument (a title, bitmap, error text, message, error code or status) unchanged to
 * callback, so the receiver must tell the kinds apart by runtime type.
 */
package ads

import android.graphics.Bitmap
import app.billing.ui.MessageCallback
import app.consent.ConsentManager
import app.consent.ErrorMapper
import app.consent.PurchaseErrors
import app.consent.TitleLoader
import screenshot.ScreenshotCapturer

/**
 * The callback takes Any? because values of different types arrive here; a null can come from
 * onCaptured, onResult, showMessage or onMessage alike, so null alone does not identify its
 * source.
 */
class CallbackAdapter(private val callback: (Any?) -> Unit) : ResultCallback, TitleLoader.Listener, ErrorMapper.Listener, ScreenshotCapturer.ResultCallback, MessageCallback,
    PurchaseErrors.MessageCallback, ConsentManager.ConsentStatusCallback {
    override fun onTitleLoaded(dialogTitle: String) {
        callback.invoke(dialogTitle)
    }

    override fun onCaptured(bitmap: Bitmap?) {
        callback.invoke(bitmap)
    }

    override fun onResult(errorDescription: String?) {
        callback.invoke(errorDescription)
    }

    override fun onErrorCode(errorCode: Int) {
        callback.invoke(errorCode)
    }

    override fun showMessage(message: String?) {
        callback.invoke(message)
    }

    override fun onMessage(s: String?) {
        callback.invoke(s)
    }

    override fun onConsentStatus(status: Int) {
        callback.invoke(status)
    }
}
