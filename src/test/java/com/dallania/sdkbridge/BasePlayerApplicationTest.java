/*
 * Checks, under Robolectric, that BasePlayerApplication boots as the app's application and sets up
 * its parts, and that it forwards each lifecycle callback to the module applications it finds by a
 * class scan. The second test drives module discovery, which lists class names through
 * ShadowDexFile. It also shows that a module name that can't be instantiated leaves a null entry
 * and is skipped instead of failing.
 */
package com.dallania.sdkbridge;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;

import com.ak.torch.shell.TorchAd;
import com.dallania.sdkbridge.config.SdkConfig;
import com.lanvelor.fnsdk.tool.qihoo_adv.FNToolConfig;
import com.renvitix.sdk.agent.ProxiedApplication;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BasePlayerApplicationTest {

	/**
	 * Matches on the prefix because the expected messages may carry more text; ShadowLog keeps
	 * every log of the run, including those written during boot.
	 */
	private static boolean logged(String tag, String msg) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(msg));
	}

	@Test
	public void bootsAsTheManifestsApplication() {
		BasePlayerApplication app = (BasePlayerApplication) RuntimeEnvironment.getApplication();
		assertSame(app, BasePlayerApplication.application);
		assertTrue(logged("fnsdk", "==MultiDex install=="));
		assertTrue(logged("Matrix", "initInApplication"));
		assertEquals(FNToolConfig.appId, TorchAd.getAppId());
		assertEquals("4399_4399", SdkConfig.getInstance().distroId);
		assertEquals("4399", SdkConfig.getInstance().channelType);

		// The list is held by reference, so the later assertion also sees the four callbacks
		// below; attach and create were already recorded at boot.
		List<String> calls = ProxiedApplication.last.calls;
		assertEquals(asList("attach", "create"), calls);
		app.onConfigurationChanged(new Configuration());
		app.onLowMemory();
		app.onTrimMemory(20);
		app.onTerminate();
		assertEquals(asList("attach", "create", "configuration", "lowMemory", "trim 20", "terminate"), calls);
	}

	@Test
	public void onlyMarkedClassesOfTheAgentsPackageAreModules() {
		BasePlayerApplication app = (BasePlayerApplication) RuntimeEnvironment.getApplication();
		// The agent class is found by the scan, yet getApplicationNames keeps only
		// ProxiedApplication, so being in the package is not enough to be a module.
		assertTrue(BasePlayerApplication.getAllClassNames("renvitix.sdk").contains("com.renvitix.sdk.agent.Game4399SpecialAgent"));
		assertEquals(asList(ProxiedApplication.class.getName()), app.getApplicationNames());
		// a module that can't be created stays as null and is skipped
		BasePlayerApplication other = new BasePlayerApplication() {
			@Override
			public List<String> getApplicationNames() {
				return asList("com.renvitix.sdk.agent.Missing");
			}
		};
		// After attaching with the missing module, onLowMemory runs over a module list holding
		// null and must not throw.
		other.attachBaseContext(app.getBaseContext());
		other.onLowMemory();
		// One name gives one entry, and it is null because that class can't be created.
		assertEquals(asList((Object) null), other.initModuleApplication(other));
	}
}
