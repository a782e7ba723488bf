/*
 * Converts date strings using US-locale patterns, either into another pattern or into a phrase
 * relative to the current time. Both methods print the stack trace and return an empty string when
 * the input does not match the pattern.
 */
package br.velritix.ndrawer.timelineview.sample.utils;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    public static String parseDateTime(String dateString, String originalFormat, String outputFromat) {
        SimpleDateFormat formatterOld = new SimpleDateFormat(originalFormat, Locale.US);
        String data = "";
        try {
            // For example, "2018-03-05 14:30" with "yyyy-MM-dd HH:mm" and output "dd MMM, hh:mm a"
            // yields "05 Mar, 02:30 PM".
            Date date = formatterOld.parse(dateString);
            SimpleDateFormat formatterNew = new SimpleDateFormat(outputFromat, Locale.US);
            data = formatterNew.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static String getRelativeTimeSpan(String dateString, String originalFormat) {
        SimpleDateFormat formatterOld = new SimpleDateFormat(originalFormat, Locale.US);
        String data = "";
        try {
            Date date = formatterOld.parse(dateString);
            // The span is measured from the current time, so the same input yields different text
            // as time passes.
            CharSequence timeAgo = DateUtils.getRelativeTimeSpanString(date.getTime());
            data = timeAgo.toString();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return data;
    }
}
