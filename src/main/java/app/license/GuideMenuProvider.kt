/*
 * Adds a help entry to an Android menu and, when it is chosen, opens ActivityGuida with the
 * guide's title, description and parameters. The entry is visible only if helpData has a
 * description or non-empty parameters; the click handler checks this again before it starts the
 * activity.
 */
package app.license

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import app.guide.GuideData
import it.Bratatix.calcoliinformatici.ui.activity.ActivityGuida
import it.lannono.calcoliinformatici.huawei.R

class GuideMenuProvider(
    val context: Context,
    val helpData: GuideData?,
    val title: String?
) : MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Inflating only when the item is missing avoids a duplicate entry if onCreateMenu runs
        // again on the same menu.
        if (menu.findItem(R.id.guida) == null) {
            menuInflater.inflate(R.menu.menu_guida, menu)
        }

        menu.findItem(R.id.guida)?.let {
            it.isVisible = helpData != null
                    && (helpData.description != null || !helpData.parameters.isNullOrEmpty())
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.guida -> {
                helpData?.let {
                    if (it.description != null || !it.parameters.isNullOrEmpty()) {
                        // A null title falls back to the guida string resource.
                        context.startActivity(
                            Intent(context, ActivityGuida::class.java)
                                .putExtra("TITOLO", title ?: context.getString(R.string.guida))
                                .putExtra("DESCRIZIONE", it.description)
                                .putExtra("PARAMETRI", it.parameters)
                        )
                    }
                }
            }

            else -> {
                // false leaves other items to other handlers; the guida case returns true even if
                // no activity was started.
                return false
            }
        }

        return true
    }

}
