package com.qihoo.manufacturer;

import java.io.Serializable;

/**
 * Stand-in for the 360 push SDK's message model, carried in an Intent extra.
 */
public class PushMessageModel implements Serializable {
    public String messageId;
    public String content;
}
