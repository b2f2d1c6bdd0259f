/*
 * Every ad integration extends this class. Only callIsAdReady answers synchronously; the other
 * calls return nothing, so their outcome has to travel back some other way, such as sendMessage.
 */
package com.dallania.sdkbridge.ad;

import com.dallania.sdkbridge.AndroidAgent;

/**
 * Base for ad agents: loading, showing and checking ads.
 */
public abstract class BaseAdAgent extends AndroidAgent {

    public abstract void callShowAd(String param1, String param2);

    public abstract void callLoadAd(String param1, String param2);

    public abstract void callLoadAllAd(String param1);

    public abstract boolean callIsAdReady(String param1, String param2);

    public abstract void callEntryAdScenario(String param1, String param2);
}
