/*
 * Robolectric tests build each screen from its real layouts and resources. Each test then clicks a
 * view, taps a list row or sends a back key. The shadow keeps the intents that were started, and
 * each test checks that the expected screen was started and the current one is finishing. The two
 * static helpers are shared with ExitActivityTest.
 */
package com.sa.sapnokamatlabjaniye;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

	/**
	 * A down event followed by an up event makes one full key press. Activity reaches
	 * onBackPressed only when the up event arrives, so sending only the down event would change
	 * nothing.
	 */
	static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Asserts that the activity started the given screen and finished. */
	static Intent assertMovedTo(Activity activity, Class<?> next) {
		// getNextStartedActivity removes the intent it returns, so repeated calls walk the started
		// intents in order. With nothing started it returns null, and getComponent would then
		// throw.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(next.getName(), started.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		return started;
	}

	@Test
	public void startScreenOpensCategoryListOrExitScreen() {
		StartActivity start = Robolectric.setupActivity(StartActivity.class);
		assertTrue(start.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		start.findViewById(R.id.btnstart).performClick();
		assertMovedTo(start, MainActivity.class);

		// A second activity is needed because the first one has already finished and its started
		// intent has been taken.
		StartActivity other = Robolectric.setupActivity(StartActivity.class);
		pressBack(other);
		assertMovedTo(other, ExitActivity.class);
	}

	@Test
	public void categoryListShowsAnimatedCategoriesAndAds() {
		// Clearing the log first keeps lines from earlier tests from shifting the indexes read
		// below.
		ShadowLog.clear();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ListView list = (ListView) main.findViewById(R.id.lView);
		// 26 rows are expected, one for each SMSCategories entry. Row 25 is cast straight to
		// TextView, so the adapter's row view must itself be a TextView.
		assertEquals(26, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("Animal", ((TextView) first.findViewById(R.id.item)).getText().toString());
		assertNotNull(first.getAnimation());
		TextView last = (TextView) list.getAdapter().getView(25, null, list);
		assertEquals(main.getResources().getStringArray(R.array.SMSCategories)[25], last.getText().toString());
		// These texts are the ones the AdView and InterstitialAd stubs log, so this checks that
		// the banner load came before the interstitial was shown, all within setup.
		assertEquals("banner loaded", ShadowLog.getLogsForTag("Ads").get(0).msg);
		assertEquals("interstitial shown", ShadowLog.getLogsForTag("Ads").get(1).msg);
	}

	@Test
	public void choosingCategoryOpensItsTitlesScreen() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Position 23 must select the WeaponTitle and WeaponStories arrays and pass the position
		// on as "product".
		shadowOf((ListView) main.findViewById(R.id.lView)).performItemClick(23);
		Intent in = assertMovedTo(main, SecondActivity.class);
		assertEquals(23, in.getIntExtra("product", -1));
		assertArrayEquals(main.getResources().getStringArray(R.array.WeaponTitle), in.getStringArrayExtra("title"));
		assertArrayEquals(main.getResources().getStringArray(R.array.WeaponStories), in.getStringArrayExtra("desc"));
	}

	@Test
	public void backButtonOrKeyReturnsToStartScreen() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.btnback.performClick();
		// The background is checked after the click, so this is the drawable the button has when
		// the screen moves on.
		assertEquals(R.drawable.back1, shadowOf(main.btnback.getBackground()).getCreatedFromResId());
		assertMovedTo(main, StartActivity.class);

		MainActivity other = Robolectric.setupActivity(MainActivity.class);
		pressBack(other);
		assertMovedTo(other, StartActivity.class);
	}

	@Test
	public void moreAppsOpensDeveloperPage() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.btnmore.performClick();
		Intent in = shadowOf(main).getNextStartedActivity();
		// The developer page must be opened by a plain view intent with this exact URL, where the
		// space in the id is encoded as '+'.
		assertEquals(Intent.ACTION_VIEW, in.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=Example+Apps", in.getDataString());
	}

	@Test
	public void titlesScreenShowsStoryOfTappedTitle() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		shadowOf((ListView) main.findViewById(R.id.lView)).performItemClick(9);
		Intent in = shadowOf(main).getNextStartedActivity();
		// The intent MainActivity actually started is replayed into SecondActivity, so the extras
		// are the real ones for position 9 and not built by hand.
		SecondActivity second = Robolectric.buildActivity(SecondActivity.class, in).setup().get();
		assertEquals("Flower", ((TextView) second.findViewById(R.id.heading)).getText().toString());
		ListView titles = (ListView) second.findViewById(R.id.titles);
		// The row at index 1 and the dialog opened by tapping it must come from the same index of
		// the title and desc arrays.
		assertEquals("Rose", ((TextView) titles.getAdapter().getView(1, null, titles)).getText().toString());
		shadowOf(titles).performItemClick(1);
		ShadowAlertDialog dialog = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
		assertEquals("Rose", dialog.getTitle().toString());
		assertEquals("Love grows stronger.", dialog.getMessage().toString());

		pressBack(second);
		assertMovedTo(second, MainActivity.class);
	}
}
