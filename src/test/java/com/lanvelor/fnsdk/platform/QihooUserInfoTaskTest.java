/*
 * Runs QihooUserInfoTask against a local HTTP server whose address is set into the task's static
 * URL. It checks the query the task sends and how QihooUserInfo parses the reply. The callback
 * arrives only after real time passes and the main looper runs, so await sleeps and idles in
 * turns. tearDown clears the URL and stops the server.
 */
package com.lanvelor.fnsdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QihooUserInfoTaskTest {
	private final List<QihooUserInfo> got = new ArrayList<>();
	private final List<String> queries = new ArrayList<>();
	private HttpServer server;

	@After
	public void tearDown() {
		QihooUserInfoTask.APP_SERVER_URL_GET_USER = "";
		if (server != null) server.stop(0);
	}

	/**
	 * Gives up after 500 rounds of 10 ms, about five seconds, then fails on the count.
	 */
	private void await(int n) throws Exception {
		for (int i = 0; i < 500 && got.size() < n; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(n, got.size());
	}

	@Test
	public void doRequestAsksTheSetServerAndParsesTheUser() throws Exception {
		// The user-info server: token "tok" is user 9, any other is unknown.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/user", ex -> {
			String query = ex.getRequestURI().getRawQuery();
			queries.add(query);
			// %22 is an encoded quote, so the match hits only where "tok" ends a JSON string
			// value; "other" misses.
			byte[] b = (query.contains("tok%22") ? "{\"code\":\"1\",\"content\":{\"uid\":\"9\",\"name\":\"n\",\"nick\":\"k\"}}"
					: "{\"code\":\"0\",\"content\":{}}").getBytes("UTF-8");
			ex.sendResponseHeaders(200, b.length);
			try (OutputStream out = ex.getResponseBody()) { out.write(b); }
		});
		server.start();
		// The server was bound to port 0, so the port the system chose is read back here.
		QihooUserInfoTask.APP_SERVER_URL_GET_USER = "http://127.0.0.1:" + server.getAddress().getPort() + "/user";
		// These static ids go into the ext JSON as fngid and fnpid.
		FNConfig.fn_gameId = "g";
		FNConfig.fn_platformId = "17";

		QihooUserInfoTask task = QihooUserInfoTask.newInstance();
		task.doRequest(RuntimeEnvironment.getApplication(), "tok", "key", got::add);
		await(1);
		QihooUserInfo user = got.get(0);
		assertEquals("9 n k null true", user.getId() + " " + user.getName() + " " + user.getNick() + " "
				+ user.getAvatar() + " " + user.isValid());
		// Cancelling a request that has already finished returns false.
		assertEquals(false, task.doCancel());
		String query = queries.get(0);
		// name and uid go out empty, and ext comes last holding URL-encoded JSON.
		assertEquals("name=&uid=&ext=", query.substring(0, query.indexOf("ext=") + 4));
		JSONObject ext = new JSONObject(URLDecoder.decode(query.substring(query.indexOf("ext=") + 4), "UTF-8"));
		assertEquals("tok key verify_token 17 g", ext.getString("access_token") + " " + ext.getString("appkey") + " "
				+ ext.getString("action") + " " + ext.getString("fnpid") + " " + ext.getString("fngid"));

		task.doRequest(RuntimeEnvironment.getApplication(), "other", "key", got::add);
		await(2);
		// The unknown token's reply has code 0, so the callback gets null.
		assertNull(got.get(1));
		// Content with only a uid, or no content at all, also parses to null.
		assertNull(QihooUserInfo.parseJson("{\"code\":\"1\",\"content\":{\"uid\":\"9\"}}"));
		assertNull(QihooUserInfo.parseJson("{\"code\":\"1\"}"));
	}
}
