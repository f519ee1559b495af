/*
 * Builds the settings screen in code and handles the two backup flows that its entries start. The
 * layout is built in onCreate: preferences go into three categories, which go into one
 * PreferenceScreen. Most clicks go to SettingsClickListener with an integer selector, and the
 * backup entries' results come back through onActivityResult. That method either packs
 * shared-preference XML files into a backup stream or reads a backup's manifest and asks before
 * restoring. onStart hides or shows the ad-consent entry, and onDestroy shuts down the consent and
 * license helpers created in onCreate.
 */
package it.Bratatix.calcoliinformatici.ui.activity

import ads.ConsentManager
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import backup.AppDataDialogHost
import com.google.ads.consent.ConsentInformation
import app.consent.ConsentManager as HuaweiAdsConsent
import app.listeners2.DialogActionListener
import it.Bratatix.calcoliinformatici.utils.Lingue
import it.lannono.calcoliinformatici.huawei.R
import it.lannono.debugutilsx.ActivityInfoDevice
import it.lannono.materialpreferencesx.ListPreference
import it.lannono.materialpreferencesx.Preference
import it.lannono.materialpreferencesx.PreferenceCategory
import it.lannono.materialpreferencesx.PreferenceScreen
import it.lannono.materialpreferencesx.SwitchPreference
import java.io.File
import java.io.FileNotFoundException
import java.text.DateFormat
import java.util.LinkedHashSet
import java.util.Locale
import java.util.zip.ZipInputStream
import app.language.LanguageManager
import app.license.LicenseChecker
import app.listeners.DialogClickListener
import app.listeners.RestartMainActivityAction
import app.listeners.SettingsClickListener
import org.json.JSONException
import org.json.JSONObject
import utils.AppUtils

/**
 * Settings activity; its layout is built in code rather than inflated from XML, so every
 * preference's icon, key and listener is set here.
 */
class ActivityImpostazioni : GeneralActivity() {

    /**
     * Created in onCreate and used only when the launch intent carries the extra checked below;
     * onDestroy sets its finished flag.
     */
    lateinit var bundleDatiApplicazioneGenerator: LicenseChecker
    /**
     * Assigned in onCreate and read in onStart, which changes only its visibility; onCreate must
     * run before onStart so this lateinit is set.
     */
    private lateinit var preferenceAdConsent: Preference
    /**
     * Both consent helpers are created in onCreate and torn down in onDestroy, where any form or
     * dialog they still hold is dismissed.
     */
    lateinit var admobConsentManager: ConsentManager
    lateinit var huaweiAdsConsent: HuaweiAdsConsent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityTitle(R.string.impostazioni)

        // Both consent helpers take this activity, so they must not outlive it; onDestroy marks
        // them dismissed.
        admobConsentManager = ConsentManager(this)
        huaweiAdsConsent = HuaweiAdsConsent(this)

        bundleDatiApplicazioneGenerator = LicenseChecker(this)

        PreferenceManager.getDefaultSharedPreferences(this)

        // Only the presence of the extra matters; its value is never read. The screen below is
        // still built, but the license callback opens the device-info activity with the callback's
        // result and finishes this one.
        if (intent.getStringExtra("kbisdi") != null) {
            bundleDatiApplicazioneGenerator.checkLicense {
                val infoDeviceIntent = Intent(this, ActivityInfoDevice::class.java)
                infoDeviceIntent.putExtra(
                    "bundle_dati_applicazione",
                    it
                )
                // Passes 0 under "res_id_theme" to the device-info activity.
                infoDeviceIntent.putExtra("res_id_theme", 0)
                startActivity(infoDeviceIntent)
                finish()
            }
        }

        val preferenceScreen = PreferenceScreen(this)

        val categoriaGenerali =
            PreferenceCategory(this, R.string.impostazioni_generali)
        val categoriaBackup = PreferenceCategory(this, R.string.backup)
        val categoriaDebug = PreferenceCategory(this, R.string.debug)

        val preferenceLingua = ListPreference(this, R.string.lingua, "language")
        preferenceLingua.setIcon(R.drawable.pref_lingua)
        // Both the names and the codes come from one LanguageManager built on Lingue.lingue, so
        // the entries and their values line up by position.
        val languageManager = LanguageManager(this, Lingue.lingue)
        preferenceLingua.setEntries(languageManager.getLanguageNames())
        preferenceLingua.setEntryValues(languageManager.getLanguageCodes())
        // Sets the selected value to the code of the system language, as reported by the manager.
        preferenceLingua.setValue(languageManager.getSystemLanguage().code)
        // A change of language triggers RestartMainActivityAction, so the new locale takes effect
        // through a restart and not in place.
        preferenceLingua.setPreferenceChangeListener(RestartMainActivityAction(this))
        preferenceLingua.updateView()
        categoriaGenerali.addView(preferenceLingua)

        val preferenceOrdinaElementi = Preference(this, R.string.ordina_calcoli)
        preferenceOrdinaElementi.setIcon(R.drawable.pref_ordina)
        preferenceOrdinaElementi.setOnClickListener(
            SettingsClickListener(this, 3)
        )
        categoriaGenerali.addView(preferenceOrdinaElementi)

        val preferenceMostraPreferiti = SwitchPreference(
            this,
            R.string.preferiti_all_avvio,
            "mostra_preferiti_all_avvio"
        )
        preferenceMostraPreferiti.setIcon(R.drawable.pref_preferiti)
        categoriaGenerali.addView(preferenceMostraPreferiti)

        val preferenceMostraChangelog = SwitchPreference(
            this, R.string.changelog_avvio,
            "mostra_changelog_all_avvio"
        )
        preferenceMostraChangelog.setIcon(R.drawable.pref_changelog)
        preferenceMostraChangelog.setSummary(R.string.changelog_avvio_descr)
        // The changelog switch starts checked when nothing is stored, while the
        // scientific-notation switch below starts unchecked.
        preferenceMostraChangelog.setDefaultChecked(true)
        categoriaGenerali.addView(preferenceMostraChangelog)

        val preferenceUsaNotazioneScientifica = SwitchPreference(
            this, R.string.usa_notazione_scientifica,
            "usa_notazione_scientifica"
        )
        preferenceUsaNotazioneScientifica.setIcon(R.drawable.pref_notaz_scientifica)
        preferenceUsaNotazioneScientifica.setDefaultChecked(false)
        categoriaGenerali.addView(preferenceUsaNotazioneScientifica)

        val preferenceFormatoNumerico = ListPreference(
            this, R.string.formato_numerico,
            "number_format"
        )
        preferenceFormatoNumerico.setIcon(R.drawable.pref_number_format)
        // A format that has a locale is shown as the "automatic" label. Any other format is shown
        // as a sample number built from its separators: with thousandsSeparator '.' and separator
        // ',' the entry reads "1.234.567,89".
        preferenceFormatoNumerico.setEntries(AppUtils.getNumberFormats(Locale.getDefault()).map {
            if (it.locale != null) {
                getString(R.string.automatico)
            } else {
                "1${it.thousandsSeparator}234${it.thousandsSeparator}567${it.separator}89"
            }
        })
        // The values are the formats' toString() forms, taken from a second getNumberFormats call
        // with the same locale; they pair with the entries above by index, so both calls must
        // return the formats in the same order.
        preferenceFormatoNumerico.setEntryValues(AppUtils.getNumberFormats(Locale.getDefault()).map { it.toString() })
        // Index 0 is chosen when no value is stored.
        preferenceFormatoNumerico.setDefaultIndex(0)
        preferenceFormatoNumerico.updateView()
        categoriaGenerali.addView(preferenceFormatoNumerico)

        val preferenceLicenza = Preference(this, R.string.licenza)
        preferenceLicenza.setIcon(R.drawable.pref_licenza)
        preferenceLicenza.setOnClickListener(
            SettingsClickListener(this, 0)
        )
        categoriaGenerali.addView(preferenceLicenza)

        val preferenceTrTranslatorTool =
            Preference(this, R.string.tr_translator_tool)
        preferenceTrTranslatorTool.setIcon(R.drawable.pref_translator_tool)
        preferenceTrTranslatorTool.setOnClickListener(
            SettingsClickListener(
                this,
                2
            )
        )
        categoriaGenerali.addView(preferenceTrTranslatorTool)

        val preferenceResetApp = Preference(this, R.string.reset_app_titolo)
        preferenceResetApp.setIcon(R.drawable.pref_reset_app)
        preferenceResetApp.setOnClickListener(
            SettingsClickListener(this, 5)
        )
        categoriaGenerali.addView(preferenceResetApp)

        // Kept in a field because onStart changes its visibility after the screen is built.
        preferenceAdConsent = Preference(this, R.string.consenso_annunci_personalizzati)
        preferenceAdConsent.setIcon(R.drawable.pref_ad)
        preferenceAdConsent.setSummary(R.string.consenso_annunci_personalizzati_descr)
        preferenceAdConsent.setOnClickListener(
            SettingsClickListener(
                this,
                4
            )
        )
        categoriaGenerali.addView(preferenceAdConsent)

        val preferenceEffettuaBackupImpostazioni =
            Preference(this, R.string.effettua_backup_impostazioni)
        preferenceEffettuaBackupImpostazioni.setIcon(R.drawable.pref_backup_impostazioni)
        preferenceEffettuaBackupImpostazioni.setOnClickListener(
            SettingsClickListener(
                this,
                1
            )
        )
        categoriaBackup.addView(preferenceEffettuaBackupImpostazioni)

        val preferenceRipristinaBackupImpostazioni =
            Preference(this, R.string.ripristina_backup_impostazioni)
        preferenceRipristinaBackupImpostazioni.setIcon(R.drawable.pref_ripristina_backup)
        preferenceRipristinaBackupImpostazioni.setOnClickListener(
            SettingsClickListener(this, 6)
        )
        categoriaBackup.addView(preferenceRipristinaBackupImpostazioni)

        // Uses DialogClickListener instead of SettingsClickListener, and also passes in the
        // preference itself.
        val preferenceCommandLine = Preference(this, R.string.command_line)
        preferenceCommandLine.setIcon(R.drawable.pref_debug)
        preferenceCommandLine.setOnClickListener(
            DialogClickListener(
                preferenceCommandLine, this,
                0
            )
        )
        categoriaDebug.addView(preferenceCommandLine)

        // Categories show in the order they are added here: general, then backup, then debug.
        preferenceScreen.container.addView(categoriaGenerali)
        preferenceScreen.container.addView(categoriaBackup)
        preferenceScreen.container.addView(categoriaDebug)

        setContentView(preferenceScreen)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // Takes the settings item out of the menu the superclass built; returning true keeps the
        // menu shown.
        menu.removeItem(R.id.impostazioni)
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 58 writes a backup and 59 restores one. Both need RESULT_OK and a non-null
        // Intent, and any other code or result is ignored.
        when (requestCode) {
            58 -> if (resultCode == RESULT_OK && data != null) {
                val uri = data.data
                val backup = AppDataDialogHost(this)
                val fileNames = arrayOf(
                    backup.context.packageName + "_preferences", "appirater_prefs", "TranslateTool",
                    "ordine_elementi_schede", "WolDevices"
                )
                // Only files that exist are queued; a missing one is logged and skipped, so a
                // partial backup can still be written.
                for (fileName in fileNames) {
                    val file = File(backup.sharedPrefsDir, "$fileName.xml")
                    if (file.exists()) {
                        backup.filesToBackup.add(file)
                    } else {
                        Log.w("a", "File \"" + file.absolutePath + "\" non trovato!")
                    }
                }
                // keys of the default preferences that are left out of the backup
                val prefsFileName = backup.context.packageName + "_preferences"
                val excludedKeys = arrayOf("vf", "vfk", "SETTINGS")
                // Merges the keys with any exclusion set already registered for the default
                // preferences file, so earlier entries are kept and duplicates fold together.
                val keys = backup.excludedKeys[prefsFileName]?.toMutableSet() ?: LinkedHashSet()
                keys.addAll(excludedKeys)
                backup.excludedKeys[prefsFileName] = keys
                // The file list and exclusions are set up before the null check, but nothing is
                // written without a target URI.
                if (uri == null) {
                    Toast.makeText(backup.context, R.string.errore_creazione_backup, Toast.LENGTH_LONG).show()
                } else {
                    try {
                        // Only FileNotFoundException from opening the stream is caught here; other
                        // failures from writeBackup are not handled in this method.
                        backup.writeBackup(backup.context.contentResolver.openOutputStream(uri))
                    } catch (e: FileNotFoundException) {
                        Toast.makeText(backup.context, R.string.errore_creazione_backup, Toast.LENGTH_LONG).show()
                    }
                }
            }
            59 -> if (resultCode == RESULT_OK && data != null) {
                val uri = data.data
                val backup = AppDataDialogHost(this)
                // Backups whose manifest reports an "App build" below 61 are refused further down.
                backup.minimumAppBuild = 61
                if (uri == null) {
                    Toast.makeText(backup.context, R.string.errore_ripristino_backup, Toast.LENGTH_LONG).show()
                    return
                }
                // This first stream is used only to find the manifest. The zip scan reads it to
                // the end and closes it, so a fresh stream is opened afterwards for the restore.
                val inputStream = try {
                    backup.context.contentResolver.openInputStream(uri)
                } catch (e: Exception) {
                    Toast.makeText(backup.context, R.string.errore_ripristino_backup, Toast.LENGTH_LONG).show()
                    return
                }
                // reads manifest.json from the backup archive
                var manifest: JSONObject? = null
                if (inputStream != null) {
                    var zipStream: ZipInputStream? = null
                    try {
                        zipStream = ZipInputStream(inputStream)
                        while (true) {
                            // Every entry is scanned; if more than one ends with manifest.json,
                            // the last one parsed wins.
                            val entry = zipStream.nextEntry ?: break
                            val name = entry.name
                            if (AppDataDialogHost.fileNameFromPath(name).endsWith("manifest.json")) {
                                val builder = StringBuilder()
                                val buffer = ByteArray(1024)
                                while (true) {
                                    val read = zipStream.read(buffer)
                                    if (read == -1) break
                                    // Reads the entry in 1024-byte chunks until read returns -1,
                                    // which marks the end of the current entry rather than of the
                                    // archive.
                                    builder.append(String(buffer, 0, read, Charsets.UTF_8))
                                }
                                manifest = JSONObject(builder.toString())
                            }
                            zipStream.closeEntry()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        try {
                            zipStream?.close()
                        } catch (e: Exception) {
                        }
                    }
                }
                val restoreStream = try {
                    backup.context.contentResolver.openInputStream(uri)
                } catch (e: Exception) {
                    null
                }
                if (manifest != null && restoreStream != null) {
                    val minimumAppBuild = backup.minimumAppBuild
                    // optInt falls back to the threshold itself, so a manifest without "App build"
                    // passes the check. A build of 60 is below 61 and is rejected, while 61 or
                    // higher continues.
                    if (minimumAppBuild != null && manifest.optInt("App build", minimumAppBuild) < minimumAppBuild) {
                        val builder = AlertDialog.Builder(backup.context)
                        builder.setMessage(R.string.backup_creato_con_versione_non_compatibile)
                        builder.setPositiveButton(android.R.string.ok, null)
                        builder.create().show()
                        restoreStream.close()
                        return
                    }
                    val builder = AlertDialog.Builder(backup.context)
                    try {
                        // getString and the other getters throw JSONException when a field is
                        // missing or has the wrong type, and that lands in the catch below with an
                        // error toast. A backup from another package is rejected outright.
                        if (manifest.getString("Package") == backup.context.packageName) {
                            builder.setMessage(
                                "\nPackage:  " + manifest.getString("Package") +
                                        "\nManifest version:  " + manifest.getInt("Manifest version") +
                                        "\nApp version:  " + manifest.getString("App version") +
                                        "\nApp build:  " + manifest.getInt("App build") +
                                        "\nDate:  " + DateFormat.getDateTimeInstance().format(manifest.getLong("Date")) + "\n"
                            )
                            builder.setTitle(R.string.ripristina_backup_impostazioni)
                            builder.setPositiveButton(
                                R.string.ripristina_backup,
                                DialogActionListener(backup, restoreStream, 1)
                            )
                            builder.setNegativeButton(android.R.string.cancel, null)
                            builder.create().show()
                        } else {
                            Toast.makeText(backup.context, R.string.errore_ripristino_backup, Toast.LENGTH_LONG).show()
                            restoreStream.close()
                        }
                    } catch (e: JSONException) {
                        Toast.makeText(backup.context, R.string.errore_ripristino_backup, Toast.LENGTH_LONG).show()
                        e.printStackTrace()
                        restoreStream.close()
                    }
                } else {
                    // Reached when the manifest could not be read or the second stream could not
                    // be opened; in the latter case restoreStream is null, hence the safe call.
                    Toast.makeText(backup.context, R.string.errore_ripristino_backup, Toast.LENGTH_LONG).show()
                    restoreStream?.close()
                }
            }
        }
    }

    override fun onDestroy() {
        // Marks both consent helpers as dismissed and closes any form or dialog they still show.
        // Then it flags the license checker as finished, all before the superclass teardown.
        admobConsentManager.isDismissed = true
        admobConsentManager.form?.dismiss()
        huaweiAdsConsent.isDismissed = true
        huaweiAdsConsent.dialog?.dismiss()
        bundleDatiApplicazioneGenerator.finished = true
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        when {
            // Conditions are checked in order, so the pro version always hides the consent entry,
            // whatever the ad-network branches say.
            isProVersion -> preferenceAdConsent.visibility = View.GONE
            "huawei" == "google" -> {
                val context = admobConsentManager.context
                // Visibility depends on the consent SDK reporting the request as inside the EEA or
                // of unknown location, and on the helper holding a context.
                preferenceAdConsent.visibility =
                    if (context != null && ConsentInformation.getInstance(context)
                            .isRequestLocationInEeaOrUnknown
                    ) View.VISIBLE else View.GONE
            }
            "huawei" == "huawei" -> {
                // Shown only when consentGiven is exactly true; false or null hides it.
                preferenceAdConsent.visibility =
                    if (HuaweiAdsConsent.consentGiven == true) View.VISIBLE else View.GONE
            }
        }
    }

    companion object {}
}
