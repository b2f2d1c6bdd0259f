/*
 * Base for payment agents that connect a native SDK to the game. A purchase enters through callPay
 * and then pay, which calls the subclass's doPay when isPayable accepts the product and
 * onUnPayable otherwise. Results flow back through the send methods, each passing a fixed receiver
 * name and a text payload to AndroidAgent's sendMessage. Subclasses supply the payability check
 * and the actual SDK call. They may also override the product info and confirm hooks, which do
 * nothing here.
 */
package com.dallania.sdkbridge.pay;

import android.util.Log;

import com.dallania.sdkbridge.AndroidAgent;

public abstract class BasePayAgent extends AndroidAgent {

    public static int GOOGLE_PLAY = 1;
    public static int ALIPAY = 2;
    public static int E_BANK = 3;
    public static int TENCENT = 4;
    public static int CHINA_MOBILE = 5;
    public static int CHINA_UNICOM = 6;
    public static int CHINA_TELECOM = 7;
    public static int PAYPAL = 8;

    public abstract boolean isPayable(String productId);

    public abstract void onUnPayable(String productId);

    public void callPay(String orderId, String productId, String productName, String productPrice, String extraData) {
        pay(orderId, productId, productName, productPrice, extraData);
    }

    public void pay(String orderId, String productId, String productName, String productPrice, String extraData) {
        if (isPayable(productId)) {
            doPay(orderId, productId, productName, productPrice, extraData);
        } else {
            onUnPayable(productId);
        }
    }

    public abstract void doPay(String orderId, String productId, String productName, String productPrice, String extraData);

    /**
     * Has an empty body here; a subclass overrides it when its SDK supports querying product info.
     */
    public void callRequestProductInfo(String productId, String extraData){};

    /**
     * Has an empty body here; a subclass overrides it when its SDK needs a payment to be
     * confirmed.
     */
    public void callConfirmPaySuccess(String extraInfo){};

    /**
     * The payload is orderId;productId, plus ;extraData when extraData is not null, e.g.
     * "A1;gem10;x"; the fail, cancel and unknown messages build it the same way.
     */
    public void sendPaySuccess(String orderId, String productId, String extraData) {
        String message = orderId + ";" + productId;
        if (extraData != null) {
            message += ";" + extraData;
        }
        Log.i("Unity", "sendPaySuccess : " + message);
        sendMessage("recvPaySuccess", message);
    }

    public void sendPayFail(String orderId, String productId, String extraData) {
        String message = orderId + ";" + productId;
        if (extraData != null) {
            message += ";" + extraData;
        }
        Log.i("Unity", "sendPayFail: " + message);
        sendMessage("recvPayFail", message);
    }

    public void sendPayCancel(String orderId, String productId, String extraData) {
        String message = orderId + ";" + productId;
        if (extraData != null) {
            message += ";" + extraData;
        }
        Log.i("Unity", "sendPayCancel: " + message);
        sendMessage("recvPayCancel", message);
    }

    public void sendPayUnknown(String orderId, String productId, String extraData) {
        String message = orderId + ";" + productId;
        if (extraData != null) {
            message += ";" + extraData;
        }
        Log.i("Unity", "sendPayUnknown: " + message);
        sendMessage("recvPayUnknown", message);
    }

    /**
     * Unlike the other order messages, extraData is not appended, so the payload is always
     * orderId;productId.
     */
    public void sendRestoreOrder(String orderId, String productId, String extraData) {
        String message = orderId + ";" + productId;
        sendMessage("recvRestoreOrder", message);
    }

    /**
     * Sends an empty payload; the log call uses the method name as its tag with an empty message.
     */
    public void sendInitProductInfos() {
        Log.i("sendInitProductInfos", "");
        sendMessage("recvInitProductInfos", "");
    }

    /**
     * extraData is passed on unchanged as the payload, with no order or product prefix.
     */
    public void sendProductInfoSuccess(String extraData) {
        Log.i("sendProductInfoSuccess", extraData);
        sendMessage("recvProductInfoSuccess", extraData);
    }

    public void sendProductInfoFail(String extraData) {
        Log.i("sendProductInfoFail", extraData);
        sendMessage("recvProductInfoFail", extraData);
    }
}
