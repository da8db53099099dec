// Stand-in for the host app's helpers (com.quadarix.helper); not part of the plug-in.
package com.quadarix.helper;

import java.util.Calendar;

/** The server clock; here the device clock. */
public class TimeServer {

    public static long getTimeMillis() {
        return System.currentTimeMillis();
    }

    public static Calendar getTimeCalendar() {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(getTimeMillis());
        return now;
    }
}
