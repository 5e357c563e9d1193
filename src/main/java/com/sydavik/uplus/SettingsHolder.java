package com.sydavik.uplus;

public class SettingsHolder {
    public static StatePair instance = new StatePair();
}
