package app.guide

import android.content.Context
import it.lannono.androidutilsx.ui.MyActivity

class DescriptionStringResolver(
    activity: MyActivity
) : (Int) -> String {

    private val context: Context = activity

    // 0 means "no resource": an empty string is returned
    override fun invoke(resId: Int): String = if (resId != 0) {
        context.getString(resId)
    } else {
        ""
    }

}
