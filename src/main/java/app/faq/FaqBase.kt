package app.faq

import app.forms.FeedbackEmailHelper
import app.license.StoreProvider

// Holds the FAQ items and what their answers link to; subclasses add the items.
abstract class FaqBase {
    lateinit var storeManager: StoreProvider
    lateinit var packagePro: String
    lateinit var urlTranslate: String
    lateinit var mailSender: FeedbackEmailHelper
    val listaFaq = ArrayList<FaqItem>()

    abstract fun addFaqItems()

    fun add(item: FaqItem) {
        listaFaq.add(item)
    }
}
