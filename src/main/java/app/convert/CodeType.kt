package app.convert

/** Which ISO 639 code of a Language a list shows (tab order of FragmentTabLanguageCodes). */
enum class CodeType { ISO_639_1, ISO_639_2T, ISO_639_2B }
