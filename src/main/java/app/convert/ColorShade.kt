package app.convert

/** One shade of a MaterialColor: level ("500", "A100"...), hex colour and whether dark text reads on it. */
class ColorShade(val level: String, val hex: String, val isLightBackground: Boolean)
