/*
 * Builds the FAQ list in code. A FaqItemsProvider is chosen by system language and given the
 * store, pro package, translation link and mail helper. It is then filled, and its items are shown
 * in a ListView that serves as the whole content view.
 */
package it.Bratatix.calcoliinformatici.ui.activity

import android.content.Context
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

        val listView = ListView(this)

        val languages = Lingue.lingue
        val systemLanguage = LanguageManager(this, languages).getSystemLanguage()
        // Index 1 is used for an Italian system language and 0 for any other language.
        val faqManager: FaqItemsProvider = if (systemLanguage.isItalian)
            FaqItemsProvider(1)
        else
            FaqItemsProvider(0)
        // Configured before addFaqItems is called and before listaFaq is read.
        faqManager.apply {
            this.storeManager = StoreProvider(this@ActivityFaq)
            this.packagePro = getString(R.string.pkg_ick)
            this.urlTranslate = "https://www.appdeveloper.example/android_apps/informatic_calculations/translate/"
            // The subject is built once here, from the pro state at creation time.
            this.mailSender = FeedbackEmailHelper(this@ActivityFaq as Context).apply {
                buildSubject(this@ActivityFaq.isProVersion)
            }
        }
        faqManager.addFaqItems()
        val items = faqManager.listaFaq

        listView.adapter = FaqAdapter(this, items)

        setContentView(listView)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // Removes the FAQ entry from the menu so this screen does not offer itself; removeItem
        // does nothing if the id is absent.
        menu.removeItem(R.id.faq)
        return true
    }
}
