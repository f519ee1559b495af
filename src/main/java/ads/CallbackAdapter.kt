package ads

import android.graphics.Bitmap
import app.billing.ui.MessageCallback
import app.consent.ErrorMapper
import app.consent.TitleLoader
import screenshot.ScreenshotCapturer

class CallbackAdapter(private val callback: (Any?) -> Unit) : ResultCallback, TitleLoader.Listener, ErrorMapper.Listener, ScreenshotCapturer.ResultCallback, MessageCallback {
    override fun onTitleLoaded(dialogTitle: String) {
        callback.invoke(dialogTitle)
    }

    override fun onCaptured(bitmap: Bitmap) {
        callback.invoke(bitmap)
    }

    override fun onResult(errorDescription: String?) {
        callback.invoke(errorDescription)
    }

    override fun onErrorCode(errorCode: Int) {
        callback.invoke(errorCode)
    }

    override fun showMessage(message: String) {
        callback.invoke(message)
    }
}
