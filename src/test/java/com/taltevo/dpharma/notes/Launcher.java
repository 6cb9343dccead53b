/*
 * Each pass builds the activity named by the intent the previous one started, runs its pending
 * main-thread work and prints its visible texts. It stops when an activity starts nothing, or
 * starts an intent with no component, such as a view link or a chooser. The last screen is printed
 * again after a real two-second wait and one second of looper time, so that timed changes show up,
 * such as a preview opened from a link leaving its placeholder.
 */
package com.taltevo.dpharma.notes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app from its launcher in Robolectric (README: mvn -q test -Dtest=Launcher, with
 * -Dlink=URL to open a shared note link instead), follows every screen of the app that it starts
 * and prints what each one shows. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		String link = System.getProperty("link");
		// A launcher intent by default; with -Dlink, the same ACTION_VIEW a shared link would
		// send.
		Intent intent = link == null ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER) : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
		Activity activity = null;
		while (intent != null && intent.getComponent() != null) {
			activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().visible().get();
			shadowOf(Looper.getMainLooper()).idle();
			print(activity);
			intent = shadowOf(activity).getNextStartedActivity();
		}
		System.out.println("(then it starts " + intent + ")");
		Thread.sleep(2100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		print(activity);
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// Hidden views are skipped with their children; newlines become " / " so each text stays
		// on one output line.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText().toString().replace("\n", " / "));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}
