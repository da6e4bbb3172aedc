/*
 * Holds app-wide state in public static fields that any class can read or overwrite, with no
 * synchronisation and no reset between sessions. MainActivity fills email, password and
 * m_login_user at login or when it restores a saved session. It also fills the four 24-slot month
 * arrays when it is created. Code that reads these fields therefore relies on MainActivity having
 * run first in the same process.
 */
package com.pridatia.PSIRatingMobile;

import com.pridatia.PSIRatingMobile.Model.M_GetChannelGraphRatingByMonthYear;
import com.pridatia.PSIRatingMobile.Model.M_GetCompareChannelTopTwentyRating;
import com.pridatia.PSIRatingMobile.Model.M_Login;

import java.util.ArrayList;
import java.util.HashMap;

public final class File_Confix_Data {
   public static String KeyHash = " ";
   public static MainActivity main = null;
   public static boolean set_eme = false;
   public static String tv_charnel_number_ = "-";
   public static String name_chanel = "-";
   public static String versionRelease = "-";
   public static String model = "-";
   public static String manufacturer = "-";
   public static String password = "-";
   public static String wifiusernameS = "-";
   public static String wifipasswordS = "-";
   public static String Mac = "-";
   public static String name_bluetooht = "S3 Hybrid";
   public static String name_bluetoohttest = "BK3435-GATT";
   public static String bleDevicegetName = " ";
   public static String getUuid;
   public static String ServicegetUuid;
   public static String Type_Band = "C";
   public static int major = 0;
   public static int minor = 0;
   public static int power = 0;
   public static int rssi = 0;
   public static int version_s = 0;
   public static String Name = "demouser";
   public static String time;
   public static String otp = "";
   public static String email = "";
   /**
    * Parsed login response; it stays null until a login succeeds or MainActivity.onResume restores
    * a saved profile.
    */
   public static M_Login m_login_user = null;
   public static M_GetChannelGraphRatingByMonthYear getGraph = null;
   public static M_GetCompareChannelTopTwentyRating getCompareChannelTopTwentyRating = null;
   public static HashMap<String, String> profile_user = null;
   public static double latitude = 13.735986D;
   public static double longitude = 100.6407271D;
   public static boolean check_click_chanel = false;
   /**
    * Parallel arrays that share one index: slot 0 is the current month and each next slot is one
    * month earlier, and mONTH_1 holds 1 to 12. On devices below API 24 they keep their defaults of
    * null or zero.
    */
   public static String[] yEAR_ = new String[24];
   public static String[] mONTH_ = new String[24];
   public static int[] yEAR_1 = new int[24];
   public static int[] mONTH_1 = new int[24];
   public static String name_youtube = "";
   ArrayList<HashMap<String, String>> prodArrayList = new ArrayList<>();

   public static class Extra {
      public static final String IMAGES = "IMAGES";
      public static final String IMAGE_POSITION = "IMAGE_POSITION";
   }

   public static class Config {
      public static final boolean DEVELOPER_MODE = false;
   }
}
