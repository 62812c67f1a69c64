/*
 * Checks, ignoring case, whether a URL ends in ".gif"; strings shorter than five characters always
 * count as not GIF.
 */
package com.user.quhua.helper;

public class SuffixHelper {
    public static final String GIF_SUFFIX = ".gif";


    public static boolean isGif(String url){
        if (url.length() < 5){
            return false;
        }
        String suffix = url.substring(url.length() - 4).toLowerCase();
        if (GIF_SUFFIX.equals(suffix)){
            return true;
        }
        return false;
    }
}
