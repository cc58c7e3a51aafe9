package com.belsalix.toolkits;

import android.graphics.drawable.Icon;

/**
 * One launcher shortcut as read from "shortcut/info.json" or added by the game.
 */
public class ShortcutItemInfo {
    /** Reopens the game with the scheme as extra "ShortcutScheme". */
    public static final int SHORTCUTS_TYPE_VIEW = 1;
    /** Opens the scheme as a web URL. */
    public static final int SHORTCUTS_TYPE_WEB = 2;

    /**
     * Either SHORTCUTS_TYPE_VIEW or SHORTCUTS_TYPE_WEB.
     */
    public int type;
    public int rank;
    public String title;
    public String shortLabel;
    public String longLabel;
    /**
     * Read according to type: passed as an extra for VIEW, opened as the address for WEB.
     */
    public String scheme;
    public Icon icon;
}
