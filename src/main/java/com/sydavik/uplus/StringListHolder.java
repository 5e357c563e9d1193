/*
 * Mutable holder for a list of string tags; null until assigned.
 */
package com.sydavik.uplus;

import java.util.List;

public class StringListHolder {
    public List<String> tags;
}
