// Stand-in for the host app's helpers (com.quadarix.helper); not part of the plug-in.
package com.quadarix.helper.livereview;

import com.quadarix.helper.TimeServer;

import java.util.Calendar;

public class LiveHelper {

    /** A programme: already over (回看), on air, or still to come (预约). */
    public enum LiveStatus {
        REVIEW, LIVING, APPOINTMENT
    }

    /** Status of the programme on playDate "MM-dd" from beginTime to endTime ("HH:mm"), by the server clock. */
    public static LiveStatus getLiveStatus(String playDate, String beginTime, String endTime) {
        Calendar now = TimeServer.getTimeCalendar();
        Calendar begin = at(now, playDate, beginTime);
        Calendar end = at(now, playDate, endTime);
        if (!end.after(begin)) {
            end.add(Calendar.DAY_OF_MONTH, 1);  // ends after midnight
        }
        if (now.before(begin)) {
            return LiveStatus.APPOINTMENT;
        }
        return now.before(end) ? LiveStatus.LIVING : LiveStatus.REVIEW;
    }

    private static Calendar at(Calendar now, String date, String time) {
        String[] md = date.split("-");
        String[] hm = time.split(":");
        Calendar c = (Calendar) now.clone();
        c.set(now.get(Calendar.YEAR), Integer.parseInt(md[0].trim()) - 1, Integer.parseInt(md[1].trim()),
                Integer.parseInt(hm[0].trim()), Integer.parseInt(hm[1].trim()), 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
