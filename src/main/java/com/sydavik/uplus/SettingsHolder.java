/*
 * Holds one shared SettingsState, created when the class loads.
 */
package com.sydavik.uplus;

public class SettingsHolder {
    public static SettingsState instance = new SettingsState();
}
