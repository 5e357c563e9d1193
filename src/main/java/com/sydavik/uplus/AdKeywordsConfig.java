/*
 * Plain holder pairing an integer type with a list of keywords.
 */
package com.sydavik.uplus;

import java.util.List;

public class AdKeywordsConfig {
    public int type;

    public AdKeywordsConfig() {
    }

    public List<String> keywords;
}
