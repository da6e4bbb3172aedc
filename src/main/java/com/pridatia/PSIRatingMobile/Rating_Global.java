package com.pridatia.PSIRatingMobile;

import java.util.GregorianCalendar;

/**
 * The app's one set of shared date settings; MainActivity fills it at start.
 */
public final class Rating_Global {
    private static final Rating_Global instance = new Rating_Global();

    public int Time_HOUR_OF_DAY_In;
    public int Time_MINUTE_In;
    public int Time_HOUR_OF_DAY_Out;
    public int Time_MINUTE_Out;
    /**
     * Days from DateCheckin to DateCheckOut.
     */
    public int AmountDate;
    public GregorianCalendar DateCheckin;
    public GregorianCalendar DateCheckOut;

    private Rating_Global() {
    }

    public static Rating_Global getInstance() {
        return instance;
    }
}
