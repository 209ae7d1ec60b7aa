/*
 * Finds the launcher activity through the package manager's launch intent and builds it with that
 * same intent. It then walks the decor view depth-first, printing text in tree order. The optional
 * second part replays the intent started by the back key into ExitActivity and polls until its ads
 * arrive.
 */
package com.sa.sapnokamatlabjaniye;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would, in Robolectric, and prints the texts its first screen shows.
 * Run with: mvn -q test -Dtest=StartExample
 * With -Dback it then presses the back key, prints the exit screen once its ads have come, and
 * taps the first ad.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass fails with ClassCastException when the launch target is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("Started " + launcher.getSimpleName() + "; its screen shows:");
		print(screen.getWindow().getDecorView());
		// Only the property's presence counts, so -Dback with no value is enough.
		if (System.getProperty("back") == null) {
			return;
		}
		AppFlowTest.pressBack(screen);
		Intent next = shadowOf(screen).getNextStartedActivity();
		ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, next).setup().get();
		// This waits up to 100 rounds of 50 ms, about five seconds. No executor is swapped in
		// here, so the ad load runs on a background thread and its onPostExecute runs only when
		// idle() drains the main looper.
		for (int i = 0; i < 100 && exit.listView.getAdapter() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("Back key: started ExitActivity; its screen shows:");
		print(exit.getWindow().getDecorView());
		// When the ads never arrive, the adapter stays null and the tap is skipped instead of
		// failing.
		if (exit.listView.getAdapter() != null) {
			shadowOf(exit.listView).performItemClick(0);
			System.out.println("Tapping the first ad opens " + shadowOf(exit).getNextStartedActivity().getData());
		}
	}

	static void print(View view) {
		// isShown is false when this view or any ancestor is not visible, so hidden text is left
		// out.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
