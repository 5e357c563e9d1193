package com.sydavik.uplus;

/** One entry of a slot config's "invoke" list. */
public class InvokeRule {
}
