package elements

import it.Bratatix.calcoliinformatici.ui.activity.ActivityAbout
import it.Bratatix.calcoliinformatici.ui.activity.ActivityBilling
import it.Bratatix.calcoliinformatici.ui.activity.ActivityImpostazioni
import it.Bratatix.calcoliinformatici.ui.activity.ActivityMain
import it.lannono.calcoliinformatici.huawei.R
import ui.tabs.ElementItem

/**
 * Elements of the drawer that are screens of their own rather than calculators.
 * BOOK and ACTIVITY_MEDALS have no screen in this app, and no drawer item shows them.
 */
object ElementListaFragment {
    @JvmField
    val PRO = ElementItem(R.string.pro, ActivityBilling::class.java, R.drawable.ic_drawer_pro, "pro")

    @JvmField
    val SETTINGS = ElementItem(R.string.impostazioni, ActivityImpostazioni::class.java, R.drawable.ic_drawer_impostazioni, "impostazioni")

    @JvmField
    val ACTIVITY_ABOUT = ElementItem(R.string.about, ActivityAbout::class.java, R.drawable.ic_drawer_about, "about")

    @JvmField
    val BOOK = ElementItem(R.string.app_name, ActivityMain::class.java, R.mipmap.ic_launcher, "libro")

    @JvmField
    val ACTIVITY_MEDALS = ElementItem(R.string.app_name, ActivityMain::class.java, R.mipmap.ic_launcher, "medals")
}
