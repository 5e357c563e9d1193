package com.sydavik.uplus;

/** Names of the temporary file folders, hidden like {@link StringConstants} (empty in this build). */
public interface EncryptedConstants {
    /**
     * All four are decoded together on first use of the interface, so a failure in decryptString
     * fails every field.
     */
    String encryptedValueA = StringCipher.decryptString("");
    String encryptedValueB = StringCipher.decryptString("");
    String encryptedValueC = StringCipher.decryptString("");
    String encryptedValueD = StringCipher.decryptString("");
}
