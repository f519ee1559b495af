package ads

import java.io.Serializable

/** One of the maker's apps advertised by the house interstitial (ActivityInternalInterstitial): name, description, art and package. */
class InterstitialInfo(
    val appName: Int,
    val appDescription: Int,
    val iconResource: Int,
    val bannerResource: Int,
    val packageName: String
) : Serializable
