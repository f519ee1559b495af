package it.Bratatix.calcoliinformatici.ui.activity

import android.os.Bundle
import android.view.Menu
import android.widget.ListView

import app.faq.FaqAdapter
import app.forms.FeedbackEmailHelper
import app.language.LanguageManager
import app.license.FaqItemsProvider
import app.license.StoreProvider

import it.Bratatix.calcoliinformatici.utils.Lingue
import it.lannono.calcoliinformatici.huawei.R

class ActivityFaq : GeneralActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActionBarTitle(R.string.faq)

        val lv = ListView(this)

        val languages = Lingue.lingue
        val systemLanguage = LanguageManager(this, languages).getSystemLanguage()
        val faqManager: FaqItemsProvider = if (systemLanguage.isSupported)
            FaqItemsProvider(1)
        else
            FaqItemsProvider(0)
        faqManager.apply {
            this.storeProvider = StoreProvider(this@ActivityFaq)
            this.packageName = getString(R.string.pkg_ick)
            this.translateUrl = "https://www.appdeveloper.example/android_apps/informatic_calculations/translate/"
            this.feedbackHelper = FeedbackEmailHelper(this@ActivityFaq).apply {
                buildSubject(this@ActivityFaq.isProVersion)
            }
        }
        faqManager.addFaqItems()
        val items = faqManager.listaFaq

        lv.adapter = FaqAdapter(this, items)

        setContentView(lv)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menu.removeItem(R.id.faq)
        return true
    }
}
