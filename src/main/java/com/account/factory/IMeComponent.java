package com.account.factory;

import com.account.modle.SettingMenuData;

import java.util.List;

/**
 * The parts of the "me" page that differ between app builds.
 */
public interface IMeComponent {

    /** The rows of the settings menu, in order. */
    List<SettingMenuData> buildSettingMenu();
}
