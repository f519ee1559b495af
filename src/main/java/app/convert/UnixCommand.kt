package app.convert

import androidx.annotation.StringRes

/** One Unix command of a UnixCommandGroup: the command text, its argument pattern (or null) and the description string. */
class UnixCommand(val command: String, val argument: String?, @StringRes val description: Int)
