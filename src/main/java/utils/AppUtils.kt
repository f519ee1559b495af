/*
 * Formats numbers with a chosen DecimalSeparator, shows dialogs and toasts, handles the soft
 * keyboard, and resolves theme colours and titles for the screens. The number formatters all build
 * their DecimalFormat through the private decimalFormat. That method uses a locale's symbols when
 * the separator is null or carries a locale, and otherwise uses English symbols with the
 * separator's own characters. Each showMessage overload turns its fragment or string resource into
 * a Context and a String, and they all end in showDialog. All public members are JvmStatic, so
 * Java calls them on the class.
 */
package utils

import android.app.Activity
import android.content.Context
import android.text.Spanned
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ListView
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import app.license.DecimalSeparator
import it.lannono.calcoliinformatici.huawei.R
import ui.ToastHelper
import java.io.Closeable
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Small helpers shared by the screens.
 */
object AppUtils {

    /**
     * Only the first character is titlecased, using the default locale, and the rest stays as it
     * is; an empty string comes back empty.
     */
    @JvmStatic
    fun capitalize(text: String): String = text.replaceFirstChar { it.titlecase(Locale.getDefault()) }

    /** A calculator's title as the list and the action bar show it. */
    @JvmStatic
    fun formatTitle(title: String): String = capitalize(title)

    /**
     * The string is read through the fragment, so the fragment must already be attached to a
     * context.
     */
    @JvmStatic
    fun getElementTitle(fragment: Fragment, @StringRes titleResId: Int): String =
        formatTitle(fragment.getString(titleResId))

    /** The title with the Pro label, for elements of the Pro version shown to a free user. */
    @JvmStatic
    fun withSpecialLabel(context: Context, title: String): String = "$title (${context.getString(R.string.pro)})"

    /**
     * This reads the layout direction of the context's current configuration, not the direction of
     * any particular view.
     */
    @JvmStatic
    fun isRightToLeft(context: Context): Boolean =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    @JvmStatic
    fun getThemeColor(context: Context, @AttrRes attr: Int): Int {
        // Passing true to resolveAttribute follows references, so value ends up holding either an
        // inline colour or the id of a colour resource.
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        // a colour state list (as the theme's text colours are) gives its default colour
        return if (value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT || value.resourceId == 0) value.data
        else ContextCompat.getColor(context, value.resourceId)
    }

    /**
     * The resource id is resolved through the fragment, and the call then continues through the
     * String and Context overloads.
     */
    @JvmStatic
    fun showMessage(fragment: Fragment, @StringRes message: Int) = showMessage(fragment, fragment.getString(message))

    @JvmStatic
    fun showMessage(fragment: Fragment, message: String) = showMessage(fragment.requireContext(), message)

    @JvmStatic
    fun showMessage(context: Context, @StringRes message: Int) = showMessage(context, context.getString(message))

    /**
     * Every showMessage overload arrives here, giving a dialog with no title.
     */
    @JvmStatic
    fun showMessage(context: Context, message: String) = showDialog(context, null, message)

    @JvmStatic
    fun showDialog(context: Context, title: String?, message: String) {
        // The OK button has a null listener, so pressing it only dismisses the dialog. A null
        // title leaves out the title area.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * requireContext throws when the fragment is not attached.
     */
    @JvmStatic
    fun showToast(fragment: Fragment, @StringRes message: Int) = showToast(fragment.requireContext(), message)

    /**
     * The toast always uses Toast.LENGTH_LONG.
     */
    @JvmStatic
    fun showToast(context: Context, @StringRes message: Int) =
        ToastHelper.makeText(context, context.getString(message), Toast.LENGTH_LONG).show()

    @JvmStatic
    fun hideKeyboard(fragment: Fragment) {
        // When the fragment is detached there is no activity, and nothing happens.
        val activity: Activity = fragment.activity ?: return
        // The focused view is preferred and the fragment's root view is the fallback. If neither
        // exists, there is no window token to hide the keyboard from.
        val view = activity.currentFocus ?: fragment.view ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** The keyboard's "done" key on these inputs closes the keyboard. */
    @JvmStatic
    fun setupInputs(fragment: Fragment, vararg inputs: EditText) {
        for (input in inputs) {
            // Each input gets its own listener, but all of them hide the keyboard through the same
            // fragment.
            input.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) hideKeyboard(fragment)
                // Returning false leaves the action unconsumed, so the field's default handling
                // still runs after the keyboard is hidden.
                false
            }
        }
    }

    @JvmStatic
    fun getStringRes(fragment: Fragment, @StringRes resId: Int): String = fragment.getString(resId)

    @JvmStatic
    fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

    @JvmStatic
    fun link(url: String, text: String): String = "<a href=\"$url\">$text</a>"

    @JvmStatic
    fun highlight(text: String): String = "<u>$text</u>"

    /**
     * Inside this object, calls to listOf resolve to this member rather than to the standard one,
     * so they build a new, mutable ArrayList. getNumberFormats is one such call.
     */
    @JvmStatic
    fun <T> listOf(vararg items: T): ArrayList<T> = arrayListOf(*items)

    /**
     * The value is multiplied by the screen density, e.g. 16 dp at a density of 2.0 gives 32f.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Number): Float = dp.toFloat() * context.resources.displayMetrics.density

    @JvmStatic
    fun setupListView(listView: ListView) {
        // Fast scrolling is the only setting changed on the list.
        listView.isFastScrollEnabled = true
    }

    /** Typing on the screen starts the list's own search. */
    @JvmStatic
    fun setDefaultSearchFilterBehaviour(fragment: Fragment) {
        fragment.requireActivity().setDefaultKeyMode(Activity.DEFAULT_KEYS_SEARCH_LOCAL)
    }

    /**
     * Keeps the use-block rule for closing after a failure. With no cause, an exception thrown by
     * close propagates. With a cause, that exception is attached to cause as suppressed and
     * swallowed here. This method never throws cause itself, so the caller must rethrow it.
     */
    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        if (closeable == null) return
        if (cause == null) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (e: Throwable) {
                cause.addSuppressed(e)
            }
        }
    }

    /**
     * Kotlin's File.deleteRecursively returns false when some entry could not be deleted, possibly
     * after deleting others.
     */
    @JvmStatic
    fun deleteRecursively(file: File): Boolean = file.deleteRecursively()

    /** The number formats offered in the settings; the first one follows the locale. */
    @JvmStatic
    fun getNumberFormats(locale: Locale): List<DecimalSeparator> = listOf(
        DecimalSeparator.forLocale(locale),
        DecimalSeparator(",", "."),
        DecimalSeparator(".", ","),
        DecimalSeparator(",", " "),
        DecimalSeparator(".", " "),
        DecimalSeparator(".", "'")
    )

    /**
     * Null gives an empty string; any other value gives its toString().
     */
    @JvmStatic
    fun toStringOrEmpty(value: Any?): String = value?.toString() ?: ""

    /**
     * With a null separator, the default locale's symbols are used; with a separator that carries
     * a locale, that locale's symbols are used.
     */
    private fun decimalFormat(pattern: String, separator: DecimalSeparator?): DecimalFormat {
        val locale = separator?.locale
        if (separator == null || locale != null) {
            return DecimalFormat(pattern, DecimalFormatSymbols.getInstance(locale ?: Locale.getDefault()))
        }
        // English symbols serve only as a base, with the decimal and grouping characters then
        // replaced by the separator's own.
        val symbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH)
        symbols.decimalSeparator = separator.decimalChar
        // A null thousandsChar leaves the grouping character unchanged, and grouping is then
        // switched off below.
        separator.thousandsChar?.let { symbols.groupingSeparator = it }
        return DecimalFormat(pattern, symbols).apply { isGroupingUsed = separator.thousandsChar != null }
    }

    /**
     * The pattern allows no fraction digits, so fractions are rounded by DecimalFormat's default
     * HALF_EVEN mode.
     */
    @JvmStatic
    fun formatInt(value: Number, separator: DecimalSeparator): String =
        decimalFormat("#,##0", separator).format(value)

    /**
     * The value is converted through its string into a BigDecimal, so a Double is formatted from
     * its printed digits. The mantissa has one integer digit and up to five fraction digits, e.g.
     * 123456 with '.' as decimal char gives 1.23456E5.
     */
    @JvmStatic
    fun formatScientific(value: Number, separator: DecimalSeparator): String =
        decimalFormat("0.#####E0", separator).format(BigDecimal(value.toString()))

    /** At most maxDecimal fraction digits, the fraction rounded to maxValuesLength significant digits. */
    @JvmStatic
    fun formatDecimal(decimalNumber: Number, separator: DecimalSeparator?, maxDecimal: Int, maxValuesLength: Int): String {
        // Using the string form keeps a Double's printed digits exact, and gives BigDecimal a
        // scale and precision to read.
        val number = BigDecimal(decimalNumber.toString())
        // For 0 < |x| < 1, scale minus precision counts the zeros right after the decimal point.
        // For example, 0.00123 has scale 5 and precision 3, which gives 2.
        val leadingZeros = if (number.signum() != 0 && number.abs() < BigDecimal.ONE)
            number.scale() - number.precision() else 0
        return decimalFormat("#,##0", separator).apply {
            // With maxValuesLength 2 and a large maxDecimal, 0.00123 may keep 2 + 2 = 4 fraction
            // digits and prints as 0.0012. Numbers at or above 1 get only maxValuesLength digits,
            // capped by maxDecimal.
            maximumFractionDigits = minOf(maxDecimal, leadingZeros + maxValuesLength)
            roundingMode = RoundingMode.HALF_UP
        }.format(number)
    }

    /** A base conversion result with its digits in groups of groupSize (0 = no groups). */
    @JvmStatic
    fun formatBaseResult(result: String, separator: DecimalSeparator, groupSize: Int): String {
        // Only the part before the first '.' is grouped; the text after the first '.' is kept as
        // it is.
        val parts = result.split(".")
        var integer = parts[0]
        if (groupSize > 0) {
            // Groups of three use the separator's thousands character, then the locale's grouping
            // character, then nothing. Any other group size uses a space.
            val group = if (groupSize == 3) (separator.thousandsChar?.toString()
                ?: if (separator.locale != null) DecimalFormatSymbols.getInstance(separator.locale!!).groupingSeparator.toString() else "")
            else " "
            // Grouping starts from the right by reversing, chunking and reversing back. For
            // example, "1010110" with groups of 4 gives "101 1010".
            integer = integer.reversed().chunked(groupSize).joinToString(group).reversed()
        }
        // The fraction is joined back using the separator's separator property.
        return if (parts.size > 1) integer + separator.separator + parts[1] else integer
    }
}
