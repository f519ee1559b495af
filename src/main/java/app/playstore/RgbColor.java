/*
 * Holds one color as red, green and blue channels checked to 0–255, and renders it as CSS rgb()
 * text, as comma-separated numbers or as a six-digit hex string.
 */
package app.playstore;

import android.graphics.Color;

import app.billing2.StringUtils;

import java.util.Locale;

public final class RgbColor {
    public int blue;
    public int green;
    public int red;

    public RgbColor(int red, int green, int blue) {
        // The fields start at -1 and each channel is checked in turn, so the first out-of-range
        // value throws before the later channels are set.
        this.red = -1;
        this.green = -1;
        this.blue = -1;
        if (red < 0 || red > 255) {
            throw new IllegalArgumentException(StringUtils.concat("Invalid red value: ", red));
        }
        this.red = red;
        if (green < 0 || green > 255) {
            throw new IllegalArgumentException(StringUtils.concat("Invalid gree value: ", green));
        }
        this.green = green;
        if (blue < 0 || blue > 255) {
            throw new IllegalArgumentException(StringUtils.concat("Invalid blue value: ", blue));
        }
        this.blue = blue;
    }

    public static RgbColor fromColor(int color) {
        // Color.red, green and blue each yield 0–255 with alpha dropped, so this path never trips
        // the range checks.
        return new RgbColor(Color.red(color), Color.green(color), Color.blue(color));
    }

    public final String toHex() {
        try {
            // The 0xFFFFFF mask strips the alpha byte that Color.rgb adds; red 255, green 128,
            // blue 0 gives "#FF8000".
            return String.format("#%06X", Integer.valueOf(Color.rgb(this.red, this.green, this.blue) & 16777215));
        } catch (Exception ignored) {
            return null;
        }
    }

    public final String toRgbString() {
        // Locale.ENGLISH keeps ASCII digits whatever the device locale, for example
        // rgb(255,128,0).
        return String.format(Locale.ENGLISH, "rgb(%d,%d,%d)", Integer.valueOf(this.red), Integer.valueOf(this.green), Integer.valueOf(this.blue));
    }

    @Override
    public final String toString() {
        return String.format(Locale.ENGLISH, "%d,%d,%d", Integer.valueOf(this.red), Integer.valueOf(this.green), Integer.valueOf(this.blue));
    }
}
