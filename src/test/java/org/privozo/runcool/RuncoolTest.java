/*
 * Robolectric tests that run the runcool activity with an AdServer on port 8765 serving two
 * offers. They check layout, banner visibility, lifecycle logging, the static mCoins balance after
 * add, get and spend, the offer list, and install rewards. Results are awaited by polling while
 * draining the main looper, where AsyncTask.onPostExecute delivers replies.
 */
package org.privozo.runcool;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.*;
import com.admogo.AdMogoLayout;
import com.sydedor.AdPublisher.AdsService;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RuncoolTest {
	private AdServer server;
	private ActivityController<runcool> game;
	private ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

	@Before
	public void start() throws Exception {
		server = new AdServer(8765, new String[][] {{"Racer", "com.example.racer", "http://localhost/r", "30"}, {"Puzzle", "com.example.puzzle", "http://localhost/p", "20"}});
		// mCoins is static, so it survives between tests and is reset before each new activity.
		ReflectionHelpers.setStaticField(runcool.class, "mCoins", 0);
		game = Robolectric.buildActivity(runcool.class).setup();
	}

	@After
	public void stop() {
		// pauseResumeAndDestroyFollowTheActivity destroys the activity itself, so teardown here
		// runs only while the activity is still alive.
		if (!game.get().isDestroyed())
			game.pause().stop().destroy();
		server.stop();
	}

	private static void await(BooleanSupplier done) throws Exception {
		// Polls up to 500 times at 10 ms, about 5 s, idling the main looper each time so posted
		// callbacks run; the assertion after the loop fails if the condition still does not hold.
		for (int k = 0; k < 500 && !done.getAsBoolean(); k++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static void awaitCoins(int coins) throws Exception {
		await(() -> coins == (int) ReflectionHelpers.getStaticField(runcool.class, "mCoins"));
	}

	private static LinearLayout banner() {
		return ReflectionHelpers.getStaticField(runcool.class, "mogoLayoutParents");
	}

	private static AlertDialog offerWall() throws Exception {
		runcool.dtnShowOffer();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void startLaysOutTheGameAndSetsUpTheOfferWall() {
		// The GL view must hold the same text field instance that the layout defines.
		assertSame(game.get().findViewById(R.id.textField), ReflectionHelpers.getField(game.get().findViewById(R.id.game_gl_surfaceview), "textField"));
		assertTrue(banner().getChildAt(0) instanceof AdMogoLayout);
		int[] rules = ((RelativeLayout.LayoutParams) banner().getLayoutParams()).getRules();
		// RelativeLayout.TRUE is -1, so the AND equals it only when both rules are set: -1 & -1 is
		// -1, while -1 & 0 is 0.
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP] & rules[RelativeLayout.CENTER_HORIZONTAL]);
		// One receiver and one service binding, as AppConnect's constructor makes.
		assertEquals(1, app.getRegisteredReceivers().size());
		assertEquals(1, app.getBoundServiceConnections().size());
	}

	@Test
	public void setShowAdHidesAndShowsTheBanner() throws Exception {
		runcool.setShowAd(0);
		await(() -> banner().getVisibility() == View.GONE);
		runcool.setShowAd(1);
		await(() -> banner().getVisibility() == View.VISIBLE);
		assertEquals(1, banner().getChildCount());
	}

	@Test
	public void pauseResumeAndDestroyFollowTheActivity() {
		game.pause().resume().pause().stop().destroy();
		String calls = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			if (item.tag.equals("MobclickAgent") || item.tag.equals("AdMogo"))
				calls += item.msg + " ";
		// The expected order of the stubs' log lines across setup and the lifecycle calls above,
		// ending with AdMogoManager's clear.
		assertEquals("onError updateOnlineConfig onResume onPause onResume onPause clear ", calls);
		assertTrue(app.getRegisteredReceivers().isEmpty());
		assertTrue(app.getBoundServiceConnections().isEmpty());
	}

	@Test
	public void addThenGetHoldTheServersSum() throws Exception {
		runcool.dtnAddAmount(5);
		awaitCoins(5);
		runcool.dtnAddAmount(7);
		awaitCoins(12);
		// Zeroing the local count shows that GetAmount restores 12 from the server's balance
		// rather than keeping a local sum.
		ReflectionHelpers.setStaticField(runcool.class, "mCoins", 0);
		runcool.dtnGetAmount();
		awaitCoins(12);
	}

	@Test
	public void spendLowersTheBalanceAndFailsBeyondIt() throws Exception {
		runcool.dtnAddAmount(10);
		awaitCoins(10);
		runcool.dtnSpendAmount(4);
		awaitCoins(6);
		// 7 exceeds the remaining 6, so the server refuses, AppConnect logs the message after the
		// request text, and the coins stay at 6.
		runcool.dtnSpendAmount(7);
		await(() -> !ShadowLog.getLogsForTag("DTN.AdPublisher").isEmpty());
		assertEquals("SpendAmount?amount=7& failed: Balance 6 is below 7", ShadowLog.getLogsForTag("DTN.AdPublisher").get(0).msg);
		awaitCoins(6);
	}

	@Test
	public void showOfferListsOffersAndChoosingOneWatchesAndOpensIt() throws Exception {
		AlertDialog dialog = offerWall();
		// Index 1 is the second offer passed to AdServer.
		assertEquals("Puzzle", dialog.getListView().getItemAtPosition(1));
		shadowOf(dialog).clickOnItem(1);
		Intent watch = app.getBroadcastIntents().get(0);
		assertEquals("com.sydedor.AdPublisher.WatchInstall com.example.puzzle", watch.getAction() + " " + watch.getStringExtra("package"));
		Intent download = app.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " http://localhost/p", download.getAction() + " " + download.getDataString());
	}

	@Test
	public void installingTheChosenOfferPaysItsRewardOnce() throws Exception {
		Robolectric.setupService(AdsService.class);
		// Item 0 chooses Racer, worth 30.
		shadowOf(offerWall()).clickOnItem(0);
		// Puzzle was never chosen and Racer is installed twice, so 30 is paid once rather than 50
		// or 60.
		for (String installed : new String[] {"com.example.puzzle", "com.example.racer", "com.example.racer"})
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + installed)));
		awaitCoins(30);
	}
}
