/*
 * Tests BasePayAgent's routing and its messages to the game. callPay asks isPayable and then calls
 * either doPay with all five arguments or onUnPayable with the product id. Each send method posts
 * an object, method and argument to UnityPlayer, whose test double records them.
 */
package com.dallania.sdkbridge.pay;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasePayAgentTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * Ids starting with "gem" are payable, so gem60 reaches doPay and vip reaches onUnPayable.
     */
    private final BasePayAgent agent = new BasePayAgent() {
        @Override
        public boolean isPayable(String productId) {
            return productId.startsWith("gem");
        }

        @Override
        public void onUnPayable(String productId) {
            calls.add("unpayable " + productId);
        }

        @Override
        public void doPay(String orderId, String productId, String productName, String productPrice, String extraData) {
            calls.add("pay " + orderId + " " + productId + " " + productName + " " + productPrice + " " + extraData);
        }
    };

    @Test
    public void callPayPaysOnlyPayableProducts() {
        agent.callPay("o1", "gem60", "Gems", "6", "x");
        agent.callPay("o2", "vip", "VIP", "30", "x");
        assertEquals(asList("pay o1 gem60 Gems 6 x", "unpayable vip"), calls);
    }

    @Test
    public void resultsReachUnityInTheirFormats() {
        // The recorded messages are kept statically across tests, so they are cleared first.
        UnityPlayer.clearMessages();
        agent.sendPaySuccess("o1", "p1", "x");
        agent.sendPayFail("o1", "p1", null);
        agent.sendPayCancel("o1", "p1", "");
        agent.sendPayUnknown("o1", "p1", "y");
        agent.sendRestoreOrder("o1", "p1", "x");
        agent.sendInitProductInfos();
        agent.sendProductInfoSuccess("[{\"id\":\"p1\"}]");
        agent.sendProductInfoFail("timeout");
        // The argument joins order id, product id and extra data with ';'. A null extra is dropped
        // with its ';' (fail), an empty one keeps a trailing ';' (cancel), restore orders never
        // carry it, and recvInitProductInfos gets an empty argument.
        assertEquals(asList("AgentHub.recvPaySuccess o1;p1;x", "AgentHub.recvPayFail o1;p1", "AgentHub.recvPayCancel o1;p1;",
                "AgentHub.recvPayUnknown o1;p1;y", "AgentHub.recvRestoreOrder o1;p1", "AgentHub.recvInitProductInfos ",
                "AgentHub.recvProductInfoSuccess [{\"id\":\"p1\"}]", "AgentHub.recvProductInfoFail timeout"),
                UnityPlayer.getMessages().stream().map(m -> m[0] + "." + m[1] + " " + m[2]).collect(Collectors.toList()));
    }
}
