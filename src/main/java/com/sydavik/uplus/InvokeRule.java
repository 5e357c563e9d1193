package com.sydavik.uplus;

/** One entry of a slot config's "invoke" list. */
public class InvokeRule {
    public int invokeType;
    public String className;
    public String fieldName;
    public int isSuper;
}
