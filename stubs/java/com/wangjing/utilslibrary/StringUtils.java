/*
 * Stand-in for the maker's utils library (not served by any registry): only the member the app calls.
 */
package com.wangjing.utilslibrary;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
