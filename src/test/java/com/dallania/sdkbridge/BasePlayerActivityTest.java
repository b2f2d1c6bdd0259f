/*
 * Exercises BasePlayerActivity, the host that finds SDK agents, forwards lifecycle calls to them
 * and answers Unity calls. Messages to Unity go through UnityPlayer's message record, and stat
 * events through Matrix. Both are static, so each test resets them and the static exit-dialog flag
 * before building a resumed activity. Tests cover agent discovery and init, role events reaching
 * userInfo, the FN SDK log and Matrix, channel queries and the exit dialog, and privacy, toast and
 * agent lookups.
 */
package com.dallania.sdkbridge;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.dallania.privacy.BasePrivacyActivity;
import com.dallania.privacyagent.R;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.renvitix.sdk.agent.Game4399SpecialAgent;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BasePlayerActivityTest {
	private static final String ROLE = "{\"RoleId\":\"r7\",\"RoleName\":\"Knight\",\"RoleLevel\":\"12\",\"ServerId\":\"s3\",\"ServerName\":\"East\",\"UserName\":\"u1\"}";
	private ActivityController<BasePlayerActivity> controller;
	private BasePlayerActivity game;

	@Before
	public void open() {
		UnityPlayer.clearMessages();
		Matrix.reset();
		// The flag is static and survives between tests. It is reset so that only callInitSdk can
		// set it.
		BasePlayerActivity.canShowExitDialog = false;
		controller = Robolectric.buildActivity(BasePlayerActivity.class).setup();
		game = controller.get();
	}

	private static List<String> unityMethods() {
		return UnityPlayer.getMessages().stream().map(m -> m[0] + "." + m[1]).collect(Collectors.toList());
	}

	@Test
	public void findsAgentsInitsThemAndForwardsTheLifecycle() {
		assertTrue(game.specialAgents.get(0) instanceof Game4399SpecialAgent);
		assertEquals(1, game.specialAgents.size());
		for (List<?> fallback : asList(game.payAgents, game.adAgents, game.accountAgents)) {
			assertEquals(1, fallback.size());
			// Each of the pay, ad and account lists holds one agent whose class is nested in
			// BasePlayerActivity, and no other.
			assertSame(BasePlayerActivity.class, fallback.get(0).getClass().getEnclosingClass());
		}
		// Four in all: the special agent plus the three nested ones.
		assertEquals(4, game.agents.size());
		assertEquals(asList("AgentHub.recvAndroidAgentCreated"), unityMethods());

		game.callInitSdk();
		assertTrue(BasePlayerActivity.canShowExitDialog);
		assertEquals(asList("AgentHub.recvAndroidAgentCreated", "AgentHub.recvSdkInitSuccess"), unityMethods());

		List<String> seen = new ArrayList<>();
		// Replaces the special agent's callback so the forwarded lifecycle calls can be seen in
		// order.
		game.specialAgents.get(0).lifeCycleCallback = new LifeCycleCallback() {
			@Override public void onPause() { seen.add("pause"); }
			@Override public void onResume() { seen.add("resume"); }
			@Override public void onStop() { seen.add("stop"); }
			@Override public void onNewIntent(Intent intent) { seen.add("intent"); }
			@Override public void onDestroy() { seen.add("destroy"); }
		};
		controller.pause().resume().newIntent(new Intent()).pause().stop().destroy();
		assertEquals(asList("pause", "resume", "intent", "pause", "stop", "destroy"), seen);
	}

	@Test
	public void roleEventsReplaceUserInfoAndReachTheFnSdk() {
		// The FN SDK finishes init on the main looper, so the looper is drained before role
		// events.
		SsjjFNSDK.getInstance().init(game, null);
		shadowOf(Looper.getMainLooper()).idle();
		game.callEnterServer(ROLE);
		assertEquals("Knight", BasePlayerActivity.userInfo.RoleName);
		// Each role event replaces userInfo with the JSON it is given, so Knight becomes Mage.
		game.callCreateRole(ROLE.replace("Knight", "Mage"));
		assertEquals("Mage", BasePlayerActivity.userInfo.RoleName);
		game.callEnterGame(ROLE);
		game.callRoleLevelUp(ROLE.replace("\"12\"", "\"13\""));
		// The log line for selecting a server must end with the user name and server id from the
		// role JSON.
		assertTrue(ShadowLog.getLogsForTag("fnsdk").stream().anyMatch(l -> l.msg.startsWith("logSelectServer 1 ") && l.msg.endsWith(" u1 s3")));
		List<Map<String, Object>> stats = Matrix.getStatEvents();
		// Exactly three stat events reach Matrix, in this order, and the first carries the role
		// name Mage.
		assertEquals(asList("createRole", "enterServer", "levelUp"), stats.stream().map(e -> e.get("type")).collect(Collectors.toList()));
		assertEquals("Mage", stats.get(0).get("rolename"));
	}

	@Test
	public void channelIdTagAndExitDialog() {
		assertEquals("17", game.callGetChannelId());
		assertEquals("360", game.callGetChannelTag());
		// before init has set the flag, no agent is asked to show it
		assertFalse(game.callCanShowExitDialog());
		assertNull(shadowOf(game).getNextStartedActivity());

		game.callInitSdk();
		SsjjFNSDK.getInstance().init(game, null);
		shadowOf(Looper.getMainLooper()).idle();
		// Queued before the exit check, so Matrix answers the exit request with this choice.
		Matrix.answer(2050, "{\"which\":0}"); // the user stays in the game
		// After init, the check asks the SDK, which starts an activity with function code 2050.
		assertTrue(game.callCanShowExitDialog());
		assertEquals(2050, shadowOf(game).getNextStartedActivity().getIntExtra("function_code", 0));
	}

	@Test
	public void privacyAndQueriesAnswerUnity() throws Exception {
		// the launcher's gate ran first; with no privacy server the bundled config serves
		ActivityController<BasePrivacyActivity> gate = Robolectric.buildActivity(BasePrivacyActivity.class);
		// Port 1 has no server, so the fetch fails and the gate falls back to its bundled config.
		// That config supplies the two links checked below.
		ReflectionHelpers.setField(gate.get(), "urlParam", "http://127.0.0.1:1/none");
		gate.create();
		game.callShowPrivacy();
		Dialog privacy = ShadowDialog.getLatestDialog();
		assertTrue(privacy.isShowing());
		// The dialog must be built on the game activity rather than on the gate that ran first.
		assertSame(game, ((ContextWrapper) privacy.getContext()).getBaseContext());
		Spanned tips = (Spanned) ((TextView) privacy.findViewById(R.id.tv_privacy_tips)).getText();
		assertEquals(2, tips.getSpans(0, tips.length(), ClickableSpan.class).length);
		assertTrue(game.callGetPrivacyJsonInfo("privacy").contains("\"key\":\"privacy\""));
		assertEquals("", game.callGetPrivacyJsonInfo("none"));

		game.toast("saved");
		// The toast is posted to the main looper, so it appears only after the looper is drained.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("saved", ShadowToast.getTextOfLatestToast());

		String name = Game4399SpecialAgent.class.getName();
		// Both lookups find an agent by its class name. An unknown name gives null.
		assertSame(game.specialAgents.get(0), game.getAgent(name));
		assertSame(game.specialAgents.get(0), game.getUnlinkAgent(name));
		assertNull(game.getAgent("com.renvitix.sdk.agent.None"));
	}
}
