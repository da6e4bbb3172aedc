package com.pridatia.PSIRatingMobile.Model;

import java.util.List;

/**
 * Answer of GetChannelGraphRatingByMonthYear: one channel's daily ratings in a month.
 */
public class M_GetChannelGraphRatingByMonthYear extends M_CheckPassWord {
    private RatingData ratingData;

    public RatingData getRatingData() {
        return ratingData;
    }

    public static class RatingData {
        private String channel_name;
        private List<RatingByPeriod> rating_by_period;

        public String getChannel_name() {
            return channel_name;
        }

        public List<RatingByPeriod> getRating_by_period() {
            return rating_by_period;
        }
    }

    public static class RatingByPeriod {
        /**
         * dd/MM/yyyy: the graph's x labels are cut from its first two characters.
         */
        private String date;
        private String rating;

        public String getDate() {
            return date;
        }

        public String getRating() {
            return rating;
        }
    }
}
