/*
 * Describes other apps to cross-promote and opens an in-app interstitial for one of them. The
 * constructor keeps the AppKind values in the order given. interstitialsMap builds a fresh
 * InterstitialInfo per kind on each access and picks the package name by the isHuawei flag, so
 * changing the flag affects later calls. showInterstitial picks one entry at random, passes it in
 * the INTERNAL_INTERSTITIAL extra to ActivityInternalInterstitial, and then calls closeListener.
 */
package ads

import android.app.Activity
import android.content.Intent
import it.lannono.calcoliinformatici.huawei.R
import it.lannono.firebaseutilsx.ActivityInternalInterstitial
import kotlin.random.Random

class InterstitialLauncher(vararg apps: AppKind) {
    /**
     * showInterstitial calls this right after starting the interstitial activity;
     * InterstitialManager sets it so that a new ad load starts.
     */
    interface InterstitialClosedListener {
        fun onClosed()
    }

    enum class AppKind {
        ELECTRICAL_CALCULATIONS,
        LIGHTING_CALCULATIONS,
        ELECTRICAL_COST,
        COMPUTER_SCIENCE_CALCULATIONS,
        RASP_CONTROLLER;
    }

    private val apps: Array<out AppKind>
    /**
     * Read on every access of interstitialsMap, so it can be set after construction and still
     * choose the package names.
     */
    var isHuawei = false
    var closeListener: InterstitialClosedListener? = null

    // Package names depend on the store the app was built for
    private val interstitialsMap: Map<AppKind, InterstitialInfo>
        get() = mapOf(
                AppKind.ELECTRICAL_CALCULATIONS to InterstitialInfo(R.string.app_electrical_calculations, R.string.app_electrical_calculations_descr,
                        R.drawable.ic_launcher_electrical_calculations, R.drawable.banner_electrical_calculations,
                        if (isHuawei) "com.example.apps.calcolielettrici.huawei" else "com.example.calcolielettrici"),
                AppKind.LIGHTING_CALCULATIONS to InterstitialInfo(R.string.app_lighting_calculations, R.string.app_lighting_calculations_descr,
                        R.drawable.ic_launcher_lighting_calculations, R.drawable.banner_lighting_calculations,
                        if (isHuawei) "com.example.apps.calcoliilluminotecnici.huawei" else "com.example.calcoliilluminotecnici"),
                AppKind.ELECTRICAL_COST to InterstitialInfo(R.string.app_electrical_cost, R.string.app_electrical_cost_descr,
                        R.drawable.ic_launcher_electrical_cost, R.drawable.banner_electrical_cost,
                        if (isHuawei) "com.example.apps.spesaelettrica.huawei" else "com.example.spesaelettrica"),
                AppKind.COMPUTER_SCIENCE_CALCULATIONS to InterstitialInfo(R.string.app_informatic_calculations, R.string.app_informatic_calculations_descr,
                        R.drawable.ic_launcher_informatic_calculations, R.drawable.banner_computer_science_calculations,
                        if (isHuawei) "com.example.apps.calcoliinformatici.huawei" else "com.example.calcoliinformatici"),
                AppKind.RASP_CONTROLLER to InterstitialInfo(R.string.app_raspcontroller, R.string.app_raspcontroller_descr,
                        R.drawable.ic_launcher_raspcontroller, R.drawable.banner_raspcontroller,
                        if (isHuawei) "com.example.apps.raspcontroller.huawei" else "com.example.raspcontroller")
        )

    /** The advertised apps, in the order given. */
    fun interstitials(): List<InterstitialInfo> = apps.map {
            // Each requested kind must be in the map; a missing kind throws an exception naming it
            // rather than being skipped.
            with(interstitialsMap) {
                this[it] ?: throw Exception("La map interstitials non contiene l'app \"${it.name}\"")
            }
        }

    fun showInterstitial(activity: Activity) {
        val intent = Intent(activity, ActivityInternalInterstitial::class.java)
        val array = interstitials().toTypedArray()
        // Random.nextInt(size) yields an index from 0 to size minus 1, for example 0 to 2 for
        // three apps; with no apps passed, it throws IllegalArgumentException.
        intent.putExtra("INTERNAL_INTERSTITIAL", array[Random.nextInt(array.size)])
        activity.startActivity(intent)
        closeListener?.onClosed()
    }

    init {
        // The vararg is kept as given, duplicates included, so a kind passed twice is twice as
        // likely to be chosen.
        this.apps = apps
    }

    companion object
}
