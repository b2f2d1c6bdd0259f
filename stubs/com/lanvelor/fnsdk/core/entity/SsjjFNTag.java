/*
 * Stand-in for the FN SDK core (the host that loads the channel's adapters, which can't be had here):
 * the names of the features (FUNC_) and channel APIs (API_) an adapter may support.
 */
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNTag {
    public static final String FUNC_showBBS = "showBBS";
    public static final String FUNC_switchUser = "switchUser";
    public static final String FUNC_showPlatformExitDialog = "showPlatformExitDialog";

    public static final String API_qihooRegRealName = "qihooRegRealName";
    public static final String API_qihooQueryAntiAddiction = "qihooQueryAntiAddiction";
    public static final String API_qihooShare = "qihooShare";
    public static final String API_ucShowVipPage = "ucShowVipPage";
    public static final String API_momoFeedback = "momoFeedback";
    public static final String API_momoGetFriendList = "momoGetFriendList";
    public static final String API_momoGetShareWithUiItent = "momoGetShareWithUiItent";
    public static final String API_momoGetUserInfo = "momoGetUserInfo";
    public static final String API_momoShareToFeed = "momoShareToFeed";
    public static final String API_momoShowUserCenterLogo = "momoShowUserCenterLogo";
    public static final String API_momoHideUserCenterLogo = "momoHideUserCenterLogo";
    public static final String API_momoShowUserCenter = "momoShowUserCenter";
    public static final String API_momoShareToFriend = "momoShareToFriend";
    public static final String API_yybShare = "yybShare";
    public static final String API_yybShareWithPhoto = "yybShareWithPhoto";
}
