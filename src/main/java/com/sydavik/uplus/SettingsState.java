package com.sydavik.uplus;

/** The settings state that {@link SettingsHolder} keeps; nothing reads it yet. */
public class SettingsState {
}
