package com.sydavik.uplus;

/**
 * 编码后的字符串常量，在加载时解码
 */
public interface EncodedConstants {
    public static final String encodedString1 = AdUtils.decryptWithKey("");
    public static final String encodedString2 = AdUtils.decryptWithKey("");
    public static final String encodedString3 = AdUtils.decryptWithKey("");
    public static final String encodedString4 = AdUtils.decryptWithKey("");
    public static final String encodedString5 = AdUtils.decryptWithKey("");
    public static final String encodedString6 = AdUtils.decryptWithKey("");
    public static final String encodedString7 = AdUtils.decryptWithKey("");
    public static final String encodedString8 = AdUtils.decryptWithKey("");
    public static final String encodedString9 = AdUtils.decryptWithKey("");
    public static final String encodedString10 = AdUtils.decryptWithKey("");
    public static final String encodedString11 = AdUtils.decryptWithKey("");
    public static final String encodedString12 = AdUtils.decryptWithKey("");
    public static final String encodedString13 = AdUtils.decryptWithKey("");
    public static final String encodedString14 = AdUtils.decryptWithKey("");
    public static final String encodedString15 = AdUtils.decryptWithKey("");
    public static final String encodedString16 = AdUtils.decryptWithKey("");
    public static final String encodedString17 = AdUtils.decryptWithKey("");
    public static final String encodedString18 = AdUtils.decryptWithKey("");
    public static final String encodedString19 = AdUtils.decryptWithKey("");
    public static final String encodedString20 = AdUtils.decryptWithKey("");
    public static final String encodedString21 = AdUtils.decryptWithKey("");
    public static final String encodedString22 = AdUtils.decryptWithKey("");
    public static final String encodedString23 = AdUtils.decryptWithKey("");
    public static final String encodedString24 = AdUtils.decryptWithKey("");
    public static final String encodedString25 = AdUtils.decryptWithKey("");
    public static final String encodedString26 = AdUtils.decryptWithKey("");
    public static final String encodedString27 = AdUtils.decryptWithKey("");
    public static final String encodedString28 = AdUtils.decryptWithKey("");
    public static final String encodedString29 = AdUtils.decryptWithKey("");
    public static final String encodedString30 = AdUtils.decryptWithKey("");
    public static final String encodedString31 = AdUtils.decryptWithKey("");
    public static final String encodedString32 = AdUtils.decryptWithKey("");
    public static final String encodedString33 = AdUtils.decryptWithKey("");
    public static final String encodedString34 = AdUtils.decryptWithKey("");
    public static final String encodedString35 = AdUtils.decryptWithKey("");
    public static final String encodedString36 = AdUtils.decryptWithKey("");
    public static final String encodedString37 = AdUtils.decryptWithKey("");
    public static final String encodedString38 = AdUtils.decryptWithKey("");
    public static final String encodedString39 = encodedString1;
    public static final String encodedString40 = encodedString2;
    public static final String encodedString41 = encodedString3;
    public static final String encodedString42 = encodedString4;
    public static final String encodedString43 = AdUtils.decryptWithKey("");
    public static final String encodedString44 = AdUtils.decryptWithKey("");
}
