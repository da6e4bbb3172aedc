package com.pridatia.PSIRatingMobile;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class Rating_DateUtilities {
    private Rating_DateUtilities() {
    }

    /**
     * Now, today.
     */
    public static GregorianCalendar DateToDay() {
        return new GregorianCalendar();
    }

    /**
     * A copy of the calendar moved by the given number of days; the calendar itself stays.
     */
    public static GregorianCalendar DateCalculate(GregorianCalendar calendar, int days) {
        GregorianCalendar moved = (GregorianCalendar) calendar.clone();
        moved.add(Calendar.DAY_OF_MONTH, days);
        return moved;
    }
}
