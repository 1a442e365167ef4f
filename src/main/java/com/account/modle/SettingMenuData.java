/*
 * Holds the display settings of one menu entry in private fields behind plain getters and setters,
 * with no validation or copying.
 */
package com.account.modle;

import java.util.List;

public class SettingMenuData {

    private int resIcon; // menuIcon resource
    private String menuText;
    private boolean isVisible;
    private int statusIcon;
    /**
     * Starts as true, while the other flags and ints default to false and 0, and the strings and
     * the list default to null.
     */
    private boolean isJump = true;
    private String menuSubText;

    private List<Achievement> achievementList;

    public int getResIcon() {
        return resIcon;
    }

    public void setResIcon(int resIcon) {
        this.resIcon = resIcon;
    }

    public String getMenuText() {
        return menuText;
    }

    public void setMenuText(String menuText) {
        this.menuText = menuText;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public int getStatusIcon() {
        return statusIcon;
    }

    public void setStatusIcon(int statusIcon) {
        this.statusIcon = statusIcon;
    }

    public void setMenuSubText(String menuSubText) {
        this.menuSubText = menuSubText;
    }

    public String getMenuSubText() {
        return menuSubText;
    }

    public void setJump(boolean jump) {
        isJump = jump;
    }

    public boolean isJump() {
        return isJump;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this object. The
     * getter and setter names differ from the field name achievementList.
     */
    public List<Achievement> getAchievement() {
        return achievementList;
    }

    public void setAchievement(List<Achievement> achievementList) {
        this.achievementList = achievementList;
    }
}
