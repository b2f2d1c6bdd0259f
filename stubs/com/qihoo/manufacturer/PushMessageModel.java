/*
 * Stand-in for the 360 push SDK's message model, carried in an Intent extra.
 */
package com.qihoo.manufacturer;

import java.io.Serializable;

public class PushMessageModel implements Serializable {
    public String messageId;
    public String content;
}
