/*
 * Holds the month's channel ranking from the top-twenty answer, on top of the status and
 * result_desc inherited from M_CheckPassWord. Each row carries a channel's id, name, rating, watch
 * time and rank, and only getters expose them. Nothing here sorts, trims or copies the list.
 */
package com.pridatia.PSIRatingMobile.Model;

import java.util.List;

/**
 * Answer of GetCompareChannelTopTwentyRating: the month's channels, best rated first.
 */
public class M_GetCompareChannelTopTwentyRating extends M_CheckPassWord {
    private List<ChannelList> channelList;

    public List<ChannelList> getChannelList() {
        return channelList;
    }

    public static class ChannelList {
        private int channel_id;
        private String channel_name;
        /**
         * A double here, while a single day's rating in the graph answer is a String.
         */
        private double rating;
        private int watch_time;
        private int ordinal;

        public int getChannel_id() {
            return channel_id;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public double getRating() {
            return rating;
        }

        public int getWatch_time() {
            return watch_time;
        }

        public int getOrdinal() {
            return ordinal;
        }
    }
}
