/*
 * Robolectric tests of the note detail screen, reached the way the app reaches it: open() clicks a
 * row of a FileviewActivityTest list and builds PdfPreviewActivity from the intent that list
 * started. The tests cover the placeholder for a shared note, the document preview, the download
 * prompt, the rate row, closing by icon or swipe, and sharing through a short-link service. Routes
 * points that service at a local ShortLinkServer. No ad is ever filled, so flows that wait for one
 * go straight on.
 */
package com.taltevo.dpharma.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shortener.ShortLinkServer;

@RunWith(RobolectricTestRunner.class)
public class PdfPreviewActivityTest {

	/**
	 * The link the screen passes on for semester 5's first note: as "uril" to PviewActivity and as
	 * the download target.
	 */
	private static final String DIRECT = "https://drive.google.com/uc?export=download&id=1PcO1notesF";

	/** Opens the preview with the extras that the notes list sends for the given note. */
	private PdfPreviewActivity open(FileviewActivity list, int position) {
		if (position >= 0) {
			((RecyclerView) list.findViewById(R.id.recyclerview1)).getChildAt(position).performClick();
		}
		return Robolectric.buildActivity(PdfPreviewActivity.class, shadowOf(list).getNextStartedActivity()).setup().visible().get();
	}

	private PdfPreviewActivity open() {
		return open(FileviewActivityTest.open("5", "no"), 0);
	}

	/**
	 * Polls up to 250 times, 20 ms apart (about five seconds), idling the main looper each time so
	 * callbacks posted from RequestNetwork's thread run; on time-out it returns quietly and the
	 * next assertion fails.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void showsTheNoteAndHidesAnEmptyImage() {
		PdfPreviewActivity activity = open();
		assertTrue(((TextView) activity.findViewById(R.id.textview2)).getText().toString().contains("Drug actions, routes and adverse effects."));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.vscroll1).getVisibility());
		// linear8 is the placeholder, hidden when the list opened the note with flink "no".
		assertEquals(View.GONE, activity.findViewById(R.id.linear8).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imageview2).getVisibility());
		// Semester 1's second note has an empty imglink, as FileviewActivityTest checks, and its
		// image is hidden.
		assertEquals(View.GONE, open(FileviewActivityTest.open("1", "no"), 1).findViewById(R.id.imageview2).getVisibility());
	}

	@Test
	public void linkShowsThePlaceholderForTwoSeconds() throws Exception {
		// "pco1" makes the list open the note itself, so the preview gets a flink other than "no"
		// and starts on the placeholder.
		PdfPreviewActivity activity = open(FileviewActivityTest.open("5", "pco1"), -1);
		assertEquals(View.GONE, activity.findViewById(R.id.vscroll1).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.linear8).getVisibility());
		// The test waits in real time and then idles; that is what brings the switch back after
		// two seconds.
		Thread.sleep(2100);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.vscroll1).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.linear8).getVisibility());
	}

	@Test
	public void previewShowsTheDocumentFromItsDirectLink() {
		PdfPreviewActivity activity = open();
		activity.findViewById(R.id.materialbutton3).performClick();
		// With no ad loaded, the preview button shows this error and still starts PviewActivity.
		assertEquals("Error: InterstitialAd InterAd hasn't been loaded yet!", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PviewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(DIRECT, next.getStringExtra("uril"));
		PviewActivity pview = Robolectric.buildActivity(PviewActivity.class, next).setup().get();
		assertEquals("Pharmacology", ((TextView) pview.findViewById(R.id.textview1)).getText().toString());
		// The link is encoded so its own ? and & stay inside the viewer's url parameter.
		assertEquals("https://docs.google.com/viewer?embedded=true&url=" + Uri.encode(DIRECT), shadowOf((WebView) pview.findViewById(R.id.webview1)).getLastLoadedUrl());
		pview.findViewById(R.id.imageview1).performClick();
		assertTrue(pview.isFinishing());
	}

	@Test
	public void downloadAsksOnceThenOpensTheDirectLink() {
		PdfPreviewActivity activity = open();
		View download = activity.findViewById(R.id.materialbutton2);
		download.performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("External link redirect ", shadowOf(dialog).getTitle().toString());
		// No starts nothing; the next click asks again.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		download.performClick();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(DIRECT, shadowOf(activity).getNextStartedActivity().getDataString());
		download.performClick();
		// No new dialog: once accepted, the prompt is not shown again and the link opens at once.
		assertSame(dialog, ShadowAlertDialog.getLatestDialog());
		assertEquals(DIRECT, shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void rateRowOpensTheStorePage() {
		PdfPreviewActivity activity = open();
		activity.findViewById(R.id.linear5).performClick();
		// The store page of the app's own package.
		assertEquals("https://play.google.com/store/apps/details?id=com.taltevo.dpharma.notes", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	/**
	 * Goes down at x 10, moves to 30 and then to 10 plus distance, and lifts there, all at y 100;
	 * then it advances looper time by one second so whatever the screen animates afterwards
	 * finishes.
	 */
	private static void swipe(PdfPreviewActivity activity, float distance) {
		long now = SystemClock.uptimeMillis();
		float[] xs = {10, 30, 10 + distance, 10 + distance};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < xs.length; i++) {
			activity.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], xs[i], 100, 0));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void backIconAndLongSwipeCloseButShortSwipeSnapsBack() {
		PdfPreviewActivity activity = open();
		activity.findViewById(R.id.imageview1).performClick();
		assertTrue(activity.isFinishing());
		activity = open();
		View root = activity.findViewById(R.id.linear1);
		// The finger ends at one fifth of the width, a drag the screen treats as too short: it
		// snaps back to translation 0.
		swipe(activity, root.getWidth() / 5 - 10);
		assertFalse(activity.isFinishing());
		assertEquals(0, root.getTranslationX(), 0);
		swipe(activity, root.getWidth() / 2);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareSendsTheShortenersLinkOrReportsAnError() throws Exception {
		HttpServer shortener = ShortLinkServer.start();
		String local = "http://127.0.0.1:" + shortener.getAddress().getPort();
		try {
			HttpURLConnection asked = (HttpURLConnection) new URL(local + "/v1/shortLinks").openConnection();
			asked.setRequestMethod("POST");
			asked.setDoOutput(true);
			// A long link for note s5pco1 is posted to the local server first, so the short link
			// the share must carry is learned from the server rather than written into the test.
			asked.getOutputStream().write("{\"longDynamicLink\": \"https://links.example/?link=https://preview.example/preview.php?s5pco1&apn=com.taltevo.dpharma.notes\"}".getBytes("UTF-8"));
			Object expected = new Gson().fromJson(new InputStreamReader(asked.getInputStream(), "UTF-8"), Map.class).get("shortLink");

			PdfPreviewActivity activity = open();
			View share = activity.findViewById(R.id.button1);
			// The app's https requests to this host now go to the local server, keeping their path
			// and query.
			Routes.route("firebasedynamiclinks.googleapis.com", local);
			share.performClick();
			await(() -> shadowOf(activity).peekNextStartedActivity() != null);
			Intent chooser = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			assertEquals(expected, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

			// A reply that is not the shortener's: the server's plain 404 page.
			Routes.route("firebasedynamiclinks.googleapis.com", local + "/elsewhere");
			share.performClick();
			await(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("Some Error Occur", ShadowToast.getTextOfLatestToast());

			// No reply at all leaves the screen as it was.
			shortener.stop(0);
			ShadowToast.reset();
			share.performClick();
			// A fixed wait, since the expected outcome is that nothing visible happens.
			Thread.sleep(500);
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(activity).getNextStartedActivity());
			assertFalse(activity.isFinishing());
		} finally {
			shortener.stop(0);
		}
	}
}
