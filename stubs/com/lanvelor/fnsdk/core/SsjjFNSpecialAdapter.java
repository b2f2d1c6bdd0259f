/*
 * Stand-in for the FN SDK core (the host that loads the channel's adapters, which can't be had here):
 * the base of a channel's special adapter (the channel's own APIs), with the listener and info
 * types those APIs take. Every API does nothing until the channel overrides it.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;

import java.io.File;
import java.util.List;

public abstract class SsjjFNSpecialAdapter {

    public interface QihooRegRealNameListener {
        void onCompleted(String data);
    }

    public interface QihooQueryAntiAddictionListener {
        void onCompleted(String data);
    }

    public static class QihooShareInfo {
        public String title;
        public String desc;
        public String picture;
        public String icon;
        public String bgImg;
        public boolean isLandScape;
    }

    public interface QihooShareListener {
        void onSuccess(String shareWay);

        void onFailed(String msg);
    }

    public interface UCShowVipPageListener {
    }

    public static class MomoUserInfo {
        public String userId;
        public String name;
        public int age;
        public String birthday;
        public String sexFlag;
        public int score;
        public String regTime;
    }

    public interface MomoFriendListListener {
        void onFriendListSuccess(List<MomoUserInfo> list);
    }

    public interface MomoShareListener {
        void onShareSuccess();
    }

    public interface MomoGetUserInfoListener {
        void onGetInfoSuccess(MomoUserInfo userInfo);
    }

    public static class YybShareInfo {
    }

    public interface YybShareListener {
        void onSuccess();
    }

    public void init(Activity activity, SsjjFNAdapter adapter) {
    }

    public boolean isSurportApi(String api) {
        return false;
    }

    protected boolean isIn(String api, String... apis) {
        for (String a : apis) {
            if (a.equals(api)) {
                return true;
            }
        }
        return false;
    }

    public void qihooRegRealName(Activity activity, QihooRegRealNameListener listener) {
    }

    public void qihooQueryAntiAddiction(Activity activity, QihooQueryAntiAddictionListener listener) {
    }

    public void qihooShare(Activity activity, QihooShareInfo info, QihooShareListener listener) {
    }

    public void ucShowVipPage(Activity activity, UCShowVipPageListener listener) {
    }

    public void momoFeedback(Activity activity) {
    }

    public void momoGetFriendList(int count, MomoFriendListListener listener) {
    }

    public void momoGetShareWithUiItent(Activity activity, int requestCode, String desc, String imageTitle,
            String videoLink, MomoShareListener listener) {
    }

    public void momoGetUserInfo(MomoGetUserInfoListener listener) {
    }

    public void momoGetUserInfo(String userId, MomoGetUserInfoListener listener) {
    }

    public void momoHideUserCenterLogo(Activity activity) {
    }

    public void momoShareToFeed(Activity activity, String desc, File thumbFile, String videoLink,
            MomoShareListener listener) {
    }

    public void momoShareToFriend(Activity activity, String desc, String thumbUrl, String videoLink,
            MomoShareListener listener) {
    }

    public void momoShowUserCenter(Activity activity) {
    }

    public void momoShowUserCenterLogo(Activity activity, int color) {
    }

    public void yybShare(Activity activity, YybShareInfo info, YybShareListener listener) {
    }

    public void yybShareWithPhoto(Activity activity, YybShareInfo info, YybShareListener listener) {
    }
}
