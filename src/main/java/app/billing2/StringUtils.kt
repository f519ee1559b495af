/*
 * Builds text and picks store-specific package names, links and labels from a store number. Every
 * store helper tests only for 2, so any other value, 0 or an unknown store included, gets the
 * Google Play answer; for example storePrefixFor(2) followed by an app id gives an AppGallery web
 * link.
 */
package app.billing2

/** String building helpers and the links of the stores (store 1 = Google Play, 2 = Huawei AppGallery). */
object StringUtils {

    private const val HUAWEI = 2

    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("")

    @JvmStatic
    fun startBuilder(start: String): StringBuilder = StringBuilder(start)

    @JvmStatic
    fun replace(text: String, old: String, new: String, ignoreCase: Boolean): String =
        text.replace(old, new, ignoreCase)

    @JvmStatic
    fun packageNameFor(store: Int): String =
        if (store == HUAWEI) "com.huawei.appmarket" else "com.android.vending"

    @JvmStatic
    fun installedPrefixFor(store: Int): String =
        if (store == HUAWEI) "appmarket://details?id=" else "market://details?id="

    @JvmStatic
    fun storePrefixFor(store: Int): String =
        if (store == HUAWEI) "https://appgallery.huawei.com/app/" else "https://play.google.com/store/apps/details?id="

    @JvmStatic
    fun storeName(store: Int): String = if (store == HUAWEI) "Huawei AppGallery" else "Google Play Store"

    @JvmStatic
    fun paymentMethodsUrl(store: Int): String =
        if (store == HUAWEI) "https://consumer.huawei.com/en/support/"
        else "https://support.google.com/googleplay/answer/2651410"

    @JvmStatic
    fun paidAppAvailabilityUrl(store: Int): String =
        if (store == HUAWEI) "https://appgallery.huawei.com/"
        else "https://support.google.com/googleplay/android-developer/table/3541286"
}
