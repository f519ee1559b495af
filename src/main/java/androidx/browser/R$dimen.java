/*
 * Holds Android resource identifiers for the browser actions context menu's width and padding
 * dimensions, set once in the static block.
 */
package androidx.browser;

public final class R$dimen {
    public static final int browser_actions_context_menu_max_width;
    public static final int browser_actions_context_menu_min_padding;

    static {
        browser_actions_context_menu_max_width = 2131099730;
        browser_actions_context_menu_min_padding = 2131099731;
    }
}
