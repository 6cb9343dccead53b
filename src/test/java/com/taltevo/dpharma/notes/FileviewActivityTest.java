/*
 * Robolectric tests of the notes list. open() starts FileviewActivity with the extras the semester
 * screen sends, and each test reads the intent it then starts from the activity's shadow. There
 * getNextStartedActivity takes that intent off the queue, and gives null when none was started.
 * The tests depend on the bundled notes for semesters 1 and 2.
 */
package com.taltevo.dpharma.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileviewActivityTest {

	/** Opens the notes list as SemSelActivity does. */
	static FileviewActivity open(String code, String flink) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileviewActivity.class).putExtra("code", code).putExtra("flink", flink);
		// visible() attaches the window so the RecyclerView lays out its rows and getChildAt finds
		// them.
		return Robolectric.buildActivity(FileviewActivity.class, intent).setup().visible().get();
	}

	@Test
	public void listsTheSemestersNotesAndOpensOne() {
		FileviewActivity activity = open("1", "no");
		assertEquals("Semester 01", ((TextView) activity.findViewById(R.id.textview1)).getText().toString());
		RecyclerView list = activity.findViewById(R.id.recyclerview1);
		// Semester 1 holds two notes in the bundled JSON.
		assertEquals(2, list.getAdapter().getItemCount());
		TextView second = list.getChildAt(1).findViewById(R.id.textview1);
		assertEquals("Human Anatomy and Physiology I", second.getText().toString());
		list.getChildAt(1).performClick();
		Intent preview = shadowOf(activity).getNextStartedActivity();
		assertEquals(PdfPreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals("no", preview.getStringExtra("flink"));
		assertEquals("Human Anatomy and Physiology I", preview.getStringExtra("name"));
		assertTrue(preview.getStringExtra("html").contains("skeletal and nervous systems"));
		assertEquals("", preview.getStringExtra("imglink"));
		assertEquals("https://drive.google.com/file/d/1HaP1notesB/view?usp=drivesdk", preview.getStringExtra("dlink"));
		// spcode is "s", semester "1" and the note id "hap1".
		assertEquals("s1hap1", preview.getStringExtra("spcode"));
		activity.findViewById(R.id.imageview1).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sharedNoteIdOpensThatNote() {
		// "pch1" is a semester-2 id, so the list opens that note itself during onCreate, with no
		// click.
		Intent preview = shadowOf(open("2", "pch1")).getNextStartedActivity();
		assertEquals("pch1", preview.getStringExtra("flink"));
		assertEquals("Pharmaceutical Chemistry I", preview.getStringExtra("name"));
		assertEquals("s2pch1", preview.getStringExtra("spcode"));
		// An id that the semester lacks leaves the list open.
		assertNull(shadowOf(open("2", "hap1")).getNextStartedActivity());
	}
}
