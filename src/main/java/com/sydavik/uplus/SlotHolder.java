package com.sydavik.uplus;

public class SlotHolder {
    public int position = -1;
    public AdItem payload;
}
