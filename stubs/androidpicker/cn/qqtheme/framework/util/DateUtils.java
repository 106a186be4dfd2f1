/* Stand-in for AndroidPicker (cn.qqtheme.framework): a date picker dialog, address beans and a date formatter, written from this app's calls. */
package cn.qqtheme.framework.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
