/*
 * Builds and loads a consent form that offers personalized and non-personalized ads and links to a
 * fixed privacy policy URL. requestConsentForm wraps the lambda in ConsentResultCallback and hands
 * it to a ConsentFormCallback, which shows form once it loads. The listeners read isDismissed to
 * skip showing or reporting after dismissal. With a null context nothing happens and the lambda is
 * never called.
 */
package ads

import android.content.Context
import com.google.ads.consent.ConsentForm
import java.net.MalformedURLException
import java.net.URL

class ConsentManager(val context: Context?) {
    var form: ConsentForm? = null
    var isDismissed = false

    fun requestConsentForm(callback: (String?) -> Unit) {
        val consentResultCallback = ConsentResultCallback(callback)
        if (context != null) {
            var privacyUrl: URL? = null
            try {
                privacyUrl = URL("https://www.developer.example/privacy-policy/")
            } catch (e: MalformedURLException) {
                // If the URL cannot be built, privacyUrl stays null and is still passed to the
                // builder.
                e.printStackTrace()
            }

            try {
                form = ConsentForm.Builder(context, privacyUrl)
                        .withListener(ConsentFormCallback(this, consentResultCallback))
                        .withPersonalizedAdsOption()
                        .withNonPersonalizedAdsOption()
                        .build()
                form?.load()
            } catch (e: Exception) {
                e.printStackTrace()
                // A build or load exception is reported through the same callback as form errors,
                // using the exception's message.
                consentResultCallback.onResult(e.message)
            }
        }
    }

    class ConsentResultCallback(private val callback: (String?) -> Unit) : ResultCallback {
        override fun onResult(errorDescription: String?) {
            callback.invoke(errorDescription)
        }
    }
}
