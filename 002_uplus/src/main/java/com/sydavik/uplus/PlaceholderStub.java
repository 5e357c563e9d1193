package com.sydavik.uplus;

/**
 * Declares no members.
 */
public class PlaceholderStub {
}
