package com.zalnetec.gmylh.ui.util;

/**
 * The signed-in user, shared by every screen: the saved user id and whether the monthly music
 * subscription is on.
 */
public class UserInfo {

    /**
     * Created eagerly, so getIntance never returns null and every screen gets the same object.
     */
    private static final UserInfo INSTANCE = new UserInfo();

    public String userid;
    public boolean isMing;

    public static UserInfo getIntance() {
        return INSTANCE;
    }
}
