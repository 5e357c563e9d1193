package com.sydavik.uplus;

/**
 * One entry of a slot config's "forbid" list.
 */
public class ForbidRule {
    /**
     * Until set, target is 0 and limit is null.
     */
    public int target;
    public String limit;
}
