/*
 * Robolectric tests of the semester screen, always reached through MainActivity, so the "flink"
 * extra comes from a real launcher or link start. They cover the seven-card grid, opening a
 * semester, a shared link jumping to its note, the about sheet, the group banner and the two-press
 * exit.
 */
package com.taltevo.dpharma.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SemSelActivityTest {

	/**
	 * The query is the spcode form: "s", semester 4 and note id "bio1", which the screen splits
	 * into code "4" and flink "bio1".
	 */
	private static final String LINK = "https://notes.example/preview.php?s4bio1";

	/** Starts MainActivity with the given intent and the semester screen that it hands on to. */
	private SemSelActivity start(Intent intent) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// MainActivity finishes at once; its started intent, with flink set, is built into
		// SemSelActivity.
		assertTrue(main.isFinishing());
		// visible() lets the grid lay out its cards so getChildAt finds them.
		return Robolectric.buildActivity(SemSelActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
	}

	private SemSelActivity start() {
		return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
	}

	private static String text(View item) {
		return ((TextView) item.findViewById(R.id.textview1)).getText().toString();
	}

	@Test
	public void launcherShowsSevenSemestersInTwoColumns() {
		SemSelActivity activity = start();
		assertEquals("no", activity.getIntent().getStringExtra("flink"));
		RecyclerView grid = activity.findViewById(R.id.recyclerview1);
		assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		assertEquals(7, grid.getAdapter().getItemCount());
		assertEquals("Semester 01", text(grid.getChildAt(0)));
		// Rather than depend on the seventh card being laid out, the test binds position 6 into a
		// fresh holder.
		RecyclerView.ViewHolder last = grid.getAdapter().createViewHolder(grid, 0);
		grid.getAdapter().bindViewHolder(last, 6);
		assertEquals("Semester 07", text(last.itemView));
		// A missing font would show "Error Loading Font".
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cardOpensItsSemester() {
		SemSelActivity activity = start();
		RecyclerView grid = activity.findViewById(R.id.recyclerview1);
		// Card index 2 carries code "3": codes are counted from 1.
		grid.getChildAt(2).findViewById(R.id.cardview2).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(FileviewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("code"));
		assertEquals("no", next.getStringExtra("flink"));
	}

	@Test
	public void sharedLinkReachesItsSemesterWithTheNoteId() {
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK));
		// The app's manifest sends this view link to MainActivity.
		assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
		SemSelActivity activity = start(view);
		assertEquals(LINK, activity.getIntent().getStringExtra("flink"));
		// With a link in flink, the semester screen starts the notes list on its own, without a
		// click.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(FileviewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("4", next.getStringExtra("code"));
		assertEquals("bio1", next.getStringExtra("flink"));
	}

	@Test
	public void menuOpensAboutSheetWithWebsiteAndShare() {
		SemSelActivity activity = start();
		activity.findViewById(R.id.imageview2).performClick();
		BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
		assertTrue(sheet.isShowing());
		// The web address and the e-mail address are links.
		assertEquals(2, ((TextView) sheet.findViewById(R.id.textview2)).getUrls().length);
		// linear3 opens the website, and linear4 shares the store link through a chooser.
		sheet.findViewById(R.id.linear3).performClick();
		assertEquals("https://www.studynotes.example/", shadowOf(activity).getNextStartedActivity().getDataString());
		sheet.findViewById(R.id.linear4).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.taltevo.dpharma.notes"));
	}

	@Test
	public void groupBannerOpensInviteAndStaysClosed() {
		SemSelActivity activity = start();
		View banner = activity.findViewById(R.id.linear10);
		assertEquals(View.VISIBLE, banner.getVisibility());
		banner.performClick();
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://chat.whatsapp.com/"));
		activity.findViewById(R.id.imageview4).performClick();
		assertEquals(View.GONE, banner.getVisibility());
		// A fresh start also hides it, so closing the banner is stored beyond this activity.
		assertEquals(View.GONE, start().findViewById(R.id.linear10).getVisibility());
	}

	@Test
	public void backTwiceWithinThreeSecondsExits() throws Exception {
		SemSelActivity activity = start();
		activity.onBackPressed();
		// The first press only warns.
		assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// The count goes back down 3 s after a press.
		Thread.sleep(3200);
		shadowOf(Looper.getMainLooper()).idle();
		// After the reset this press warns again, and the one right after it exits.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
