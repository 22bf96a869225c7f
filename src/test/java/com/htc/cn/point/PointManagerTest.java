/*
 * Runs PointManager against a points service that TestHost installs. Every message the manager
 * posts to a main-looper handler is collected, and balances are read by each message's what. Each
 * test starts from a cleared singleton and connection flag, and connects with 220 passed to
 * installPointService. Pending work is settled between steps before any result is read.
 */
package com.htc.cn.point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.htc.cn.voice.TestHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PointManagerTest {
	private final List<Message> results = new ArrayList<Message>();
	private final Handler ui = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// The Looper recycles msg after this returns, so a copy is stored.
			results.add(Message.obtain(msg));
		}
	};
	private Application app;

	@Before
	public void reset() {
		// Clearing the singleton makes each test's getInstance bind afresh instead of reusing the
		// previous test's manager.
		PointManager.sInstance = null;
		PointManager.connected = false;
		app = RuntimeEnvironment.getApplication();
	}

	private PointManager connect() {
		TestHost.installPointService(220);
		PointManager pm = PointManager.getInstance(app, ui);
		TestHost.settle(100);
		return pm;
	}

	/**
	 * Returns the obj of the latest message with this what, or null when none arrived.
	 */
	private TransactionResult last(int what) {
		TransactionResult r = null;
		for (Message m : results)
			if (m.what == what)
				r = (TransactionResult) m.obj;
		return r;
	}

	@Test
	public void accumulateThenQueryGivesTheSum() {
		PointManager pm = connect();
		pm.accumulate(30);
		TestHost.settle(200);
		pm.accumulate(20);
		TestHost.settle(200);
		// 30 then 20 gives 50, carried by the 12003 results; the query then reports code 0 and the
		// same 50.
		assertEquals(50, last(12003).balance);
		pm.queryBalance();
		TestHost.settle(200);
		assertEquals(0, last(12001).resultCode);
		assertEquals(50, last(12001).balance);
	}

	@Test
	public void consumePastTheBalanceIsRefused() {
		PointManager pm = connect();
		pm.accumulate(50);
		TestHost.settle(200);
		// 80 is more than the balance of 50, so the following query still shows 50; consuming 30
		// then brings it to 20.
		pm.amount = 80;
		pm.consume();
		TestHost.settle(200);
		pm.queryBalance();
		TestHost.settle(200);
		assertEquals(50, last(12001).balance);
		pm.amount = 30;
		pm.consume();
		TestHost.settle(200);
		pm.queryBalance();
		TestHost.settle(200);
		assertEquals(20, last(12001).balance);
	}

	@Test
	public void eachResultGoesOutUnderItsOwnRequest() {
		PointManager pm = connect();
		pm.accumulate(50);
		pm.queryBalance();
		TestHost.settle(200);
		assertEquals(50, last(12003).balance);
		assertEquals(50, last(12001).balance);
		pm.amount = 30;
		pm.consume();
		TestHost.settle(200);
		assertEquals(50, last(12001).balance);
		// The consume left no message for ui: the only two are from accumulate and queryBalance,
		// and 12001 still reads 50.
		assertEquals(2, results.size());
	}

	@Test
	public void taggedActionsMoveTheSameBalance() {
		PointManager pm = connect();
		pm.amount = 40;
		pm.tag = "share";
		// Tagged calls take amount and tag from the fields: 40 in and 15 out leaves 25.
		pm.accumulateWithTag();
		TestHost.settle(200);
		pm.amount = 15;
		pm.consumeWithTag();
		TestHost.settle(200);
		pm.queryBalance();
		TestHost.settle(200);
		assertEquals(25, last(12001).balance);
	}

	@Test
	public void descriptionRequestedBeforeConnectingArrives() {
		TestHost.installPointService(220);
		// getDescription is called straight after getInstance, before any settle, and its 12002
		// result still arrives as the last message.
		PointManager.getInstance(app, ui).getDescription();
		TestHost.settle(300);
		assertEquals(12002, results.get(results.size() - 1).what);
		assertTrue(((PointDescription) results.get(results.size() - 1).obj).description.contains("voice"));
	}

	@Test
	public void missingOrTooOldPointsAppBindsNothing() {
		assertNull(PointManager.getInstance(app, ui));
		// 219 is refused just as a missing service is, while connect() passes 220, and no service
		// connection was bound.
		TestHost.installPointService(219);
		assertNull(PointManager.getInstance(app, ui));
		assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
	}
}
