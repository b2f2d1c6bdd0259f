package com.dallania.privacy;

import static com.dallania.privacy.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dallania.privacyagent.R;
import com.dallania.sdkbridge.BasePlayerActivity;
import com.dallania.util.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GateIntoGameTest {
    private LocalServer server;

    @Before
    public void serve() throws Exception {
        server = new LocalServer();
        server.pages.put("/group.json", "{\"configUrl\":\"" + server.url("/config.json") + "\",\"group\":{}}");
        server.pages.put("/config.json", "{\"chilly\":{\"title\":\"Gate\",\"text\":\"Read 《隐私政策》\",\"exitButton\":\"Exit\","
                + "\"cancelButton\":\"Cancel\",\"agreeButton\":\"Agree\",\"disagreeButton\":\"Disagree\","
                + "\"assets\":[{\"key\":\"privacy\",\"privacy\":\"《隐私政策》\",\"url\":\"" + server.url("/p.html") + "\"}]}}");
        DialogInfo.dialogTitle = null;
    }

    @After
    public void stop() {
        server.close();
    }

    private BasePrivacyActivity launch() {
        ActivityController<BasePrivacyActivity> controller = Robolectric.buildActivity(BasePrivacyActivity.class);
        controller.get().urlParam = server.url("/group.json");
        return controller.create().get();
    }

    private static void assertEntered(BasePrivacyActivity gate) {
        Intent next = shadowOf(gate).getNextStartedActivity();
        assertEquals(BasePlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void agreeingOpensTheGame() throws Exception {
        BasePrivacyActivity gate = launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
        assertEntered(gate);
    }

    @Test
    public void whoAgreedBeforeGoesStraightIn() throws Exception {
        SPUtil.put(RuntimeEnvironment.getApplication(), "sp_privacyV2", true);
        BasePrivacyActivity gate = launch();
        assertEntered(gate);
        waitFor(() -> "Gate".equals(DialogInfo.dialogTitle));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
