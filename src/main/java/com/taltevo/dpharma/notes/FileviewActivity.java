/*
 * Lists the notes of one semester and opens a note's detail screen. The semester comes in the
 * intent as "code". initializeLogic reads it, loads that semester's list from the bundled JSON
 * into notes, and only then builds the adapter, because the adapter keeps the list object it is
 * given and _loadNotes replaces the field. A tap on a row and a "flink" that matches a note id
 * both end in _openNote, which fills the shared preview intent and starts PdfPreviewActivity.
 */
package com.taltevo.dpharma.notes;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class FileviewActivity extends AppCompatActivity {
	
	private ImageView imageview1;
	private TextView textview1;
	private RecyclerView recyclerview1;
	
	/**
	 * Set from the intent before _loadNotes runs; it picks the JSON key and is part of every
	 * spcode that _openNote builds.
	 */
	private String code = "";
	/**
	 * Stays this empty list when the JSON can't be read, so the screen then shows no rows.
	 */
	private ArrayList<HashMap<String, Object>> notes = new ArrayList<>();
	/**
	 * One intent is reused for every note; each open puts the same six extras, so the values from
	 * an earlier note are replaced.
	 */
	private Intent preview = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.fileview);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		imageview1 = findViewById(R.id.imageview1);
		textview1 = findViewById(R.id.textview1);
		recyclerview1 = findViewById(R.id.recyclerview1);
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
	}
	
	private void initializeLogic() {
		// Dark status-bar icons, so they stay visible on the white bar set next.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		getWindow().setStatusBarColor(Color.WHITE);
		// "code" is the semester number as text, "1" to "7".
		code = getIntent().getStringExtra("code");
		// For example "3" gives "Semester 03".
		textview1.setText("Semester 0".concat(code));
		textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/myfont.ttf"), Typeface.NORMAL);
		_loadNotes();
		recyclerview1.setLayoutManager(new LinearLayoutManager(this));
		recyclerview1.setAdapter(new Recyclerview1Adapter(notes));
		// Any "flink" but "no" is the id of a shared note, which opens at once with that "flink".
		if (!getIntent().getStringExtra("flink").equals("no")) {
			// For example code "2" with flink "pch1" opens that note at once with spcode "s2pch1";
			// an id the semester lacks opens nothing and the list stays.
			for (HashMap<String, Object> _note : notes) {
				if (_note.get("id").toString().equals(getIntent().getStringExtra("flink"))) {
					_openNote(_note, getIntent().getStringExtra("flink"));
				}
			}
		}
	}
	
	/**
	 * The notes ship in assets/notes.json, one list per semester under the keys "sem1" to "sem7".
	 */
	public void _loadNotes() {
		try {
			HashMap<String, ArrayList<HashMap<String, Object>>> semesters = new Gson().fromJson(new InputStreamReader(getAssets().open("notes.json"), "UTF-8"), new TypeToken<HashMap<String, ArrayList<HashMap<String, Object>>>>(){}.getType());
			// For example code "5" reads the list under "sem5".
			notes = semesters.get("sem".concat(code));
		} catch (Exception e) {
			SketchwareUtil.showMessage(getApplicationContext(), "Error Loading Notes");
		}
	}
	
	/**
	 * "spcode" is "s", the semester and the note's id, the form a shared link carries after
	 * "preview.php?".
	 */
	public void _openNote(final HashMap<String, Object> _note, final String _flink) {
		preview.setClass(getApplicationContext(), PdfPreviewActivity.class);
		preview.putExtra("flink", _flink);
		preview.putExtra("name", _note.get("name").toString());
		preview.putExtra("html", _note.get("html").toString());
		preview.putExtra("imglink", _note.get("imglink").toString());
		preview.putExtra("dlink", _note.get("dlink").toString());
		// For example code "1" and id "hap1" give "s1hap1".
		preview.putExtra("spcode", "s".concat(code.concat(_note.get("id").toString())));
		startActivity(preview);
	}
	
	public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			// Inflated without a parent, so the row's own layout params are dropped and the next
			// line sets them: full width, height of its content.
			View _v = getLayoutInflater().inflate(R.layout.files, null);
			_v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final CardView cardview1 = _view.findViewById(R.id.cardview1);
			final TextView textview1 = _view.findViewById(R.id.textview1);
			
			textview1.setText(_data.get(_position).get("name").toString());
			cardview1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// Rows pass "no", the same value a start without a shared link carries.
					_openNote(_data.get(_position), "no");
				}
			});
		}
		
		@Override
		public int getItemCount() {
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
}
