package com.sydavik.uplus;

/**
 * 编码后的字符串常量，在加载时解码
 */
public interface EncodedConstants {
    public static final String encodedString1 = AdUtils2.decryptWithKey("");
    public static final String encodedString2 = AdUtils2.decryptWithKey("");
    public static final String encodedString3 = AdUtils2.decryptWithKey("");
    public static final String encodedString4 = AdUtils2.decryptWithKey("");
    public static final String encodedString5 = AdUtils2.decryptWithKey("");
    public static final String encodedString6 = AdUtils2.decryptWithKey("");
    public static final String encodedString7 = AdUtils2.decryptWithKey("");
    public static final String encodedString8 = AdUtils2.decryptWithKey("");
    public static final String encodedString9 = AdUtils2.decryptWithKey("");
    public static final String encodedString10 = AdUtils2.decryptWithKey("");
    public static final String encodedString11 = AdUtils2.decryptWithKey("");
    public static final String encodedString12 = AdUtils2.decryptWithKey("");
    public static final String encodedString13 = AdUtils2.decryptWithKey("");
    public static final String encodedString14 = AdUtils2.decryptWithKey("");
    public static final String encodedString15 = AdUtils2.decryptWithKey("");
    public static final String encodedString16 = AdUtils2.decryptWithKey("");
    public static final String encodedString17 = AdUtils2.decryptWithKey("");
    public static final String encodedString18 = AdUtils2.decryptWithKey("");
    public static final String encodedString19 = AdUtils2.decryptWithKey("");
    public static final String encodedString20 = AdUtils2.decryptWithKey("");
    public static final String encodedString21 = AdUtils2.decryptWithKey("");
    public static final String encodedString22 = AdUtils2.decryptWithKey("");
    public static final String encodedString23 = AdUtils2.decryptWithKey("");
    public static final String encodedString24 = AdUtils2.decryptWithKey("");
    public static final String encodedString25 = AdUtils2.decryptWithKey("");
    public static final String encodedString26 = AdUtils2.decryptWithKey("");
    public static final String encodedString27 = AdUtils2.decryptWithKey("");
    public static final String encodedString28 = AdUtils2.decryptWithKey("");
    public static final String encodedString29 = AdUtils2.decryptWithKey("");
    public static final String encodedString30 = AdUtils2.decryptWithKey("");
    public static final String encodedString31 = AdUtils2.decryptWithKey("");
    public static final String encodedString32 = AdUtils2.decryptWithKey("");
    public static final String encodedString33 = AdUtils2.decryptWithKey("");
    public static final String encodedString34 = AdUtils2.decryptWithKey("");
    public static final String encodedString35 = AdUtils2.decryptWithKey("");
    public static final String encodedString36 = AdUtils2.decryptWithKey("");
    public static final String encodedString37 = AdUtils2.decryptWithKey("");
    public static final String encodedString38 = AdUtils2.decryptWithKey("");
    public static final String encodedString39 = encodedString1;
    public static final String encodedString40 = encodedString2;
    public static final String encodedString41 = encodedString3;
    public static final String encodedString42 = encodedString4;
    public static final String encodedString43 = AdUtils2.decryptWithKey("");
    public static final String encodedString44 = AdUtils2.decryptWithKey("");
}
