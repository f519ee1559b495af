package app.listeners

import android.widget.Toast
import app.util.ToastHelper
import it.Bratatix.calcoliinformatici.ui.activity.ActivityImpostazioni

class ShowToastCallback(
    private val activity: ActivityImpostazioni
) : (String?) -> Unit {

    override fun invoke(errorMessage: String?) {
        errorMessage?.also {
            ToastHelper.makeToast(activity, it, Toast.LENGTH_LONG).show()
        }
    }
}
