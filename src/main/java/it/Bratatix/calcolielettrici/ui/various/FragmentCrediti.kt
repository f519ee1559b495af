/*
 * Builds the credits page by filling a library list with two entries and inflating one row per
 * entry into the library container. Each row shows the name, the address and an underlined License
 * label that opens a dialog. The address is a tappable link or plain text, depending on the list's
 * clickableLinks flag. The list is created from the fragment's context, and that same context is
 * reused to inflate rows and read strings.
 */
package it.Bratatix.calcolielettrici.ui.various

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import credits.Library
import credits.LibraryList
import it.Bratatix.calcoliinformatici.ui.various.GeneralFragment
import it.lannono.calcoliinformatici.huawei.R
import app.listeners.DialogClickListener
import utils.AppUtils

internal class FragmentCrediti : GeneralFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layout = inflater.inflate(R.layout.fragment_crediti, container, false)

        val layoutLibrerie = layout.findViewById<LinearLayout>(R.id.layout_librerie)

        val crediti = LibraryList(requireContext())

        crediti.libraries.add(
            Library(
                "Commons Net",
                "http://commons.apache.org",
                R.raw.apache_license_v2
            )
        )

        crediti.libraries.add(
            Library(
                "Appirater-Android",
                "https://github.com/drewjw81/appirater-android",
                R.raw.appirater_license
            )
        )

        for (lib in crediti.libraries) {
            // Rows are inflated with the container as parent but not attached, so they take its
            // layout params and are added explicitly at the end of the loop.
            val view = LayoutInflater.from(crediti.context)
                .inflate(R.layout.riga_libreria, layoutLibrerie, false)

            view.findViewById<TextView>(R.id.nomeTextView).text =
                "%s%s".format(lib.name, crediti.context.getString(R.string.punt_colon))

            view.findViewById<TextView>(R.id.urlTextView).apply {
                if (crediti.clickableLinks)
                    movementMethod = LinkMovementMethod.getInstance()
                text = if (crediti.clickableLinks)
                    // Falls back to showing the URL itself as link text when linkText is null.
                    AppUtils.fromHtml("<a href=\"%s\">%s</a>".format(lib.url, lib.linkText ?: lib.url))
                else
                    lib.url
            }

            view.findViewById<TextView>(R.id.licenzaTextView).apply {
                if (lib.hasLicense) {
                    val spannableString = SpannableString("License")
                    spannableString.setSpan(
                        UnderlineSpan(), 0, spannableString.length, 0
                    )
                    text = spannableString
                    setOnClickListener(DialogClickListener(crediti, lib, 3))
                } else {
                    // Entries without a license hide the label entirely, so it takes no space in
                    // the row.
                    visibility = View.GONE
                }
            }

            layoutLibrerie.addView(view)
        }

        return layout
    }
}
