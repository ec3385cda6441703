/*
 * Stand-in for the Tencent COS Android SDK (not served): the one string check the app calls.
 */
package com.tencent.cos.xml.utils;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
