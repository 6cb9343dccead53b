/*
 * Forwards every start to SemSelActivity, with the opening link if there is one, then finishes, so
 * Back from the semester screen doesn't return to this empty step.
 */
package com.taltevo.dpharma.notes;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
	
	private Intent semsel = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// A shared note link that opened the app is handed on as "flink"; a plain start sends "no".
		semsel.setClass(getApplicationContext(), SemSelActivity.class);
		semsel.putExtra("flink", getIntent().getDataString() == null ? "no" : getIntent().getDataString());
		startActivity(semsel);
		finish();
	}
}
