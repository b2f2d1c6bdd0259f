/*
 * Runs the privacy gate against a LocalServer that serves a channel group file, a per-channel
 * config and a policy page. The start helper builds a recording Gate subclass with its group URL
 * set before onCreate. awaitDialog waits on the main looper for a newly shown dialog. Tests cover
 * first-launch consent, refusal, channel fallback, retry on no network or bad data, the policy
 * page, withdrawal, version-driven reset and the bundled fallback config. Consent and the stored
 * config version live in preferences under sp_privacyV2 and current_version, read through SPUtil.
 */
package com.dallania.privacy;

import static com.dallania.privacy.LocalServer.expectExit;
import static com.dallania.privacy.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.Button;
import android.widget.TextView;

import com.android.internal.graphics.ColorUtils;
import com.dallania.privacyagent.R;
import com.dallania.sdkbridge.BasePlayerActivity;
import com.dallania.util.SPUtil;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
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
public class BasePrivacyActivityTest {
    /** The game's gate; enterActivity is counted, and so is each call on its preferences. */
    public static class Gate extends BasePrivacyActivity {
        int entered;
        final List<String> prefsCalls = new ArrayList<>();

        @Override
        public SharedPreferences getSharedPreferences(String name, int mode) {
            // Every preferences lookup goes through the recording proxy, so the test can tell
            // commit from apply.
            return recording(SharedPreferences.class, super.getSharedPreferences(name, mode), prefsCalls);
        }

        @Override
        public void enterActivity() {
            entered++;
            super.enterActivity();
        }
    }

    /**
     * Builds a dynamic proxy that logs the method name and then delegates to the real object.
     * Editors returned from a call are wrapped too, so a chain like
     * edit().putBoolean(...).commit() logs every step.
     */
    private static <T> T recording(Class<T> type, T real, List<String> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName());
            Object result = method.invoke(real, args);
            return result instanceof SharedPreferences.Editor
                    ? recording(SharedPreferences.Editor.class, (SharedPreferences.Editor) result, calls) : result;
        }));
    }

    private static final String NAME = "《隐私政策》";
    private LocalServer server;

    @Before
    public void serve() throws Exception {
        server = new LocalServer();
        // The group file maps one channel key to the soul config and gives the config URL. The
        // config has version 1.
        server.pages.put("/group.json", group("{\"4399_4399\":\"soul\"}"));
        server.pages.put("/config.json", config("soul", "1"));
        server.pages.put("/policy.html", "<html><head><title>HeadTitle</title></head><body><p>Policy</p><img src=\"a.png\"></body></html>");
    }

    @After
    public void stop() {
        server.close();
    }

    private String group(String map) {
        return "{\"configUrl\":\"" + server.url("/config.json") + "\",\"group\":" + map + "}";
    }

    /**
     * Builds a config keyed by channel. Its text contains NAME, and its single asset, keyed
     * privacy, links NAME to the policy page. The test looks for these fields in the dialogs and
     * in getPrivacyJsonInfo.
     */
    private String config(String channel, String version) {
        return "{\"" + channel + "\":{\"version\":\"" + version + "\",\"title\":\"Title\",\"text\":\"Read " + NAME
                + " now\",\"exitButton\":\"Exit\",\"cancelButton\":\"Cancel\",\"agreeButton\":\"Agree\",\"disagreeButton\":\"Disagree\","
                + "\"assets\":[{\"key\":\"privacy\",\"privacy\":\"" + NAME + "\",\"url\":\"" + server.url("/policy.html") + "\"}]}}";
    }

    /**
     * urlParam is set on the built but not yet created activity, because create() runs onCreate,
     * which starts from that URL.
     */
    private Gate start(String groupPath) {
        ActivityController<Gate> controller = Robolectric.buildActivity(Gate.class);
        controller.get().urlParam = server.url(groupPath);
        return controller.create().get();
    }

    /**
     * Waits for a dialog other than previous. A retry or a relaunch can leave the earlier dialog
     * as the latest one until the new one appears.
     */
    private static Dialog awaitDialog(Dialog previous) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous);
        return ShadowDialog.getLatestDialog();
    }

    private static TextView view(Dialog d, int id) {
        return d.findViewById(id);
    }

    /**
     * A missing value counts as consent, because the default passed is true. A refusal must
     * therefore be stored as false to be seen.
     */
    private static boolean consent(Context c) {
        return (boolean) SPUtil.get(c, "sp_privacyV2", true);
    }

    /**
     * The top-left pixel of the dialog background drawable stands for the colour the texts are
     * read against.
     */
    static int dialogBackground(Context c) {
        return BitmapFactory.decodeResource(c.getResources(), R.drawable.dialog_privacy_bg).getPixel(0, 0);
    }

    /** Each text reads at 4.5:1 or better on the dialog's background, each button's on its button pressed and not. */
    private static void assertReadable(Dialog d, TextView... texts) {
        // Buttons are checked against the theme's normal button colour and against the highlight
        // composited over it, which is the pressed look. A missing attribute falls back to 0.
        TypedArray theme = d.getContext().obtainStyledAttributes(
                new int[]{android.R.attr.colorButtonNormal, android.R.attr.colorControlHighlight});
        int normal = theme.getColor(0, 0);
        int pressed = ColorUtils.compositeColors(theme.getColor(1, 0), normal);
        for (TextView t : texts) {
            for (int background : t instanceof Button ? new int[]{normal, pressed} : new int[]{dialogBackground(d.getContext())}) {
                assertTrue(t.getText() + "", ColorUtils.calculateContrast(t.getCurrentTextColor(), background) >= 4.5);
            }
        }
    }

    @Test
    public void firstLaunchShowsPolicyDialogAndAgreeEnters() throws Exception {
        Gate gate = start("/group.json");
        Dialog d = awaitDialog(null);
        assertEquals("Title", view(d, R.id.tv_note).getText().toString());
        assertEquals("Exit", view(d, R.id.btn_exit).getText().toString());
        assertEquals("Agree", view(d, R.id.btn_enter).getText().toString());
        Spanned tips = (Spanned) view(d, R.id.tv_privacy_tips).getText();
        // The first link span must cover exactly NAME inside the tip text, starting where NAME
        // starts and spanning its length.
        ClickableSpan link = tips.getSpans(0, tips.length(), ClickableSpan.class)[0];
        assertEquals(tips.toString().indexOf(NAME), tips.getSpanStart(link));
        assertEquals(NAME.length(), tips.getSpanEnd(link) - tips.getSpanStart(link));
        ForegroundColorSpan colour = tips.getSpans(0, tips.length(), ForegroundColorSpan.class)[0];
        assertEquals(gate.getResources().getColor(R.color.colorBlue), colour.getForegroundColor());
        assertTrue(ColorUtils.calculateContrast(colour.getForegroundColor(), dialogBackground(gate)) >= 4.5);
        assertReadable(d, view(d, R.id.tv_note), view(d, R.id.tv_privacy_tips), view(d, R.id.btn_exit), view(d, R.id.btn_enter));

        // Agree must close the dialog, store consent and call enterActivity once. That call must
        // start BasePlayerActivity and finish the gate.
        view(d, R.id.btn_enter).performClick();
        assertFalse(d.isShowing());
        assertTrue(consent(gate));
        assertEquals(1, gate.entered);
        assertEquals(BasePlayerActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void exitStoresRefusalAndExits() throws Exception {
        Gate gate = start("/group.json");
        Dialog d = awaitDialog(null);
        // Exit ends the process through System.exit, so it runs inside expectExit. The refusal
        // must already be stored by then.
        expectExit(() -> view(d, R.id.btn_exit).performClick());
        assertFalse(consent(gate));
        assertTrue(gate.isFinishing());
        assertEquals(0, gate.entered);
    }

    @Test
    public void unknownChannelUsesChilly() throws Exception {
        // The group file maps no channels, so the chilly config must be used.
        server.pages.put("/group.json", group("{}"));
        server.pages.put("/config.json", config("chilly", "1"));
        start("/group.json");
        assertEquals("Title", view(awaitDialog(null), R.id.tv_note).getText().toString());
    }

    @Test
    public void noNetworkShowsRetryAndRetryChecksAgain() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be restored before retrying.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Gate gate = start("/group.json");
        Dialog retry = awaitDialog(null);
        // With no network, a retry dialog with fixed local labels is shown before anything is
        // fetched.
        assertEquals("注意", view(retry, R.id.tv_note).getText().toString());
        assertEquals("重试", view(retry, R.id.btn_enter).getText().toString());

        shadowOf(cm).setActiveNetworkInfo(network);
        view(retry, R.id.btn_enter).performClick();
        // Retry checks the network again and fetches, so the policy dialog replaces the retry
        // dialog. Nothing is entered yet.
        assertEquals("Title", view(awaitDialog(retry), R.id.tv_note).getText().toString());
        assertEquals(0, gate.entered);
    }

    @Test
    public void failedFetchShowsRetryDialog() throws Exception {
        server.pages.put("/noConfigUrl.json", "{\"group\":{}}");
        server.pages.put("/badConfig.json", "{\"configUrl\":\"" + server.url("/bad.json") + "\",\"group\":{}}");
        server.pages.put("/bad.json", "{\"chilly\":{\"title\":\"Title\"}}");
        server.pages.put("/missingConfig.json", "{\"configUrl\":\"" + server.url("/none.json") + "\",\"group\":{}}");
        Dialog last = null;
        // Four ways to fail: the group file is missing (404), the group has no configUrl, the
        // config entry lacks the expected fields, and the config URL is missing (404). Each fresh
        // launch must show a new retry dialog, and the path is used as the assertion message.
        for (String path : new String[]{"/none.json", "/noConfigUrl.json", "/badConfig.json", "/missingConfig.json"}) {
            start(path);
            last = awaitDialog(last);
            assertEquals(path, "重试", view(last, R.id.btn_enter).getText().toString());
        }
    }

    @Test
    public void tappingPolicyNameOpensPolicyPage() throws Exception {
        Gate gate = start("/group.json");
        Spanned tips = (Spanned) view(awaitDialog(null), R.id.tv_privacy_tips).getText();
        // The span's onClick takes a view, and null is passed. The link must start WebViewActivity
        // with the asset's name and key as extras.
        tips.getSpans(0, tips.length(), ClickableSpan.class)[0].onClick(null);
        Intent intent = shadowOf(gate).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(NAME, intent.getStringExtra("name"));
        assertEquals("privacy", intent.getStringExtra("key"));

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).create().get();
        waitFor(() -> page.textView.getText().length() > 0);
        Spanned shown = (Spanned) page.textView.getText();
        assertTrue(shown.toString().startsWith("Policy"));
        // Only the body's text is shown, so the head's title must not appear.
        assertFalse(shown.toString().contains("HeadTitle"));
        ImageSpan image = shown.getSpans(0, shown.length(), ImageSpan.class)[0];
        int width = page.getResources().getDrawable(R.drawable.dialog_privacy_bg).getIntrinsicWidth();
        // Images are expected to be scaled to the intrinsic width of the dialog background
        // drawable.
        assertEquals(width, image.getDrawable().getBounds().width());
        assertTrue(ColorUtils.calculateContrast(dialogBackground(page), Color.WHITE) >= 2);
    }

    @Test
    public void consentEntersAtOnceAndShowPrivacyWithdraws() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With consent already stored, create enters at once without showing a dialog. The config
        // is still fetched in the background, and that fetch stores current_version.
        SPUtil.put(app, "sp_privacyV2", true);
        Gate gate = start("/group.json");
        assertEquals(1, gate.entered);
        waitFor(() -> "1".equals(SPUtil.get(gate, "current_version", "0")));
        assertTrue(consent(gate));
        assertEquals(server.url("/policy.html"), new JSONObject(gate.getPrivacyJsonInfo("privacy")).getString("url"));
        // getPrivacyJsonInfo returns an asset's JSON by key and "" for a key no asset has.
        assertEquals("", gate.getPrivacyJsonInfo("user"));

        gate.showPrivacy(gate);
        Dialog d = ShadowDialog.getLatestDialog();
        // When shown after consent, the dialog's left button reads Cancel, and tapping it only
        // dismisses the dialog.
        assertEquals("Cancel", view(d, R.id.btn_exit).getText().toString());
        view(d, R.id.btn_exit).performClick();
        assertFalse(d.isShowing());

        gate.showPrivacy(gate);
        Dialog w = ShadowDialog.getLatestDialog();
        assertEquals("Disagree", view(w, R.id.btn_enter).getText().toString());
        // The first Disagree turns the same dialog into a warning and leaves consent stored. The
        // second Disagree stores the refusal and exits.
        view(w, R.id.btn_enter).performClick();
        assertEquals("警告", view(w, R.id.tv_note).getText().toString());
        assertReadable(w, view(w, R.id.tv_note), view(w, R.id.btn_exit), view(w, R.id.btn_enter));
        assertTrue(consent(gate));
        expectExit(() -> view(w, R.id.btn_enter).performClick());
        assertFalse(consent(gate));
        // The withdrawal is saved synchronously before the process exits.
        assertTrue(gate.prefsCalls.contains("commit"));
        assertFalse(gate.prefsCalls.contains("apply"));
        assertTrue(gate.isFinishing());
    }

    @Test
    public void newerConfigVersionClearsConsent() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SPUtil.put(app, "sp_privacyV2", true);
        SPUtil.put(app, "current_version", "1");
        // A config newer than the stored version clears the stored consent and records the new
        // version.
        server.pages.put("/config.json", config("soul", "2"));
        Gate gate = start("/group.json");
        waitFor(() -> "2".equals(SPUtil.get(gate, "current_version", "0")));
        assertFalse(consent(gate));

        SPUtil.put(app, "sp_privacyV2", true);
        // An equal version (2) and an older one (1) both leave consent in place and do not lower
        // the stored version.
        gate.compareVersion("2");
        gate.compareVersion("1");
        assertTrue(consent(gate));
        assertEquals("2", SPUtil.get(gate, "current_version", "0"));
    }

    @Test
    public void withoutRemoteDataShowPrivacyUsesBundledConfig() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SPUtil.put(app, "sp_privacyV2", true);
        // The group file does not exist, so the fetch fails. Stored consent has already entered
        // the game during create.
        Gate gate = start("/none.json");
        // the failed fetch answers on the main looper, and does not enter a second time
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, gate.entered);
        assertNotNull(shadowOf(gate).getNextStartedActivity());
        assertNull(shadowOf(gate).getNextStartedActivity());
        gate.showPrivacy(gate);
        Dialog d = ShadowDialog.getLatestDialog();
        // With no remote config, showPrivacy falls back to the bundled one and its own title and
        // button labels.
        assertEquals("用户协议与隐私政策", view(d, R.id.tv_note).getText().toString());
        assertEquals("不同意", view(d, R.id.btn_enter).getText().toString());
    }
}
