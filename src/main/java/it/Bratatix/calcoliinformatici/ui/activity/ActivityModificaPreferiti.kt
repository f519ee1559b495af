/*
 * Lets the user pick and order the elements of one tab (a Scheda passed in the launching intent)
 * and saves that choice as a JSON array of element ids. onCreate builds a ListView backed by a
 * FavoritesAdapter seeded with every element from ElementRepository and the tab's current
 * elements. The adapter is kept on the shared ActivityFinisher, so the search bar, the done action
 * and onResume all work on that one instance. Done writes the adapter's selection under the tab id
 * in "ordine_elementi_schede" and finishes; home asks for confirmation before leaving without
 * saving.
 */
package it.Bratatix.calcoliinformatici.ui.activity

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import elements.ElementRepository
import it.lannono.calcoliinformatici.huawei.R
import app.listeners.GenericDialogListener
import org.json.JSONArray
import ui.tabs.ActivityFinisher
import ui.tabs.ElementItem as Elemento
import ui.tabs.FavoritesAdapter
import ui.tabs.Scheda
import app.playstore.SearchViewController

class ActivityModificaPreferiti : GeneralActivity() {

    /**
     * Holds this activity, the tab being edited and the adapter; it is set in onCreate, so every
     * later callback depends on onCreate having run first.
     */
    lateinit var activityUtils: ActivityFinisher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityTitle(R.string.preferiti_modifica)
        activityUtils = ActivityFinisher(this)
        val allItems = ElementRepository().elementi

        val isPro = isProVersion

        val intent = activityUtils.activity.intent
        // The cast throws if the intent carries no "scheda" extra or it is not a Scheda, so
        // callers must always supply one.
        activityUtils.scheda = intent.getSerializableExtra("scheda") as Scheda

        val listView = ListView(activityUtils.activity)
        val scheda: Scheda = activityUtils.scheda
        val items: List<Elemento> = scheda.getElementi()

        // showSpecial is the negation of the pro flag, so only non-pro users see the special
        // entries; onResume keeps it in step if the license changes while away.
        val favoritesAdapter = FavoritesAdapter(
            context = activityUtils.activity,
            elementi = allItems,
            selezionati = items,
            showSpecial = !isPro,
        )

        activityUtils.adapter = favoritesAdapter
        listView.adapter = activityUtils.adapter
        activityUtils.activity.setContentView(listView)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        activityUtils.activity.menuInflater.inflate(R.menu.menu_modifica_preferiti, menu)
        val cercaElemento = menu.findItem(R.id.cerca_elemento)
        val searchView = cercaElemento.actionView as SearchView
        val searchViewController = SearchViewController(searchView)
        // Search filters the same adapter the list shows, so filtering acts on the instance whose
        // selection done saves.
        searchViewController.attach(activityUtils.adapter)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.fine -> {
                val context: Context = activityUtils.activity
                val prefs: SharedPreferences = context.getSharedPreferences("ordine_elementi_schede", MODE_PRIVATE)
                val idScheda: String = activityUtils.scheda.id
                // toList takes a snapshot of the selection in adapter order; for example, two
                // selected elements give a two-entry JSON array, in that order, stored under the
                // tab id.
                val nuovoOrdine: List<Elemento> = activityUtils.adapter.selezionati.toList()
                val array = JSONArray()
                for (elemento in nuovoOrdine) {
                    array.put(elemento.idElemento)
                }
                // apply writes asynchronously, so finish does not wait for the disk write.
                prefs.edit().putString(idScheda, array.toString()).apply()
                activityUtils.activity.finish()
                true
            }

            android.R.id.home -> {
                // Only the positive button acts, passing ActivityFinisher and code 6 to
                // GenericDialogListener; the negative button just closes the dialog and keeps the
                // edits.
                AlertDialog.Builder(activityUtils.activity)
                    .setMessage(R.string.uscire_senza_salvare)
                    .setPositiveButton(R.string.esci, GenericDialogListener(activityUtils, 6))
                    .setNegativeButton(android.R.string.no, null)
                    .create()
                    .show()
                true
            }

            // Consumed here so the search item is not passed on to the superclass.
            R.id.cerca_elemento -> true
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        val isPro = isProVersion
        val adapter = activityUtils.adapter
        val isEditable = !isPro
        // Refreshes only when the flag actually changed, avoiding a redraw on every resume.
        if (isEditable != adapter.showSpecial) {
            adapter.showSpecial = isEditable
            adapter.notifyDataSetChanged()
        }
    }
}
