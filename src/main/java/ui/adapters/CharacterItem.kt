/*
 * Wraps one catalog character as a list row, created with enabled set to false.
 */
package ui.adapters

import app.convert.AsciiChar
import app.license.BaseItem

class CharacterItem(val character: AsciiChar) : BaseItem(enabled = false)
