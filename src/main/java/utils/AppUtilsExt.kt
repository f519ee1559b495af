/*
 * Context extensions that forward to the matching AppUtils helpers, passing the receiver as the
 * context.
 */
package utils

import android.content.Context

fun Context.dpToPx(dp: Float): Float = AppUtils.dpToPx(this, dp)

fun Context.isRightToLeft(): Boolean = AppUtils.isRightToLeft(this)
