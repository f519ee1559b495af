package app.convert

/** A group of HTML entities: a string-resource id for the title plus the entities. */
class SymbolGroup(val resId: Int, val entities: List<AsciiChar>)
