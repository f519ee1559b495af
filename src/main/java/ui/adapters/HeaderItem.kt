/*
 * Section title row for the character list, holding a string resource id.
 */
package ui.adapters

import app.license.BaseItem

class HeaderItem(val titleResId: Int) : BaseItem(enabled = true)
