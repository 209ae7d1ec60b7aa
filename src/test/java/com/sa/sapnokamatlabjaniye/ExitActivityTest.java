package com.sa.sapnokamatlabjaniye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The ad server and the parser's peer: a server on 127.0.0.1 reached through the JVM's proxy
 * settings, so the app's own URL stays as written.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

	HttpServer server;
	/**
	 * The handler reads this field on every request, so a test sets it before the screen or parser
	 * sends its request.
	 */
	String reply = "[]";
	/**
	 * Filled on the server's thread. Tests read it only after the request has returned, because
	 * makeHttpRequest blocks until the whole reply is read.
	 */
	final List<String> requests = new ArrayList<String>();

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port, which is read back through getAddress to set
		// the proxy port.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
					+ exchange.getRequestHeaders().getFirst("Content-Type") + " " + body);
			byte[] out = reply.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, out.length);
			exchange.getResponseBody().write(out);
			exchange.close();
		});
		server.start();
		// get_ads runs its background part at once, and its onPostExecute on the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// These are JVM-wide settings that take effect when a connection opens, so they must be
		// set before any activity starts its request. stopServer clears them, so later code
		// connects directly.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stopServer() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		// A delay of 0 stops the server at once, without waiting for open exchanges.
		server.stop(0);
	}

	static String ads(int count, int success) {
		JSONArray ads = new JSONArray();
		for (int i = 0; i < count; i++) {
			ads.put(new JSONObject(Map.of("success", success, "title", "Ad " + i,
					"imgpath", "http://ads.example/" + i + ".png", "url", "http://apps.example/" + i,
					"rating", "http://ads.example/stars.png")));
		}
		return ads.toString();
	}

	@Test
	public void exitScreenListsSixAdsThatOpenTheirLinks() {
		// Seven ads are served but six rows are expected, so the screen must show no more than
		// six.
		reply = ads(7, 1);
		ExitActivity exit = Robolectric.setupActivity(ExitActivity.class);
		// The screen's first request must be a form POST of the app name to the ad service path.
		// It is reached through the proxy, which is why the recorded URI is absolute.
		assertEquals("POST http://ads.example/service/image_fetch_exit.php application/x-www-form-urlencoded app_name=Dream+Meanings",
				requests.get(0));
		ListView list = exit.listView;
		assertEquals(6, list.getAdapter().getCount());
		View row = null;
		for (int i = 0; i < 6; i++) {
			row = list.getAdapter().getView(i, null, list);
			assertEquals("Ad " + i, ((TextView) row.findViewById(R.id.title)).getText().toString());
		}

		shadowOf(list).performItemClick(2);
		Intent in = shadowOf(exit).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, in.getAction());
		assertEquals("http://apps.example/2", in.getDataString());
		// row still holds the view for position 5 from the loop, so its install button must open
		// ad 5's link and not that of the tapped ad 2.
		row.findViewById(R.id.btninstall).performClick();
		assertEquals("http://apps.example/5", shadowOf(exit).getNextStartedActivity().getDataString());

		// an ad without its image path or rating still gets its row
		reply = "[{\"success\":1,\"title\":\"Bare\",\"url\":\"http://apps.example/b\"}]";
		// Every setup sends its own request, so the fresh screen picks up the new reply.
		list = Robolectric.setupActivity(ExitActivity.class).listView;
		row = list.getAdapter().getView(0, null, list);
		assertEquals("Bare", ((TextView) row.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void failedOrEmptyReplyOrNoNetworkLeavesListEmpty() {
		// An array whose ads all have success 0, and an empty array, must both leave the adapter
		// unset. Each of them still costs one request.
		reply = ads(3, 0);
		assertNull(Robolectric.setupActivity(ExitActivity.class).listView.getAdapter());
		reply = "[]";
		assertNull(Robolectric.setupActivity(ExitActivity.class).listView.getAdapter());
		assertEquals(2, requests.size());

		// connected at onCreate, lost before the background run
		List<Runnable> pending = new ArrayList<Runnable>();
		// Queuing the task instead of running it opens the gap in which the shadow connectivity
		// state is changed.
		ShadowPausedAsyncTask.overrideExecutor(pending::add);
		ExitActivity exit = Robolectric.setupActivity(ExitActivity.class);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setActiveNetworkInfo(null);
		// Running the queued task and then idling the main looper delivers onPostExecute, which
		// must still leave the list without an adapter.
		pending.get(0).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(exit.listView.getAdapter());

		// With no network at onCreate nothing is queued, so pending keeps its one entry. requests
		// stays at 2, which shows that neither the lost-network run nor this screen sent a
		// request.
		assertNull(Robolectric.setupActivity(ExitActivity.class).listView.getAdapter());
		assertEquals(1, pending.size());
		assertEquals(2, requests.size());
	}

	@Test
	public void exitAndCancelButtonsAndBackKey() {
		ExitActivity exit = Robolectric.setupActivity(ExitActivity.class);
		exit.btnexit.performClick();
		// Exit only finishes, with no next screen. Cancel returns to StartActivity, and the back
		// key keeps the exit screen open.
		assertEquals(R.drawable.exit1, shadowOf(exit.btnexit.getDrawable()).getCreatedFromResId());
		assertTrue(exit.isFinishing());
		assertNull(shadowOf(exit).getNextStartedActivity());

		ExitActivity other = Robolectric.setupActivity(ExitActivity.class);
		other.btncancel.performClick();
		assertEquals(R.drawable.cancel1, shadowOf(other.btncancel.getDrawable()).getCreatedFromResId());
		AppFlowTest.assertMovedTo(other, StartActivity.class);

		ExitActivity third = Robolectric.setupActivity(ExitActivity.class);
		AppFlowTest.pressBack(third);
		assertFalse(third.isFinishing());
	}

	@Test
	public void makeHttpRequestSendsParametersAsPostBodyOrGetQuery() {
		reply = "[{\"a\":1}]";
		List<NameValuePair> params = Arrays.<NameValuePair>asList(new BasicNameValuePair("q", "a b"),
				new BasicNameValuePair("n", "1"));
		JSONArrayParser parser = new JSONArrayParser();
		// The POST reply is checked by parsing it. The GET reply is compared as text, which works
		// because toString of the parsed array gives back the same compact string.
		assertEquals(1, parser.makeHttpRequest("http://ads.example/p", "POST", params).optJSONObject(0).optInt("a"));
		assertEquals(reply, parser.makeHttpRequest("http://ads.example/g", "GET", params).toString());
		// The GET request has no Content-Type and an empty body, so its line records "null"
		// followed by a trailing space.
		assertEquals(Arrays.asList("POST http://ads.example/p application/x-www-form-urlencoded q=a+b&n=1",
				"GET http://ads.example/g?q=a+b&n=1 null "), requests);
	}

	@Test
	public void failedRequestOrNonArrayReplyGivesEmptyArray() {
		// An object reply makes the JSONArray constructor throw. Once the server is stopped, the
		// request itself fails. The catch turns both cases into an empty array.
		reply = "{\"success\":1}";
		List<NameValuePair> none = new ArrayList<NameValuePair>();
		assertEquals(0, new JSONArrayParser().makeHttpRequest("http://ads.example/x", "POST", none).length());
		server.stop(0);
		assertEquals(0, new JSONArrayParser().makeHttpRequest("http://ads.example/x", "POST", none).length());
	}
}
