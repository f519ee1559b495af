/*
 * Describes a fixed set of character sets, each pairing a name with an optional alias and a
 * readable description of the languages it covers. The table lives in the all property.
 * displayName and toString build the text for one entry, placing the alias in parentheses when
 * there is one. Entries are plain values: nothing here looks up or checks the names against the
 * running platform.
 */
package app.convert

/**
 * This is not a data class, so equals and hashCode compare identity, and two entries with the same
 * name are not equal. Because all builds new objects on every read, an entry taken from one read
 * is not found by indexOf or contains in a list from another read. alias is nullable, and
 * description may contain a line break.
 */
class CharsetInfo(val name: String, val alias: String?, val description: String) {
    companion object {
        /**
         * This is a getter rather than a stored list: each access builds a new list of 51 new
         * CharsetInfo objects in the order written. Callers that read it repeatedly allocate every
         * time and should keep one copy when they compare entries. Seven entries have a null
         * alias, and GB18030, GBK and Big5 use the same text for name and alias.
         */
        val all: List<CharsetInfo>
            get() = listOf(
                CharsetInfo("UTF-8", null, "8bit Universal character set"),
                CharsetInfo("UTF-16", null, "16bit Universal character set"),
                CharsetInfo("UTF-32", null, "32bit Universal character set"),
                CharsetInfo("US-ASCII", "ASCII", "American Standard Code for Information Interchange"),
                CharsetInfo("windows-1250", "Cp1250",
                        "Eastern European (Albanian, Croatian, Czech, English, German, Hungarian, Polish, Romanian, Slovak, Slovenian, Serbian)"),
                CharsetInfo("windows-1251", "Cp1251",
                        "Eastern European (Cyrillic-based: Bulgarian, Byelorussian, Macedonian, Russian, Serbian, Ukrainian"),
                CharsetInfo("windows-1252", "Cp1252",
                        "Western European (Albanian, Basque, Breton, Catalan, Danish, Dutch, English, Faeroese, Finnish, French, German, Greenlandic, Icelandic, Irish Gaelic, Italian, Luxemburgish, Norwegian, Portuguese, Rhaeto-Romanic, Scottish Gaelic, Spanish, Swedish)"),
                CharsetInfo("windows-1253", "Cp1253", "Greek"),
                CharsetInfo("windows-1254", "Cp1254", "Turkish"),
                CharsetInfo("windows-1255", "Cp1255", "Hebrew"),
                CharsetInfo("windows-1256", "Cp1256", "Arabic"),
                CharsetInfo("windows-1257", "Cp1257", "Baltic (Estonian, Latvian, Lithuanian)"),
                CharsetInfo("windows-1258", "Cp1258", "Vietnamese"),
                CharsetInfo("ISO-8859-1", "ISO8859_1",
                        "Latin-1 or IBM819: Western European (Albanian, Basque, Breton, Catalan, Danish, Dutch, English, Faeroese, Finnish, French, German, Greenlandic, Icelandic, Irish Gaelic, Italian, Luxemburgish, Norwegian, Portuguese, Rhaeto-Romanic, Scottish Gaelic, Spanish, Swedish)\n[Euro symbol is not supported]"),
                CharsetInfo("ISO-8859-2", "ISO8859_2",
                        "Latin-2: Eastern European (Albanian, Croatian, Czech, English, German, Hungarian, Polish, Romanian, Slovak, Slovenian, Serbian)\n[Euro symbol is not supported]"),
                CharsetInfo("ISO-8859-3", "ISO8859_3",
                        "Latin-3: Southeastern European (Afrikaans, Catalan, Dutch, English, Esperanto, German, Italian, Maltese, Spanish, Turkish)"),
                CharsetInfo("ISO-8859-4", "ISO8859_4",
                        "Latin-4: Northern European (Danish, English, Estonian, Finnish, German, Greenlandic, Latvian, Lithuanian, Norwegian, Slovenian, Swedish)"),
                CharsetInfo("ISO-8859-5", "ISO8859_5",
                        "Latin/Cyrillic: Eastern European (Bulgarian, Byelorussian, Macedonian, Russian, Serbian, Ukrainian)"),
                CharsetInfo("ISO-8859-6", "ISO8859_6", "Latin/Arabic"),
                CharsetInfo("ISO-8859-7", "ISO8859_7", "Latin/Greek"),
                CharsetInfo("ISO-8859-8", "ISO8859_8", "Latin/Hebrew"),
                CharsetInfo("ISO-8859-9", "ISO8859_9", "Latin-5: Turkish"),
                CharsetInfo("ISO-8859-10", "ISO8859_10",
                        "Latin-6: Northern European (Danish, English, Estonian, Finnish, German, Greenlandic, Latvian, Lithuanian, Norwegian, Slovenian, Swedish)"),
                CharsetInfo("ISO-8859-11", "ISO8859_11", "Latin/Thai"),
                CharsetInfo("ISO-8859-12", "ISO8859_12", "Latin/Devanagari"),
                CharsetInfo("ISO-8859-13", "ISO8859_13", "Latin-7 or Baltic Rim (Estonian, Latvian, Lithuanian)"),
                CharsetInfo("ISO-8859-14", "ISO8859_14",
                        "Latin-8 or Celtic (Irish, Manx, Scottish Gaelic, Welsh, Cornish, Breton)"),
                CharsetInfo("ISO-8859-15", "ISO8859_15",
                        "Latin-9: Western European (Albanian, Basque, Breton, Catalan, Danish, Dutch, English, Faeroese, Finnish, French, German, Greenlandic, Icelandic, Irish Gaelic, Italian, Luxemburgish, Norwegian, Portuguese, Rhaeto-Romanic, Scottish Gaelic, Spanish, Swedish)\n[ISO-8859-1 with Euro symbol support]"),
                CharsetInfo("ISO-8859-16", "ISO8859_16",
                        "Latin-10: South-Eastern European (Albanian, Croatian, Hungarian, Polish, Romanian, Serbian, Slovenian, French, German, Italian, Irish Gaelic)"),
                CharsetInfo("KOI8-U", null, "Ukrainian"),
                CharsetInfo("KOI8-R", null, "Russian, Bulgarian"),
                CharsetInfo("windows-31j", "MS932", "Japanese"),
                CharsetInfo("EUC-JP", "EUC_JP", "Japanese"),
                CharsetInfo("Shift_JIS", "SJIS", "Japanese"),
                CharsetInfo("ISO-2022-JP", "ISO2022JP", "Japanese"),
                CharsetInfo("windows-936", "MS936", "Simplified Chinese"),
                CharsetInfo("GB18030", "GB18030", "Simplified Chinese"),
                CharsetInfo("EUC-CN", "EUC_CN", "Simplified Chinese"),
                CharsetInfo("GBK", "GBK", "Simplified Chinese"),
                CharsetInfo("GB 2312", "iso-ir-58", "Simplified Chinese"),
                CharsetInfo("windows-949", "MS949", "Korean"),
                CharsetInfo("EUC-KR", "EUC_KR", "Korean"),
                CharsetInfo("windows-950", "MS950", "Traditional Chinese"),
                CharsetInfo("MS950-HKSCS", "MS950_HKSCS", "Traditional Chinese with Hong Kong extensions"),
                CharsetInfo("EUC-TW", "EUC_TW", "Traditional Chinese"),
                CharsetInfo("Big5", "Big5", "Traditional Chinese"),
                CharsetInfo("Big5-HKSCS", "Big5_HKSCS", "Traditional Chinese"),
                CharsetInfo("TIS-620", "TIS620", "Thai"),
                CharsetInfo("ISCII", null,
                        "India (Assamese, Bengali (Bangla), Devanagari, Gujarati, Gurmukhi, Kannada, Malayalam, Oriya, Tamil, and Telugu)"),
                CharsetInfo("TSCII", null, "Tamil"),
                CharsetInfo("VSCII", "ISO-IR-180", "Vietnamese")
        )
    }

    /**
     * With an alias, the name is followed by the alias in parentheses, as in "US-ASCII (ASCII)",
     * while a null alias gives the bare name, as in "UTF-8". Where name and alias match, the text
     * repeats it, as in "GBK (GBK)".
     */
    fun displayName(): String = if (alias != null) {
        "$name ($alias)"
    } else name

    /**
     * Joins displayName and description with one space, e.g. "UTF-8 8bit Universal character set".
     * Descriptions holding \n, such as ISO-8859-1's, make the result span two lines.
     */
    override fun toString(): String = "${displayName()} $description"

}
