package com.sydavik.uplus;

public class OptimizeButtonHolder {
    /**
     * Starts at -1 rather than 0, so an unset holder differs from position 0.
     */
    public int position = -1;
    public OptimizeButton button;
}
