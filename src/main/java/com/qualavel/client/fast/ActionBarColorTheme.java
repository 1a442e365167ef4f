package com.qualavel.client.fast;

/**
 * Colour theme of the action bar on the ad landing page (QualavelLpActivity).
 */
public enum ActionBarColorTheme {
    ACTION_BAR_WHITE_THEME
}
