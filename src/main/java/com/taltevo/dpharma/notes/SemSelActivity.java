/*
 * Shows the semester picker as a two-column grid and opens FileviewActivity for the chosen
 * semester, with a code from 1 to 7. When started with a "flink" extra other than "no", it sends
 * that link straight to FileviewActivity instead. onCreate finds the views, then initializeLogic
 * builds the semesters list, sets fonts, loads a banner ad and handles the link. A shared Timer
 * and the bpress counter make a back press exit only if a second one follows within three seconds.
 * A SharedPreferences flag keeps the banner in linear10 hidden once the user dismisses it.
 */
package com.taltevo.dpharma.notes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class SemSelActivity extends AppCompatActivity {
	
	/**
	 * Runs the delayed task that resets the back-press counter; onDestroy cancels it so that no
	 * task runs after the activity is gone.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout linear1;
	private LinearLayout linear3;
	private LinearLayout linear2;
	private LinearLayout linear8;
	private LinearLayout linear9;
	private ImageView imageview1;
	private TextView textview1;
	private ImageView imageview2;
	private LinearLayout linear4;
	private LinearLayout linear5;
	private LinearLayout linear6;
	private LinearLayout linear7;
	private TextView textview2;
	private LinearLayout linear10;
	private RecyclerView recyclerview1;
	private ImageView imageview3;
	private TextView textview3;
	private TextView textview4;
	private ImageView imageview4;
	private AdView adview1;
	private AlertDialog.Builder nair;
	private RequestNetwork checknet;
	private RequestNetwork.RequestListener _checknet_request_listener;
	private SharedPreferences sp;
	
	private String fontName = "";
	private String typeface = "";
	/**
	 * Scratch map that _sems replaces with a new map before each entry, so every row in semesters
	 * is its own map.
	 */
	private HashMap<String, Object> mpo = new HashMap<>();
	/**
	 * Back-press state: 1 means ready, 2 means one press was made in the last three seconds;
	 * initializeLogic sets it to 1.
	 */
	private double bpress = 0;
	private TimerTask bpst;
	/**
	 * Rows of the grid, in display order; each row holds a "sem" label and a "code" value.
	 */
	private ArrayList<HashMap<String, Object>> semesters = new ArrayList<>();
	/**
	 * One Intent shared by grid clicks and _handleAndSend; every launch sets both "flink" and
	 * "code" again, so no earlier value for either key is carried over.
	 */
	private Intent fileview = new Intent();
	private Intent url = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.sem_sel);
		// Must run before initializeLogic, which uses the views found here.
		initialize(_savedInstanceState);
		// Starts the ads SDK before initializeLogic asks adview1 to load an ad.
		MobileAds.initialize(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		linear1 = findViewById(R.id.linear1);
		linear3 = findViewById(R.id.linear3);
		linear2 = findViewById(R.id.linear2);
		linear8 = findViewById(R.id.linear8);
		linear9 = findViewById(R.id.linear9);
		imageview1 = findViewById(R.id.imageview1);
		textview1 = findViewById(R.id.textview1);
		imageview2 = findViewById(R.id.imageview2);
		linear4 = findViewById(R.id.linear4);
		linear5 = findViewById(R.id.linear5);
		linear6 = findViewById(R.id.linear6);
		linear7 = findViewById(R.id.linear7);
		textview2 = findViewById(R.id.textview2);
		linear10 = findViewById(R.id.linear10);
		recyclerview1 = findViewById(R.id.recyclerview1);
		imageview3 = findViewById(R.id.imageview3);
		textview3 = findViewById(R.id.textview3);
		textview4 = findViewById(R.id.textview4);
		imageview4 = findViewById(R.id.imageview4);
		adview1 = findViewById(R.id.adview1);
		checknet = new RequestNetwork(this);
		nair = new AlertDialog.Builder(this);
		sp = getSharedPreferences("sp", Activity.MODE_PRIVATE);
		
		// Opens a bottom sheet with app info, a link to a web page and a share action.
		imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				final BottomSheetDialog dialog = new BottomSheetDialog(SemSelActivity.this);
				View bView = getLayoutInflater().inflate(R.layout.bttm, null);
				dialog.setContentView(bView);
				
				TextView action1 = bView.findViewById(R.id.textview1);
				TextView action2 = bView.findViewById(R.id.textview2);
				TextView action3 = bView.findViewById(R.id.textview3);
				TextView action5 = bView.findViewById(R.id.textview5);
				ScrollView v5 = bView.findViewById(R.id.vscroll1);
				LinearLayout app = bView.findViewById(R.id.linear3);
				LinearLayout share = bView.findViewById(R.id.linear4);
				
				action1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/myfont.ttf"), Typeface.NORMAL);
				action2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/product.ttf"), Typeface.NORMAL);
				action3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/product.ttf"), Typeface.NORMAL);
				action5.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/product.ttf"), Typeface.NORMAL);
				_detect_links_(action2);
				
				app.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						url.setAction(Intent.ACTION_VIEW);
						url.setData(Uri.parse("https://www.studynotes.example/"));
						startActivity(url);
					}
				});
				
				share.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						_shareText("Download Studyleaf Notes App for your all pharmacy exam needs \n\n\nhttps://play.google.com/store/apps/details?id=com.taltevo.dpharma.notes");
					}
				});
				
				// Gives the sheet's scroll area a white fill with a 20 px corner radius and a
				// stroke of width 0.
				v5.setBackground(new GradientDrawable(){public GradientDrawable getIns(int a, int b, int c, int d){setCornerRadius(a);setStroke(b, c);setColor(d);return this;}}.getIns(20, 0, Color.WHITE, Color.WHITE));
				// Clears the bottom-sheet container's own background so that the rounded corners
				// of the white area show through.
				dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
				dialog.setCancelable(true);
				dialog.show();
			}
		});
		
		// Tapping the banner opens its invite link in whatever app handles the view intent.
		linear10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				url.setAction(Intent.ACTION_VIEW);
				url.setData(Uri.parse("https://chat.whatsapp.com/INVITE_CODE_PLACEHOLDER"));
				startActivity(url);
			}
		});
		
		imageview4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				linear10.setVisibility(View.GONE);
				// commit writes the flag to storage synchronously, so onStart keeps the banner
				// hidden from then on.
				sp.edit().putString("hide", "1").commit();
			}
		});
		
		_checknet_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				
			}
		};
	}
	
	private void initializeLogic() {
		// Sets a white status bar with dark icons.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		getWindow().setStatusBarColor(Color.WHITE);
		bpress = 1;
		// Must follow setContentView, because it walks the inflated view tree and sets the product
		// font on it.
		_changeActivityFont("product");
		// Fills semesters before the adapter is built over that same list.
		_sems();
		recyclerview1.setLayoutManager(new GridLayoutManager(SemSelActivity.this, 2));
		recyclerview1.setAdapter(new Recyclerview1Adapter(semesters));
		// Set after the product-font pass, so these two titles end up with myfont instead.
		textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/myfont.ttf"), Typeface.NORMAL);
		textview4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/myfont.ttf"), Typeface.NORMAL);
		adview1.loadAd(new AdRequest.Builder().build());
		// "no" means there is no link to follow; any other value is routed by _handleAndSend.
		if (!getIntent().getStringExtra("flink").equals("no")) {
			_handleAndSend();
		}
	}
	
	/**
	 * Example: the first press moves bpress from 1 to 2, shows a hint and schedules a reset; a
	 * second press within 3000 ms finds 2 and closes every activity in the task. Without a second
	 * press, the timer brings bpress back to 1.
	 */
	@Override
	public void onBackPressed() {
		if (bpress == 2) {
			finishAffinity();
		}
		else {
			bpress++;
			SketchwareUtil.showMessage(getApplicationContext(), "Press again to exit");
			bpst = new TimerTask() {
				@Override
				public void run() {
					// The timer fires on its own thread; the decrement is posted to the UI thread
					// so it does not race with onBackPressed.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							bpress--;
						}
					});
				}
			};
			_timer.schedule(bpst, 3000);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Runs each time the activity becomes visible, so the saved "hide" flag wins over the
		// layout default.
		if (sp.getString("hide", "").equals("1")) {
			linear10.setVisibility(View.GONE);
		}
		else {
			linear10.setVisibility(View.VISIBLE);
		}
		_ripple(imageview2);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adview1 != null) adview1.destroy();
		_timer.cancel();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (adview1 != null) adview1.pause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (adview1 != null) adview1.resume();
	}
	
	public void _changeActivityFont(final String _fontname) {
		// Example: "product" becomes "fonts/product.ttf" in assets.
		fontName = "fonts/".concat(_fontname.concat(".ttf"));
		overrideFonts(this, getWindow().getDecorView());
	}
	
	/**
	 * Walks the view tree depth first: a ViewGroup passes the call to each child, and a TextView,
	 * EditText or Button leaf gets the font. If loading the font throws, the catch shows an error
	 * message and that call makes no change.
	 */
	private void overrideFonts(final Context context, final View v) {
		try {
			Typeface typeface = Typeface.createFromAsset(getAssets(), fontName);
			if (v instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) v;
				for (int i = 0; i < vg.getChildCount(); i++) {
					View child = vg.getChildAt(i);
					overrideFonts(context, child);
				}
			} else {
				if (v instanceof TextView) {
					((TextView) v).setTypeface(typeface);
				} else if (v instanceof EditText) {
					((EditText) v).setTypeface(typeface);
				} else if (v instanceof Button) {
					((Button) v).setTypeface(typeface);
				}
			}
		} catch (Exception e) {
			SketchwareUtil.showMessage(getApplicationContext(), "Error Loading Font");
		}
	}
	
	
	/**
	 * Adds seven rows; a row's index plus one equals the number in its "code", which the grid
	 * passes on as the "code" extra.
	 */
	public void _sems() {
		mpo = new HashMap<>();
		mpo.put("sem", "Semester 01");
		mpo.put("code", "sem1");
		semesters.add(mpo);
		mpo = new HashMap<>();
		mpo.put("sem", "Semester 02");
		mpo.put("code", "sem2");
		semesters.add(mpo);
		mpo = new HashMap<>();
		mpo.put("sem", "Semester 03");
		mpo.put("code", "sem3");
		semesters.add(mpo);
		mpo = new HashMap<>();
		mpo.put("sem", "Semester 04");
		mpo.put("code", "sem4");
		semesters.add(mpo);
		mpo = new HashMap<>();
		mpo.put("sem", "Semester 05");
		mpo.put("code", "sem5");
		semesters.add(mpo);
		mpo = new HashMap<>();
		mpo.put("sem", "Semester 06");
		mpo.put("code", "sem6");
		semesters.add(mpo);
		mpo = new HashMap<>();
		mpo.put("sem", "Semester 07");
		mpo.put("code", "sem7");
		semesters.add(mpo);
	}
	
	
	public void _detect_links_(final TextView _tv) {
		_tv.setClickable(true);
		// Turns any web address, email, phone number or other pattern that Linkify finds in the
		// text into a clickable link.
		Linkify.addLinks(_tv, Linkify.ALL);
		_tv.setLinkTextColor(Color.parseColor("#F44336"));
		_tv.setLinksClickable(true);
	}
	
	
	public void _shareText(final String _sharedText) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, _sharedText);
		sendIntent.setType("text/plain");
		// A chooser with a null title lets the user pick the app that receives the plain text.
		startActivity(Intent.createChooser(sendIntent, null));
	}
	
	
	public void _ripple(final View _view) {
		// Reads the theme's borderless ripple background; the TypedArray must be recycled only
		// after getResourceId has read from it.
		TypedArray a = obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackgroundBorderless});
		_view.setBackgroundResource(a.getResourceId(0, 0));
		a.recycle();
		_view.setClickable(true);
	}
	
	
	/**
	 * Each block checks for its own preview prefix, from s1 to s7, removes that prefix and starts
	 * FileviewActivity with the rest of the link as "flink" and the number as "code". Example: the
	 * s3 prefix followed by "abc" gives flink "abc" and code "3". The checks do not depend on one
	 * another, so every prefix found in the link starts its own launch.
	 */
	public void _handleAndSend() {
		if (getIntent().getStringExtra("flink").contains("https://notes.example/preview.php?s1")) {
			fileview.putExtra("flink", getIntent().getStringExtra("flink").replace("https://notes.example/preview.php?s1", ""));
			fileview.putExtra("code", String.valueOf(1));
			fileview.setClass(getApplicationContext(), FileviewActivity.class);
			startActivity(fileview);
		}
		if (getIntent().getStringExtra("flink").contains("https://notes.example/preview.php?s2")) {
			fileview.putExtra("flink", getIntent().getStringExtra("flink").replace("https://notes.example/preview.php?s2", ""));
			fileview.putExtra("code", String.valueOf(2));
			fileview.setClass(getApplicationContext(), FileviewActivity.class);
			startActivity(fileview);
		}
		if (getIntent().getStringExtra("flink").contains("https://notes.example/preview.php?s3")) {
			fileview.putExtra("flink", getIntent().getStringExtra("flink").replace("https://notes.example/preview.php?s3", ""));
			fileview.putExtra("code", String.valueOf(3));
			fileview.setClass(getApplicationContext(), FileviewActivity.class);
			startActivity(fileview);
		}
		if (getIntent().getStringExtra("flink").contains("https://notes.example/preview.php?s4")) {
			fileview.putExtra("flink", getIntent().getStringExtra("flink").replace("https://notes.example/preview.php?s4", ""));
			fileview.putExtra("code", String.valueOf(4));
			fileview.setClass(getApplicationContext(), FileviewActivity.class);
			startActivity(fileview);
		}
		if (getIntent().getStringExtra("flink").contains("https://notes.example/preview.php?s5")) {
			fileview.putExtra("flink", getIntent().getStringExtra("flink").replace("https://notes.example/preview.php?s5", ""));
			fileview.putExtra("code", String.valueOf(5));
			fileview.setClass(getApplicationContext(), FileviewActivity.class);
			startActivity(fileview);
		}
		if (getIntent().getStringExtra("flink").contains("https://notes.example/preview.php?s6")) {
			fileview.putExtra("flink", getIntent().getStringExtra("flink").replace("https://notes.example/preview.php?s6", ""));
			fileview.putExtra("code", String.valueOf(6));
			fileview.setClass(getApplicationContext(), FileviewActivity.class);
			startActivity(fileview);
		}
		if (getIntent().getStringExtra("flink").contains("https://notes.example/preview.php?s7")) {
			fileview.putExtra("flink", getIntent().getStringExtra("flink").replace("https://notes.example/preview.php?s7", ""));
			fileview.putExtra("code", String.valueOf(7));
			fileview.setClass(getApplicationContext(), FileviewActivity.class);
			startActivity(fileview);
		}
	}
	
	
	public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			// Inflating without a parent drops any layout params from the XML, so they are set
			// here and again in onBindViewHolder.
			View _v = getLayoutInflater().inflate(R.layout.sem, null);
			_v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final LinearLayout linear3 = _view.findViewById(R.id.linear3);
			final CardView cardview2 = _view.findViewById(R.id.cardview2);
			final CardView cardview1 = _view.findViewById(R.id.cardview1);
			final TextView textview1 = _view.findViewById(R.id.textview1);
			final ImageView imageview1 = _view.findViewById(R.id.imageview1);
			
			_view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// The label is read from semesters by position; it is the same list that was passed in
			// as _data.
			textview1.setText(semesters.get(_position).get("sem").toString());
			cardview2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					fileview.putExtra("flink", "no");
					// Position 0 becomes code "1", which matches the semester numbering built in
					// _sems. "flink" is "no" because this is a plain selection, not a link.
					fileview.putExtra("code", String.valueOf(_position + 1));
					fileview.setClass(getApplicationContext(), FileviewActivity.class);
					startActivity(fileview);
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
	
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// The range includes both ends: min 1 and max 6 give nextInt(6), from 0 to 5, plus 1, so a
		// value from 1 to 6.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			// The SparseBooleanArray can hold positions with a false value, so only those still
			// set to true are added.
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels for the current density; for example, 16 dp at density 2.0 gives
		// 32 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
}
