/*
 * Builds the about screen: it inflates the layout, makes this fragment the click listener of the
 * five buttons and four social images, and shows the privacy link as tappable HTML text. onClick
 * dispatches on the view id. It can show the changelog, open the store listing, show a contact
 * dialog, start the translator activity, open a social page or start an update check. The running
 * update check is kept in updateTask so that a new tap or onDestroy can cancel it. onResume
 * re-attaches the seven-tap logo listener and sets the displayed app name, adding the pro label
 * for premium users.
 */
package it.Bratatix.calcoliinformatici.ui.various

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.about.AboutClickListener
import app.license.StoreProvider
import links.PageOpener
import app.playstore.Changelog
import app.update.UpdateChecker
import utils.AppUtils
import it.lannono.androidutilsx.ui.view.TopAboutView
import it.lannono.calcoliinformatici.huawei.R
import it.lannono.translatortoolx.activity.ActivityTranslatorMain

class FragmentAbout : GeneralFragment(), View.OnClickListener {

    private lateinit var topAboutView: TopAboutView
    private lateinit var pageOpener: PageOpener
    /**
     * Holds the latest update check; it is null until verificaButton starts one and is null again
     * after onDestroy.
     */
    private var updateTask: UpdateChecker? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_about, container, false)

        view.findViewById<Button>(R.id.changelogButton).setOnClickListener(this)
        view.findViewById<Button>(R.id.votaButton).setOnClickListener(this)
        view.findViewById<Button>(R.id.contattaButton).setOnClickListener(this)
        view.findViewById<Button>(R.id.traduciButton).setOnClickListener(this)
        view.findViewById<Button>(R.id.verificaButton).setOnClickListener(this)

        // social
        view.findViewById<ImageView>(R.id.facebookImageView).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.twitterImageView).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.linkedinImageView).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.pinterestImageView).setOnClickListener(this)

        topAboutView = view.findViewById(R.id.top_about_view)
        pageOpener = PageOpener(requireContext())

        val privacyPolicyTextView = view.findViewById<TextView>(R.id.privacyPolicyTextView)
        // LinkMovementMethod is what makes the anchor in the HTML text respond to taps; without it
        // the link would be drawn but would not open.
        privacyPolicyTextView.movementMethod = LinkMovementMethod.getInstance()
        val privacyPolicyLink = "https://www.appmaker.example/privacy-policy/"
        privacyPolicyTextView.text = AppUtils.fromHtml("<a href=\"$privacyPolicyLink\">Privacy Policy</a>")

        // store flavor check
        if ("huawei" == "huawei") {
            view.findViewById<View>(R.id.check_update_tablerow).visibility = View.GONE
        }

        return view
    }

    override fun onDestroy() {
        // Cancels an update check that is still running when the fragment is destroyed, then drops
        // the reference so the fragment no longer holds the task.
        updateTask?.cancel(true)
        updateTask = null
        super.onDestroy()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.changelogButton -> {
                // createDialog may return null, and then no dialog is shown.
                Changelog(requireContext(), null).createDialog(true)?.show()
            }
            R.id.votaButton -> {
                val provider = StoreProvider(requireContext())
                // The package name comes from the provider's context, which is this app's own
                // package, so the listing opened is this app's.
                val packageName = provider.context.packageName
                provider.openStoreListing(packageName)
            }
            R.id.contattaButton -> {
                // The two choices are handled by AboutClickListener instances that differ only by
                // their 0 or 1 argument; cancel just dismisses the dialog.
                AlertDialog.Builder(requireContext())
                    .setMessage(R.string.contatta_dialog)
                    .setPositiveButton(R.string.faq, AboutClickListener(this, 0))
                    .setNeutralButton(R.string.contatta, AboutClickListener(this, 1))
                    .setNegativeButton(android.R.string.cancel, null)
                    .create()
                    .show()
            }

            R.id.traduciButton -> {
                startActivity(Intent(context, ActivityTranslatorMain::class.java))
            }
            R.id.facebookImageView -> {
                val facebookUrl = "https://www.facebook.com/ExampleDev"

                // Tries the app-specific URI first; if no activity can handle it, startActivity
                // throws and the catch opens the plain web URL through pageOpener instead.
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=$facebookUrl"))
                    pageOpener.context.startActivity(intent)
                } catch (e: Exception) {
                    pageOpener.openPage(facebookUrl)
                }
            }
            R.id.twitterImageView -> {
                val twitterUrl = "https://twitter.com/example_dev"

                pageOpener.openPage(twitterUrl)
            }
            R.id.linkedinImageView -> {
                val linkedinUrl = "https://www.linkedin.com/company/exampledev/"

                pageOpener.openPage(linkedinUrl)
            }
            R.id.pinterestImageView -> {
                val pinterestUrl = "https://www.pinterest.com/exampledev/"
                pageOpener.openPage(pinterestUrl)
            }
            R.id.verificaButton -> {

                val updateUrl = if ("huawei" == "huawei") {
                    "https://www.appmaker.example/_dataserver/update_calcoli_informatici_android_huawei.txt"
                } else {
                    "https://www.appmaker.example/_dataserver/update_calcoli_informatici_android.txt"
                }

                // Cancels any check still running before a new one starts, so repeated taps leave
                // at most one pending.
                updateTask?.cancel(true)

                // activity is null while the fragment is detached; in that case no task starts and
                // updateTask still points at the task just cancelled.
                activity?.let { a ->
                    val task = UpdateChecker(a, StoreProvider(a), updateUrl)
                    task.execute()
                    updateTask = task
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Set again on every resume; the seventh tap on the logo calls showEggDialog.
        topAboutView.setOn7thTouchLogoListener(::showEggDialog)
        // Example: a premium user sees the app_name string, a space and the pro string; everyone
        // else sees app_name alone.
        val appName = if (isPremium()) {
            "${getString(R.string.app_name)} ${getString(R.string.pro)}"
        } else {
            getString(R.string.app_name)
        }
        topAboutView.setAppName(appName)
    }

    // shown after seven taps on the logo
    private fun showEggDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.app_name)
            .setMessage(R.string.egg_messaggio)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
