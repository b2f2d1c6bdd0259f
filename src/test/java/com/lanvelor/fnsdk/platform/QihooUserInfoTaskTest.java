package com.lanvelor.fnsdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QihooUserInfoTaskTest {
	private final List<Object> got = new ArrayList<>();
	private final CountDownLatch release = new CountDownLatch(1);
	private HttpServer server;

	private String serve(String body) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			if (body == null) {
				try { release.await(); } catch (InterruptedException e) { }
			}
			byte[] b = (body == null ? "" : ex.getRequestURI().getQuery() + "|" + body).getBytes("UTF-8");
			ex.sendResponseHeaders(200, b.length);
			try (OutputStream out = ex.getResponseBody()) { out.write(b); }
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/user?a=1";
	}

	@After
	public void tearDown() {
		release.countDown();
		if (server != null) server.stop(0);
	}

	private void await(int n) throws Exception {
		for (int i = 0; i < 500 && got.size() < n; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(n, got.size());
	}

	private SdkHttpListener listener() {
		return new SdkHttpListener() {
			public void onResponse(String r) { got.add(r); }
			public void onCancelled() { got.add("cancelled"); }
		};
	}

	@Test
	public void doRequestAnswersNullWhileTheUrlIsEmpty() throws Exception {
		FNConfig.fn_gameId = "g";
		QihooUserInfoTask task = QihooUserInfoTask.newInstance();
		task.doRequest(RuntimeEnvironment.getApplication(), "tok", "key", got::add);
		await(1);
		assertNull(got.get(0));
		assertEquals(false, task.doCancel());
	}

	@Test
	public void getAnswersTheBodyOnTheMainThreadAndParses() throws Exception {
		String url = serve("{\"code\":\"1\",\"content\":{\"uid\":\"9\",\"name\":\"n\",\"nick\":\"k\"}}");
		new SdkHttpTask(null).doGet(listener(), url);
		new SdkHttpTask(null).doGet(listener(), "http://127.0.0.1:1/none");
		await(2);
		String body = (String) (got.get(0) == null ? got.get(1) : got.get(0));
		assertEquals("a=1", body.substring(0, body.indexOf('|')));
		QihooUserInfo user = QihooUserInfo.parseJson(body.substring(4));
		assertEquals("9 n k null true", user.getId() + " " + user.getName() + " " + user.getNick() + " "
				+ user.getAvatar() + " " + user.isValid());
		assertEquals(true, got.contains(null));
		assertNull(QihooUserInfo.parseJson("{\"code\":\"0\",\"content\":{}}"));
		assertNull(QihooUserInfo.parseJson("{\"code\":\"1\",\"content\":{\"uid\":\"9\"}}"));
		assertNull(QihooUserInfo.parseJson("{\"code\":\"1\"}"));
	}

	@Test
	public void cancelInFlightAnswersCancelled() throws Exception {
		SdkHttpTask task = new SdkHttpTask(null);
		task.doGet(listener(), serve(null));
		assertEquals(true, task.cancel(true));
		release.countDown();
		await(1);
		assertEquals("cancelled", got.get(0));
	}
}
