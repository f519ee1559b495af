/*
 * Builds the calculator tabs. getSchede returns four Scheda objects: the preferiti tab with no
 * elements added here, then calcoli, stringhe and risorse, filled by the private Scheda.add
 * extension. That extension wraps a title, a fragment class, an icon and an id into an ElementItem
 * and passes it to addElemento. The companion's groups list is built once, on first use of the
 * companion, by calling getSchede on a fresh instance. Each later call to getSchede returns new
 * Scheda objects with the same content. Within each apply block, elements reach addElemento in the
 * order of the add calls.
 */
package elements

import it.Bratatix.calcoliinformatici.ui.main.*
import it.Bratatix.calcoliinformatici.ui.resources.*
import it.Bratatix.calcoliinformatici.ui.strings.*
import it.lannono.calcoliinformatici.huawei.R
import ui.tabs.ElementItem
import ui.tabs.Scheda
import ui.tabs.SchedeProvider

/**
 * The calculator list: the favourites tab, then one tab per group of calculator screens
 * (ui.main, ui.strings, ui.resources), each element opening its fragment. Every call builds the
 * tabs anew, so changing one never changes another's.
 */
class ElementRepository : SchedeProvider() {

    /**
     * Each Scheda takes a string id, a title resource and an icon resource. The three filled tabs
     * get 21, 9 and 8 elements, 38 in all.
     */
    override fun getSchede(): List<Scheda> = listOf(
        Scheda("preferiti", R.string.preferiti, R.drawable.ic_tab_preferiti),
        Scheda("calcoli", R.string.calcoli, R.drawable.ic_tab_calcoli).apply {
            // The last argument is the element's string id. No two elements in these lists share
            // an id, and none of them repeats a tab id.
            add(R.string.conversione_base, FragmentConversioneBase::class.java, R.drawable.ic_calcolo_conversione_base, "conversione_base")
            add(R.string.complemento_a_uno, FragmentTabOnesComplement::class.java, R.drawable.ic_calcolo_complemento_a_uno, "complemento_a_uno")
            add(R.string.complemento_a_due, FragmentTabTwosComplement::class.java, R.drawable.ic_calcolo_complemento_a_due, "complemento_a_due")
            add(R.string.modulo_e_segno, FragmentTabSignedMagnitude::class.java, R.drawable.ic_calcolo_modulo_e_segno, "modulo_e_segno")
            add(R.string.operazioni_bit_a_bit, FragmentBitwise::class.java, R.drawable.ic_calcolo_operazioni_bit_a_bit, "operazioni_bit_a_bit")
            add(R.string.shift_rotate, FragmentShiftRotate::class.java, R.drawable.ic_calcolo_shift_rotate, "shift_rotate")
            add(R.string.conversione_byte, FragmentTabConversioneByte::class.java, R.drawable.ic_calcolo_conversione_byte, "conversione_byte")
            add(R.string.trasferimento_dati, FragmentDataTransfer::class.java, R.drawable.ic_calcolo_trasferimento_dati, "trasferimento_dati")
            // The arguments follow the order of the add parameters: title, fragment class, icon,
            // id. A swapped pair of Int resources would still compile, so the order must be
            // checked by eye.
            add(R.string.calcolo_poe, FragmentPoeCalculations::class.java, R.drawable.ic_calcolo_calcolo_poe, "calcolo_poe")
            add(R.string.calcolo_subnet, FragmentSubnetCalculations::class.java, R.drawable.ic_calcolo_calcolo_subnet, "calcolo_subnet")
            add(R.string.wake_on_lan, FragmentWakeOnLan::class.java, R.drawable.ic_calcolo_wake_on_lan, "wake_on_lan")
            add(R.string.rgb_esadecimale, FragmentRgbEsadecimale::class.java, R.drawable.ic_calcolo_rgb, "rgb_esadecimale")
            add(R.string.timestamp, FragmentTabTimestamp::class.java, R.drawable.ic_calcolo_timestamp, "timestamp")
            add(R.string.generazione_password, FragmentPasswordGenerator::class.java, R.drawable.ic_calcolo_password, "generazione_password")
            add(R.string.robustezza_password, FragmentRobustezzaPassword::class.java, R.drawable.ic_calcolo_robustezza_password, "robustezza_password")
            add(R.string.generazione_numeri, FragmentNumberGenerator::class.java, R.drawable.ic_calcolo_numeri_casuali, "generazione_numeri")
            // md5, sha and crc32 share ic_calcolo_hash, so icons do not tell elements apart; only
            // the ids do.
            add(R.string.md5, FragmentMD5::class.java, R.drawable.ic_calcolo_hash, "md5")
            add(R.string.sha, FragmentSha::class.java, R.drawable.ic_calcolo_hash, "sha")
            add(R.string.crc32, FragmentCrc::class.java, R.drawable.ic_calcolo_hash, "crc32")
            add(R.string.base64, FragmentTabBase64::class.java, R.drawable.ic_calcolo_base64, "base64")
            add(R.string.codifica_url, FragmentTabUrl::class.java, R.drawable.ic_calcolo_url, "codifica_url")
        },
        Scheda("stringhe", R.string.stringhe, R.drawable.ic_tab_stringhe).apply {
            // The stringhe tab uses the same add extension. Its receiver here is the Scheda
            // created on the line above.
            add(R.string.testo_ascii, FragmentTabTextAscii::class.java, R.drawable.ic_calcolo_testo_ascii, "testo_ascii")
            add(R.string.testo_binario, FragmentTabTextBinary::class.java, R.drawable.ic_calcolo_testo_binario, "testo_binario")
            add(R.string.testo_esadecimale, FragmentTabTextHex::class.java, R.drawable.ic_calcolo_testo_esadecimale, "testo_esadecimale")
            add(R.string.rimuovi_accenti, FragmentTextCleanAccented::class.java, R.drawable.ic_calcolo_rimuovi_accenti, "rimuovi_accenti")
            add(R.string.conta_caratteri, FragmentTextCount::class.java, R.drawable.ic_calcolo_conta_caratteri, "conta_caratteri")
            add(R.string.inverti_testo, FragmentTextInversion::class.java, R.drawable.ic_calcolo_inverti_testo, "inverti_testo")
            add(R.string.rimuovi_spazi_testo, FragmentTextRemoveSpace::class.java, R.drawable.ic_calcolo_rimuovi_spazi_testo, "rimuovi_spazi_testo")
            add(R.string.sostituisci_testo, FragmentTextReplacement::class.java, R.drawable.ic_calcolo_sostituisci_testo, "sostituisci_testo")
            add(R.string.maiuscolo_minuscolo, FragmentTextUpperLowerCase::class.java, R.drawable.ic_calcolo_maiuscolo_minuscolo, "maiuscolo_minuscolo")
        },
        Scheda("risorse", R.string.risorse, R.drawable.ic_tab_risorse).apply {
            // The risorse tab lists reference screens such as the ASCII table and the Unix
            // commands, each with its own id.
            add(R.string.tabella_ascii, FragmentCaratteriAscii::class.java, R.drawable.ic_calcolo_tabella_ascii, "tabella_ascii")
            add(R.string.caratteri_html, FragmentCaratteriHtml::class.java, R.drawable.ic_calcolo_caratteri_html, "caratteri_html")
            add(R.string.codifica_caratteri, FragmentCodificaCaratteri::class.java, R.drawable.ic_calcolo_codifica_caratteri, "codifica_caratteri")
            add(R.string.codici_paesi, FragmentCountryCodes::class.java, R.drawable.ic_calcolo_codici_paesi, "codici_paesi")
            add(R.string.porte_logiche, FragmentPorteLogiche::class.java, R.drawable.ic_calcolo_porte_logiche, "porte_logiche")
            add(R.string.comandi_unix, FragmentTabComandiUnix::class.java, R.drawable.ic_calcolo_comandi_unix, "comandi_unix")
            add(R.string.codici_lingue, FragmentTabLanguageCodes::class.java, R.drawable.ic_calcolo_codici_lingue, "codici_lingue")
            add(R.string.colori_material, FragmentTabMaterialColors::class.java, R.drawable.ic_calcolo_colori_material, "colori_material")
        },
    )

    /**
     * The companion is initialised on first access. That is when groups calls getSchede.
     */
    companion object {
        // With JvmField, Java code reads ElementRepository.groups as a plain static field, with no
        // getter.
        @JvmField
        val groups: List<Scheda> = ElementRepository().getSchede()

        // The extension is private to the companion, yet getSchede can call it, because a class
        // can reach its companion's private members.
        private fun Scheda.add(resIdTitolo: Int, fragmentClass: Class<*>, resIdIcona: Int, id: String) =
            addElemento(ElementItem(resIdTitolo, fragmentClass, resIdIcona, id))
    }
}
