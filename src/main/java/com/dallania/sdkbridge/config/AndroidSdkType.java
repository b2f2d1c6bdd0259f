/*
 * Names the SDK agent kinds; SdkConfig compares a constant's name with each agent's "androidAgent"
 * value, so renaming a constant breaks that match.
 */
package com.dallania.sdkbridge.config;

public enum AndroidSdkType {
    None,
    IOS,
    TapTapAccount,
    KuaiShouAccount,
    KuaiShouPay,//快手
    PingXXPay, //ping++支付
    BiliBiliAccount,
    BiliBiliPay,
    BiliBiliSpecial, //bilibili特定实现
    GourdAccount,
    GourdPay,
    GourdSpecial,
    ShangYouAccount,
    ShangYouPay,
    ShangYouSpecial,
    ShangYouAd,
    Game4399Account,
    Game4399Pay,
    Game4399Ad,
    Game4399Special
}
