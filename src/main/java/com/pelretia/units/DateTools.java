package com.pelretia.units;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateTools {

    /** Parses dateStr with the pattern and returns seconds since the epoch; 0 when it does not parse. */
    public static long getTimestempFromStr(String pattern, String dateStr) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
            sdf.setLenient(false);
            return sdf.parse(dateStr).getTime() / 1000L;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
