/*
 * Formats times with one shared SimpleDateFormat, using the pattern yyyy-MM-dd HH:mm:ss in the
 * default time zone. The instance is created on the first getInstance call. formatDate reuses
 * formatSeconds and keeps only the part before the space, which is the yyyy-MM-dd date.
 */
package com.user.quhua.helper;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatHelper {

    private SimpleDateFormat formatter;

    private DateFormatHelper() {
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    }

    //单例模式
    private static DateFormatHelper instance = null;

    public static DateFormatHelper getInstance() {
        if (instance == null) {
            synchronized (DateFormatHelper.class) {
                instance = new DateFormatHelper();
            }
        }
        return instance;
    }

    public String format(Object date) {
        return formatter.format(date);
    }

    public String formatSeconds(long seconds) {
        // Multiplying epoch seconds by 1000 gives the milliseconds that DateFormat reads from a
        // Number.
        return formatter.format(seconds * 1000);
    }

    public String formatDate(long seconds) {
        return formatSeconds(seconds).split(" ")[0];
    }
}
