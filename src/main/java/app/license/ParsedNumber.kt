/*
 * Normalises a typed number string and splits it into integer and fraction text; null input gives
 * a null result.
 */
package app.license

class ParsedNumber {
    var normalized = ""
    var integerPart = ""
    var fractionPart = ""

    companion object {
        fun parse(text: String?): ParsedNumber? {
            // Commas become dots and spaces and underscores are removed, so " 1,5_0 " becomes
            // "1.50".
            var normalized = text?.trim()
                ?.replace(",", ".")
                ?.replace(" ", "")
                ?.replace("_", "") ?: return null
            // replace works on every dot, so ".5" becomes "0.5".
            if (normalized.startsWith(".")) {
                normalized = normalized.replace(".", "0.")
            }
            // A lone minus sign becomes "0".
            if (normalized == "-") {
                normalized = "0"
            }

            val result = ParsedNumber().apply {
                this.normalized = normalized
                if (normalized.contains(".")) {
                    // Only the first two pieces are kept, and a fraction of exactly "0" is cleared
                    // later, so "3.0" gives integerPart "3" and an empty fractionPart.
                    val split = normalized.split(".")
                    integerPart = split[0]
                    fractionPart = split[1]
                } else {
                    integerPart = normalized
                }
                if (fractionPart == "0") fractionPart = ""
            }

            return result
        }
    }
}
