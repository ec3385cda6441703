/*
 * Static helpers for two null-tolerant regex checks and for random digit strings. The email check
 * needs a name, an @ and at least one dot-separated label after the domain. The password check
 * needs six or more ASCII letters or digits.
 */
package com.drarinor.childstory.utils;

import java.util.Random;
import java.util.regex.Pattern;

public class CommonUtil {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /* 至少6位，只含数字和字母 */
    private static final Pattern PASSWORD = Pattern.compile("^[0-9A-Za-z]{6,}$");
    private static final Random RANDOM = new Random();

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * n 位随机数字
     */
    public static String getFixLenthString(int n) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // Each pass appends one digit from 0 to 9, so n = 4 can give "0719"; leading zeros
            // survive because the result is text.
            builder.append(RANDOM.nextInt(10));
        }
        return builder.toString();
    }
}
