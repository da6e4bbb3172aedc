package com.pridatia.PSIRatingMobile.Model;

/**
 * Answer of SetNewPassword; every API answer starts with these two fields.
 */
public class M_CheckPassWord {
    private boolean status;
    private String result_desc;

    public boolean isStatus() {
        return status;
    }

    public String getResult_desc() {
        return result_desc;
    }
}
