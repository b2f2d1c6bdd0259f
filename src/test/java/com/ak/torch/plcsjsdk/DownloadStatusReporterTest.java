/*
 * Robolectric tests for DownloadStatusReporter that call its download callbacks directly and use a
 * Calls proxy to check which TorchCoreDownloadListener events it forwards, with which arguments
 * and how often. One test maps each callback to its event; the other checks that a repeat within a
 * second is dropped and that this timing starts even before a listener is bound.
 */
package com.ak.torch.plcsjsdk;

import static org.junit.Assert.assertEquals;

import com.ak.torch.Calls;
import com.ak.torch.base.bean.TkBean;
import com.ak.torch.base.context.ApplicationHelper;
import com.ak.torch.core.services.adplaforms.listener.TorchCoreDownloadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DownloadStatusReporterTest {
    private final Calls calls = new Calls();
    /**
     * JUnit creates a new test instance for each method, so every test gets a fresh reporter.
     */
    private final DownloadStatusReporter reporter = new DownloadStatusReporter(new TkBean("k"));

    @Test
    public void forwardsEachDownloadEvent() {
        ApplicationHelper.init(RuntimeEnvironment.getApplication());
        reporter.bindListener(calls.as(TorchCoreDownloadListener.class), null);
        // No bytes yet maps to onDownloadStart, and 512 of 2048 maps to onDownloadProgress with
        // 512 * 100 / 2048 = 25 percent.
        reporter.onDownloadActive(2048, 0, "a.apk", "A");
        reporter.onDownloadActive(2048, 512, "a.apk", "A");
        // a server that sends no length: no percent, and no ArithmeticException
        reporter.onDownloadActive(0, 512, "a.apk", "A");
        reporter.onDownloadPaused(2048, 512, "a.apk", "A");
        reporter.onDownloadFailed(2048, 512, "a.apk", "A");
        reporter.onDownloadFinished(2048, "a.apk", "A");
        // aapt's resource package is an APK holding the app's manifest
        reporter.onInstalled("target/resources.ap_", "A");
        assertEquals(Arrays.asList("onDownloadStart", "onDownloadProgress", "onDownloadPaused",
                "onDownloadFailed", "onDownloadCompleted", "onInstallCompleted"), calls.names);
        assertEquals(25, calls.arg("onDownloadProgress", 1));
        // The failure reason is a fixed prefix with the app name A appended.
        assertEquals("csj_download_error:A", calls.arg("onDownloadFailed", 2));
        // The second argument is the package name read from the manifest of the installed file.
        assertEquals("com.dallania.privacyagent", calls.arg("onInstallCompleted", 1));
    }

    @Test
    public void eachKindAtMostOnceASecondAndTimedBeforeBinding() throws InterruptedException {
        // With no listener bound nothing is recorded, but this pause starts its one-second window,
        // so the pause right after binding is dropped.
        reporter.onDownloadPaused(2048, 512, "a.apk", "A");
        reporter.bindListener(calls.as(TorchCoreDownloadListener.class), null);
        reporter.onDownloadPaused(2048, 512, "a.apk", "A");
        reporter.onDownloadActive(2048, 0, "a.apk", "A");
        // The repeated start is dropped, both progress reports at 50 and 100 percent pass, and the
        // repeated finish is dropped.
        reporter.onDownloadActive(2048, 0, "a.apk", "A");
        reporter.onDownloadActive(2048, 1024, "a.apk", "A");
        reporter.onDownloadActive(2048, 2048, "a.apk", "A");
        reporter.onDownloadFinished(2048, "a.apk", "A");
        reporter.onDownloadFinished(2048, "a.apk", "A");
        assertEquals(Arrays.asList("onDownloadStart", "onDownloadProgress", "onDownloadProgress",
                "onDownloadCompleted"), calls.names);
        // More than a second later, pause and start pass again and become entries 5 and 6.
        Thread.sleep(1100);
        reporter.onDownloadPaused(2048, 512, "a.apk", "A");
        reporter.onDownloadActive(2048, 0, "a.apk", "A");
        assertEquals(Arrays.asList("onDownloadPaused", "onDownloadStart"), calls.names.subList(4, 6));
    }
}
