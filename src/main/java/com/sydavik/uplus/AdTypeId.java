package com.sydavik.uplus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The ad platform type that a flag in {@link AdTypeCodes} stands for. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AdTypeId {
    /**
     * Runtime retention lets AdUtils.getAnnotatedCodes read this by reflection.
     */
    int value();
}
