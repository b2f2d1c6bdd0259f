package com.lanvelor.fnsdk.tool.qihoo_adv;

import static org.junit.Assert.assertEquals;

import com.ak.torch.shell.TorchAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = FNAdvQihooApplication.class)
public class FNAdvQihooApplicationTest {
	@Test
	public void startInstallsMultiDexAndInitsMatrixAndTorch() {
		assertEquals(FNToolConfig.appId, TorchAd.getAppId());
		assertEquals("initInApplication", ShadowLog.getLogsForTag("Matrix").get(0).msg);
		int multiDex = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("fnsdk")) {
			multiDex += item.msg.equals("==MultiDex install==") ? 1 : 0;
		}
		assertEquals(2, multiDex);
	}
}
