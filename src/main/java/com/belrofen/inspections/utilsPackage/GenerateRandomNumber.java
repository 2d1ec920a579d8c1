package com.belrofen.inspections.utilsPackage;

import java.security.SecureRandom;

/**
 * Random alphanumeric strings, used as the first part of locally generated ids.
 */
public class GenerateRandomNumber {

    private static final String SYMBOLS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final int LENGTH = 21;

    private final SecureRandom random = new SecureRandom();

    /**
     * Returns a new string of 21 letters and digits on every call.
     */
    public String nextString() {
        char[] buf = new char[LENGTH];
        for (int i = 0; i < buf.length; i++) {
            // Each character is uniform over the 62 symbols, so 21 characters give 62^21 possible
            // strings.
            buf[i] = SYMBOLS.charAt(random.nextInt(SYMBOLS.length()));
        }
        return new String(buf);
    }
}
