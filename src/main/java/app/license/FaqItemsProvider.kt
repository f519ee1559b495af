/*
 * Builds the FAQ list by calling add once per question, in display order. The questions cover
 * buying, payment methods, restoring and moving a licence, the PRO Key and translating the app.
 * variant picks the language branch. Each branch reads the effective store type once and gets
 * every store name and URL from that value through StringUtils, so all answers refer to the same
 * store. Answers are HTML markup with raw tags or AppUtils.link and highlight, and some items also
 * carry a span object.
 */
package app.license

import app.faq.ActionSpan
import app.faq.BrowserLinkSpan
import app.faq.FaqBase
import app.faq.FaqItem
import app.faq.TextActionSpan
import app.billing2.StringUtils
import utils.AppUtils
import it.lannono.calcoliinformatici.huawei.BuildConfig

class FaqItemsProvider(val variant: Int) : FaqBase() {

    override fun addFaqItems() {
        // 0: English items, anything else: Italian items
        when (variant) {
            0 -> {
                // This one value drives the store name and all the URL helpers below; a value of 1
                // also appends extra sentences to two answers.
                val store = storeManager.getEffectiveStoreType()
                val storeName = StringUtils.storeName(store)
                // The extra sentence about phone credit and PayPal is added only when store is 1;
                // any other value adds an empty string, so the answer ends after the account
                // sentence.
                add(FaqItem(
                    "How can I make the purchase?",
                    "To make the purchase, you must associate a credit card or a prepaid card " +
                            "to your $storeName account." +
                            (if (store == 1) " In some countries you can also pay with phone " +
                                    "credit and PayPal." else "")
                ))

                // Written as a raw <a> tag rather than through AppUtils.link; the URL depends on
                // the same store value.
                add(FaqItem(
                    "What are the accepted payment methods?",
                    "Payment methods accepted by the $storeName: " +
                            "<a href=\"${StringUtils.paymentMethodsUrl(store)}\">" +
                            "full list</a>"
                ))

                // Only the English branch has this question, so in any flavor the English list has
                // one item more than the Italian one. With store 1 a paragraph about Huawei
                // AppGallery is appended, and BrowserLinkSpan is passed as the item's span.
                add(FaqItem(
                    "The Store does not support purchases in my country",
                    "Unfortunately, $storeName does not manage sales in some countries.<br>" +
                            "Verify if your country is not in this list:<br>" +
                            AppUtils.link(StringUtils.paidAppAvailabilityUrl(store), "Paid app availability") +
                            (if (store == 1) "<br><br>If the purchase is not available in your " +
                                    "country, you can also find the app on the alternative " +
                                    AppUtils.highlight("Huawei AppGallery") +
                                    " store (also available for non-Huawei devices)." else ""),
                    BrowserLinkSpan()
                ))

                // Restoring is tied to the same store account; the quoted option name is part of
                // the answer text.
                add(FaqItem(
                    "How can I restore the purchased subscription after resetting the device? " +
                            "How can I use the purchased subscription on a second device?",
                    "To restore the subscription on the new device you must be logged in to " +
                            "$storeName with the same account (email address) used for the " +
                            "purchase.<br>" +
                            "Finally, go to the app settings and select the \"Restore purchase\" " +
                            "option.<br><br>" +
                            "It is not possible to restore a purchase made with another account " +
                            "or using a different Store."
                ))

                add(FaqItem(
                    "I purchased the license on the $storeName, I can transfer it on an iPhone?",
                    "No, you can't transfer the license.<br>" +
                            "The app is distributed by two different Stores: " +
                            "$storeName for Android and Apple App Store for iOS.<br>" +
                            "In this case you must purchase a new license."
                ))

                // Compared with the build flavor string, so huawei builds never show the PRO Key
                // question.
                if (BuildConfig.FLAVOR == "google") {
                    // The link phrase is only underlined with <u> and has no href; besides the
                    // text, the item carries only the TextActionSpan made from storeManager and
                    // packagePro.
                    add(FaqItem(
                        "Some time ago I bought the PRO Key but it is no longer available, how " +
                                "can I reinstall it?",
                        "The PRO Key has been removed from the Store, however it is still " +
                                "available only for users who have previously purchased it.<br>" +
                                "You can find the old key <u>at this link</u>.<br><br>" +
                                "Remember to be logged in to the $storeName with the same " +
                                "account used for the purchase.",
                        TextActionSpan(storeManager, packagePro)
                    ))
                }

                // mailSender.recipient must be a non-null String here, or the as String cast
                // throws and the rest of the list is not added; ActionSpan wraps that same
                // mailSender.
                add(FaqItem(
                    "How do I translate the application into another language?",
                    "To translate the application go to " +
                            AppUtils.link(urlTranslate, "translation page") +
                            ". " +
                            "Updates existing languages or make a new translation: " +
                            "download translation file, translate it " +
                            "and send it to  ${AppUtils.highlight(mailSender.recipient as String)}" +
                            ". <br>" +
                            "IMPORTANT: translate only if you know the language, do not use " +
                            "Google Translator.",
                    ActionSpan(mailSender)
                )
                )
            }

            else -> {
                // The Italian branch repeats the store lookup and follows the English order, minus
                // the availability question.
                val store = storeManager.getEffectiveStoreType()
                val storeName = StringUtils.storeName(store)
                // The same store == 1 rule adds the phone-credit or PayPal sentence.
                add(FaqItem(
                    "Come posso effettuare l'acquisto?",
                    "Per effettuare l'acquisto, bisogna associare una carta di credito o una " +
                            "carta prepagata all'account $storeName." +
                            (if (store == 1) " " +
                                    "In alcuni Paesi è possibile pagare con credito telefonico " +
                                    "o PayPal." else "")
                ))

                // A raw <a> tag with the store-specific payment URL, as in the English item.
                add(FaqItem(
                    "Quali sono i metodi di pagamento accettati?",
                    "Metodi di pagamento accettati dal $storeName: " +
                            "<a href=\"${StringUtils.paymentMethodsUrl(store)}\">" +
                            "lista completa</a>"
                ))

                add(FaqItem(
                    "Come posso ripristinare l'abbonamento acquistato dopo " +
                            "aver resettato il dispositivo? Come posso utilizzare l'abbonamento " +
                            "acquistato su un secondo dispositivo?",
                    "Per ripristinare l'abbonamento sul nuovo dispositivo è necessario essere " +
                            "loggati al $storeName con lo stesso account (indirizzo email) " +
                            "usato per l'acquisto.<br>" +
                            "Infine recarsi sulle impostazioni dell'app e selezionare l'opzione " +
                            "\"Ripristina acquisto\".<br><br>" +
                            "Non è possibile ripristinare un acquisto effettuato con un altro " +
                            "account o usando uno Store differente."
                ))

                add(FaqItem(
                    "Ho acquistato la licenza su $storeName, è possibile trasferirla su " +
                            "un iPhone?",
                    "No, non è possibile trasferire la licenza.<br>" +
                            "L'app è distribuita da due Stores differenti: " +
                            "$storeName per Android e Apple App Store per iOS.<br>" +
                            "In questo caso è necessario acquistare una nuova licenza."
                ),
                )

                // The same google-only condition as the English PRO Key item.
                if (BuildConfig.FLAVOR == "google") {
                    add(FaqItem(
                        "Tempo fa ho acquistato la PRO Key ma adesso non è più disponibile, " +
                                "come posso reinstallarla?",
                        "La PRO Key è stata rimossa dallo Store, tuttavia è ancora disponibile " +
                                "solo per gli utenti che l'hanno acquistata in precedenza.<br>" +
                                "E' possibile trovare la vecchia chiave <u>a questo link</u>." +
                                "<br><br>" +
                                "Ricorda di essere loggato al $storeName con lo stesso account " +
                                "usato per l'acquisto.",
                        TextActionSpan(storeManager, packagePro)
                    ))
                }

                // The same String cast of mailSender.recipient and the same ActionSpan as in the
                // English branch.
                add(FaqItem(
                    "Come posso tradurre l'applicazione in un'altra lingua?",
                    "Per tradurre l'applicazione visita la " +
                            AppUtils.link(urlTranslate, "pagina di traduzione") +
                            ". " +
                            "Aggiorna una lingua esistente o crea una nuova traduzione: " +
                            "scarica il file di traduzione, traducilo " +
                            "e invialo a ${AppUtils.highlight(mailSender.recipient as String)}" +
                            ". <br>" +
                            "IMPORTANTE: traduci solo se conosci la lingua, non usare " +
                            "Google Translator.",
                    ActionSpan(mailSender)
                )
                )

            }

        }
    }

}
