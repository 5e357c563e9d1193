/*
 * Plain holder for a label, a value and a position.
 */
package com.sydavik.uplus;

public class ParsedItem {
    public String label;
    public String value;
    public int position;
}
