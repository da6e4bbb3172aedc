/*
 * Holds the login answer: the inherited status and result_desc, the user's profile, and the ids of
 * the channels related to the user. Every field is private and has only a getter, so values reach
 * it solely through whatever fills the fields.
 */
package com.pridatia.PSIRatingMobile.Model;

import java.util.List;

/**
 * Answer of SetUserLogin: the user's profile and the ids of the channels related to the user.
 */
public class M_Login extends M_CheckPassWord {
    private UserData userData;
    /**
     * The getter returns this list itself, so a change made through it, as the Top20 test makes,
     * is seen by every later reader.
     */
    private List<Integer> channelRelatedCategory;

    public UserData getUserData() {
        return userData;
    }

    public List<Integer> getChannelRelatedCategory() {
        return channelRelatedCategory;
    }

    public static class UserData {
        /**
         * A String, so the id is compared as text, e.g. "7" in the tests.
         */
        private String user_id;
        private String user_firstname;
        private String user_lastname;
        private String user_email;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_firstname() {
            return user_firstname;
        }

        public String getUser_lastname() {
            return user_lastname;
        }

        public String getUser_email() {
            return user_email;
        }
    }
}
