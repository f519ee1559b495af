/*
 * Lists four other apps taken from an InterstitialLauncher. The store comes from the intent extra.
 * A tap hands the package name at that position to DialogClickListener.
 */
package it.lannono.allapplicationx

import ads.InterstitialLauncher
import ads.InterstitialLauncher.AppKind
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import app.license.StoreProvider
import app.listeners.DialogClickListener
import app.playstore.PackagePermissionRevoker
import it.Bratatix.calcoliinformatici.ui.activity.GeneralActivity
import it.lannono.calcoliinformatici.huawei.R

/**
 * The maker's other apps; tapping one opens its store page (Huawei AppGallery when extra store_is_huawei is true).
 */
class ActivityAllApps : GeneralActivity() {
    lateinit var storeManager: PackagePermissionRevoker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityTitle(R.string.altre_apps)
        // A missing extra counts as false.
        val isHuawei = intent.getBooleanExtra("store_is_huawei", false)
        storeManager = StoreProvider(this, if (isHuawei) PackagePermissionRevoker.HUAWEI else 1)
        val launcher = InterstitialLauncher(AppKind.ELECTRICAL_CALCULATIONS, AppKind.LIGHTING_CALCULATIONS, AppKind.ELECTRICAL_COST, AppKind.RASP_CONTROLLER)
        launcher.isHuawei = isHuawei
        // The same apps list supplies the labels and the click lookup, so a row's position always
        // matches apps[position].
        val apps = launcher.interstitials()
        setContentView(ListView(this).apply {
            // Only text1 of simple_list_item_2 is filled, so each row's second line stays empty.
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_2, android.R.id.text1, apps.map { getString(it.appName) })
            // this@ActivityAllApps is needed because inside apply, this is the ListView.
            setOnItemClickListener { _, view, position, _ -> DialogClickListener(this@ActivityAllApps, apps[position].packageName, 1).onClick(view) }
        })
    }

    companion object
}
