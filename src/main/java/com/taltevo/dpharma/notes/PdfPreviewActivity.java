/*
 * Shows one study document's detail screen, filled from the launching Intent's extras: name, HTML
 * text, image link, file link, share code and a loading flag. initialize binds views and wires
 * handlers, then initializeLogic reads the extras, turns the file link into a direct download link
 * kept in dlinkurl, styles the buttons and starts banner and interstitial ad loads. The two action
 * buttons open either PviewActivity or the download link in another app. The share button posts a
 * JSON body to a link-shortening endpoint and passes the returned shortLink to the system share
 * sheet. dispatchTouchEvent drags the root view to the right and closes the screen when the drag
 * goes far enough.
 */
package com.taltevo.dpharma.notes;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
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

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class PdfPreviewActivity extends AppCompatActivity {
	
	/**
	 * Runs the delayed showContent task on its own background thread; onDestroy cancels it so a
	 * pending task is dropped.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout linear1;
	private ScrollView vscroll1;
	private LinearLayout linear8;
	private TextView textview1;
	private ImageView imageview1;
	private LinearLayout linear2;
	private CardView cardview2;
	private CardView cardview1;
	private LinearLayout linear4;
	private TextView textview2;
	private LinearLayout linear5;
	private LinearLayout linear7;
	private MaterialButton materialbutton3;
	private AdView adview3;
	private MaterialButton materialbutton2;
	private LinearLayout linear6;
	private ImageView imageview3;
	private LinearLayout linear3;
	private ImageView imageview2;
	private AdView adview2;
	private TextView textview3;
	private TextView textview4;
	private Button button1;
	private LottieAnimationView lottie2;
	
	/**
	 * One builder is reused for every redirect prompt; each click sets its title, message and
	 * buttons again before create().
	 */
	private AlertDialog.Builder redirectDialog;
	private SharedPreferences sp;
	private RequestNetwork req;
	/**
	 * Checked for null before each show; when it is null a message appears and the click still
	 * goes on to its navigation.
	 */
	private InterstitialAd InterAd;
	private TimerTask showContent;
	
	private InterstitialAdLoadCallback _InterAd_interstitial_ad_load_callback;
	private FullScreenContentCallback _InterAd_full_screen_content_callback;
	private String _ad_unit_id = "";
	private RequestNetwork.RequestListener _req_request_listener;
	/**
	 * Set only in initializeLogic and read later by the click handlers, so those handlers rely on
	 * initializeLogic having run.
	 */
	private String dlinkurl = "";
	private String fontName = "";
	
	private String typeface = "";
	private String urlto = "";
	private String jsontoshort = "";
	private HashMap<String, Object> maptoshort = new HashMap<>();
	private HashMap<String, Object> respoHandle = new HashMap<>();
	private boolean adLoaded = false;
	/**
	 * Shared by the store link, the download button and the dialog's Ok button; each sets action
	 * and data again before starting it, which replaces the last target.
	 */
	private Intent url= new Intent();
	private Intent pview = new Intent();
    /**
     * downX and downY are raw screen coordinates from ACTION_DOWN, and MIN_DISTANCE is the
     * platform touch slop in pixels.
     */
    float downX, downY, MIN_DISTANCE;
    /**
     * enableSwipe turns true once a horizontal drag passes the slop. lockSwipe turns true once
     * vertical motion passes it, and then the rest of the gesture is ignored.
     */
    boolean enableSwipe, lockSwipe;
    /**
     * The view that moves during the swipe: the root inflated from pdf_preview.
     */
    ViewGroup rootView;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.pdf_preview);
		// Must come before initializeLogic, which uses the bound views and the ad callback fields.
		initialize(_savedInstanceState);
		MobileAds.initialize(this);
		
		// Assigned before initializeLogic, which passes this id to InterstitialAd.load.
		_ad_unit_id = "YOUR_AD_UNIT_ID";
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		linear1 = findViewById(R.id.linear1);
		vscroll1 = findViewById(R.id.vscroll1);
		linear8 = findViewById(R.id.linear8);
		textview1 = findViewById(R.id.textview1);
		imageview1 = findViewById(R.id.imageview1);
		linear2 = findViewById(R.id.linear2);
		cardview2 = findViewById(R.id.cardview2);
		cardview1 = findViewById(R.id.cardview1);
		linear4 = findViewById(R.id.linear4);
		textview2 = findViewById(R.id.textview2);
		linear5 = findViewById(R.id.linear5);
		linear7 = findViewById(R.id.linear7);
		materialbutton3 = findViewById(R.id.materialbutton3);
		adview3 = findViewById(R.id.adview3);
		materialbutton2 = findViewById(R.id.materialbutton2);
		linear6 = findViewById(R.id.linear6);
		imageview3 = findViewById(R.id.imageview3);
		linear3 = findViewById(R.id.linear3);
		imageview2 = findViewById(R.id.imageview2);
		adview2 = findViewById(R.id.adview2);
		textview3 = findViewById(R.id.textview3);
		textview4 = findViewById(R.id.textview4);
		button1 = findViewById(R.id.button1);
		lottie2 = findViewById(R.id.lottie2);
		redirectDialog = new AlertDialog.Builder(this);
		// The "warning" key holds "0" once the user has accepted the external-link prompt.
		sp = getSharedPreferences("sp", Activity.MODE_PRIVATE);
		req = new RequestNetwork(this);
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		linear5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				url.setAction(Intent.ACTION_VIEW);
				url.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.taltevo.dpharma.notes"));
				startActivity(url);
			}
		});
		
		materialbutton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Navigation goes ahead whether or not an ad was shown. The viewer gets this
				// screen's "name" extra and the rewritten download link under "uril".
				if (InterAd != null) {InterAd.show(PdfPreviewActivity.this);}else{SketchwareUtil.showMessage(getApplicationContext(), "Error: InterstitialAd InterAd hasn't been loaded yet!");}
				pview.setClass(getApplicationContext(), PviewActivity.class);
				pview.putExtra("name", getIntent().getStringExtra("name"));
				pview.putExtra("uril", dlinkurl);
				startActivity(pview);
			}
		});
		
		materialbutton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (InterAd != null) {InterAd.show(PdfPreviewActivity.this);}else{SketchwareUtil.showMessage(getApplicationContext(), "Error: InterstitialAd InterAd hasn't been loaded yet!");}
				// Any value other than "0", including the empty default on first use, shows the
				// prompt. Pressing Ok stores "0", so later clicks open the link at once.
				if (sp.getString("warning", "").equals("0")) {
					url.setAction(Intent.ACTION_VIEW);
					url.setData(Uri.parse(dlinkurl));
					startActivity(url);
				} else {
					redirectDialog.setTitle("External link redirect ");
					redirectDialog.setIcon(R.drawable.graduation_cap);
					redirectDialog.setMessage("You need to be redirected to an external link so that you can get your files.\nPress OK to Go to link.");
					redirectDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							// commit() writes to storage synchronously, so the flag is saved
							// before the other app opens.
							sp.edit().putString("warning", "0").commit();
							url.setAction(Intent.ACTION_VIEW);
							url.setData(Uri.parse(dlinkurl));
							startActivity(url);
						}
					});
					redirectDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							
						}
					});
					redirectDialog.create().show();
				}
			}
		});
		
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The spcode extra is appended to the preview address. That address is put inside
				// a JSON text built by concatenation, which Gson parses into a map that becomes
				// the POST parameters.
				urlto = "https://preview.example/preview.php?".concat(getIntent().getStringExtra("spcode"));
				jsontoshort = "{\n   \"longDynamicLink\": \"https://links.example/?link=".concat(urlto.concat("&apn=com.taltevo.dpharma.notes".concat("\",\n     \"suffix\": {\n    \"option\": \"SHORT\"\n   }\n}")));
				maptoshort = new Gson().fromJson(jsontoshort, new TypeToken<HashMap<String, Object>>(){}.getType());
				req.setParams(maptoshort, 1);
				req.startRequestNetwork("POST", "https://firebasedynamiclinks.googleapis.com/v1/shortLinks?key=YOUR_API_KEY", "any", _req_request_listener);
			}
		});
		
		// Assigned after button1's handler is set, but that handler reads the field only at click
		// time, and clicks come after onCreate returns.
		_req_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				try {
					// _param2 is the response body. If it has no "shortLink" key, toString()
					// throws, and the catch shows the generic error.
					respoHandle = new Gson().fromJson(_param2, new TypeToken<HashMap<String, Object>>(){}.getType());
					_shareText(respoHandle.get("shortLink").toString());
					
				}catch (Exception e) {
					SketchwareUtil.showMessage(getApplicationContext(), "Some Error Occur");
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				
			}
		};
		
		_InterAd_interstitial_ad_load_callback = new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(final InterstitialAd ad) {
				
			}
			@Override
			public void onAdFailedToLoad(final LoadAdError e) {
				
			}
		};
		
		_InterAd_full_screen_content_callback = new FullScreenContentCallback() {
			@Override
			public void onAdDismissedFullScreenContent() {
				
			}
			@Override
			public void onAdFailedToShowFullScreenContent(final AdError e) {
				
			}
			@Override
			public void onAdShowedFullScreenContent() {
				
			}
		};
	}
	
	private void initializeLogic() {
		// Asks for dark status-bar icons so they stay readable on the white bar set next.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		getWindow().setStatusBarColor(Color.WHITE);
		_initSlideActivity();
		// A value of "no" shows the content at once. Any other value shows the linear8 placeholder
		// for 2000 ms, then swaps the two views back.
		if (getIntent().getStringExtra("flink").equals("no")) {
			vscroll1.setVisibility(View.VISIBLE);
			linear8.setVisibility(View.GONE);
		}
		else {
			vscroll1.setVisibility(View.GONE);
			linear8.setVisibility(View.VISIBLE);
			showContent = new TimerTask() {
				@Override
				public void run() {
					// Timer tasks run off the main thread, so the view changes are posted to the
					// UI thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							vscroll1.setVisibility(View.VISIBLE);
							linear8.setVisibility(View.GONE);
						}
					});
				}
			};
			_timer.schedule(showContent, 2000);
		}
		// An empty link hides only imageview2. Otherwise imageview2 loads the link with one host
		// prefix swapped for a storage prefix, and imageview3 loads the link unchanged.
		if (getIntent().getStringExtra("imglink").equals("")) {
			imageview2.setVisibility(View.GONE);
		}
		else {
			Glide.with(getApplicationContext()).load(Uri.parse(getIntent().getStringExtra("imglink").replace("https://www.imagehost.example/api", "https://storage.googleapis.com/cdn.imagehost.example"))).into(imageview2);
			Glide.with(getApplicationContext()).load(Uri.parse(getIntent().getStringExtra("imglink"))).into(imageview3);
		}
		// The whole view tree gets the product font first; textview1 is set afterwards so its own
		// font is not overwritten.
		_changeActivityFont("product");
		textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/myfont.ttf"), Typeface.NORMAL);
		_removeScrollBar(vscroll1);
		// Renders the "html" extra as styled text in the description view.
		textview2.setText(Html.fromHtml(getIntent().getStringExtra("html")));
		adview2.loadAd(new AdRequest.Builder().build());
		adview3.loadAd(new AdRequest.Builder().build());
		// Turn a Drive share link into a direct download link
		dlinkurl = getIntent().getStringExtra("dlink");
		dlinkurl = dlinkurl.replace("https://drive.google.com/file/d/", "");
		dlinkurl = dlinkurl.replace("/view?usp=drivesdk", "");
		dlinkurl = "https://drive.google.com/uc?export=download&id=".concat(dlinkurl);
		GradientDrawable shareShape = new GradientDrawable();
		// Density is cut to an int: 2.75 gives 2, and 0.75 gives 0, which makes the stroke and
		// elevation zero and the corners square.
		int sPx = (int) (this.getApplicationContext().getResources().getDisplayMetrics().density);
		shareShape.setColor(0xFF25D366);
		// A radius far larger than the button's height rounds the ends fully into a pill shape.
		shareShape.setCornerRadius(160 * sPx);
		shareShape.setStroke(1*sPx, 0xFF00C853);
		button1.setElevation(5*sPx);
		// One empty state set matches every state, so the ripple always uses this dark green.
		ColorStateList rippleColor = new ColorStateList(new int[][]{ new int[]{} }, new int[]{ 0xFF1B5E20 });
		// With no mask, the ripple is drawn within the pill-shaped content drawable.
		RippleDrawable ripple = new RippleDrawable(rippleColor, shareShape, null);
		button1.setBackground(ripple);
		button1.setClickable(true);
		// Gives linear7 the same pill shape in a different fill, with no ripple.
		GradientDrawable frameShape = new GradientDrawable();
		int JPx = (int) (this.getApplicationContext().getResources().getDisplayMetrics().density);
		frameShape.setColor(0xFF00C300);
		frameShape.setCornerRadius(160 * JPx);
		frameShape.setStroke(1*JPx, 0xFF00C853);
		linear7.setElevation(5*JPx);
		linear7.setBackground(frameShape);
		
		InterstitialAd.load(this, _ad_unit_id, new AdRequest.Builder().build(), _InterAd_interstitial_ad_load_callback);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases both banners and cancels the timer so showContent cannot touch views after
		// destruction.
		if (adview3 != null) {adview3.destroy();}
		if (adview2 != null) {adview2.destroy();}
		_timer.cancel();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pauses the banners while the screen is hidden; onResume restarts them.
		if (adview3 != null) {adview3.pause();}
		if (adview2 != null) {adview2.pause();}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (adview3 != null) {adview3.resume();}
		if (adview2 != null) {adview2.resume();}
	}
	
	public void _initSlideActivity () {
		// A transparent window background lets the screen behind show through while the root view
		// is dragged aside.
		getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
		MIN_DISTANCE = ViewConfiguration.get(this).getScaledTouchSlop();
		// The first child of the content frame is the root inflated by setContentView.
		rootView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0); 
	}
	
	
	// Swipe right to close the activity
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
	    switch (ev.getAction()) {
		    case MotionEvent.ACTION_DOWN:
	    	
		    // Raw coordinates are used because the root view moves during the drag, which would
		    // shift view-relative positions.
		    downX = ev.getRawX();
	    	downY = ev.getRawY();
	    	enableSwipe = lockSwipe = false;
	    	
	    	// Make the window translucent so the previous activity shows while dragging
	    	try {
	    		Method onBackgroundMethod; 
		    	Object options;
		    	
		    	
	    		// Uses reflection on Activity's own members to make the window translucent for the
	    		// drag. The nested listener class is found by a simple-name match, and any
	    		// Throwable is ignored so touch handling still continues.
	    		onBackgroundMethod = Activity.class.getDeclaredMethod("getActivityOptions");
				onBackgroundMethod.setAccessible(true);
				options = onBackgroundMethod.invoke(PdfPreviewActivity.this);
				
			    Class<?>[] classes = Activity.class.getDeclaredClasses();
				Class<?> translucentConversionListenerClazz = null;
				for (Class<?> clazz : classes) {
					if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
						translucentConversionListenerClazz = clazz;
					}
				}
				onBackgroundMethod = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class);
				onBackgroundMethod.setAccessible(true);
				// A null listener is passed along with the options read above.
				onBackgroundMethod.invoke(PdfPreviewActivity.this, null, options);
	    	} catch(Throwable t) {
	    		
	    	}  
	    	
	    	break;
	    	
	    	
		    case MotionEvent.ACTION_MOVE:
	    	
		    // After vertical motion has locked the gesture, moves are ignored until the next down
		    // or until up or cancel resets the flags.
		    if (lockSwipe) break;
	    	
		    if (enableSwipe){
		    	// The slop is subtracted so the view starts from 0 when the swipe engages. With a
		    	// slop of 24, a down at 100 and a move to 300, x is 176. Values at or past the
		    	// width, or at or below 0, put the view back to 0.
		    	float x = ev.getRawX() - downX - MIN_DISTANCE;
		    	
		    	if (x  >= rootView.getWidth() || x <= 0)
		    		rootView.setTranslationX(0);
		    	else 
		    		rootView.setTranslationX(x); 
		    } else {
		    	float x = ev.getRawX() - downX;
		    	float y = ev.getRawY() - downY;
		    	
		    	// Vertical travel is tested first: 30 px down with a 24 px slop locks the gesture,
		    	// even if the horizontal travel is larger.
		    	if (Math.abs(y) >= MIN_DISTANCE) {
		    		enableSwipe = false;
		    		lockSwipe = true;
		    	} else enableSwipe = (x >= MIN_DISTANCE);
		    	
		    }
		    
	    	
		    break;
	    	
	    	
	    
		    case MotionEvent.ACTION_UP:
	    	// The integer threshold is a fifth of the width: 216 px on a 1080 px root. Past it,
	    	// the view slides fully off and the activity finishes with no exit animation.
	    	// Otherwise it slides back and the window is made opaque again.
	    	if (rootView.getTranslationX() > (rootView.getWidth()/5)){
		    	rootView.animate().translationX(rootView.getWidth()).setListener(new AnimatorListenerAdapter() {
		    		@Override
		    		public void onAnimationEnd(Animator animation) {
					    super.onAnimationEnd(animation);
					    finish();
					    overridePendingTransition(0, 0);
					    
		    		}		    
		    	});	
	    	} else {
		    	rootView.animate().translationX(0).setListener(new AnimatorListenerAdapter() {
		    		@Override
		    		public void onAnimationEnd(Animator animation) {
		    			super.onAnimationEnd(animation);
		    			
		    			try { 
		    				Method onBackgroundMethod;
		    				onBackgroundMethod = Activity.class.getDeclaredMethod("convertFromTranslucent");
		    				onBackgroundMethod.setAccessible(true);
		    				onBackgroundMethod.invoke(PdfPreviewActivity.this);
		    			} catch (Throwable e) {
		    	            
		    			}
		    		}
		    	});
	    		enableSwipe = lockSwipe = false;
	    	}
	    	break;
	    	
		    // Any other action, such as ACTION_CANCEL, clears both flags.
		    default:
		    enableSwipe = lockSwipe = false;
		    break;
	    }
	        
	    // While swiping, children get a cancel instead of the real event, so scroll views and
	    // buttons stop reacting to the drag.
	    if (enableSwipe) ev.setAction(MotionEvent.ACTION_CANCEL);
	
	    return super.dispatchTouchEvent(ev);
	}
	
	
	public void _changeActivityFont(final String _fontname) {
		// Sets the shared asset path that overrideFonts reads, so it must be assigned before the
		// walk.
		fontName = "fonts/".concat(_fontname.concat(".ttf"));
		  overrideFonts(this,getWindow().getDecorView());
	}
	
	
	private void overrideFonts(final Context context, final View v) {
		try {
			
			// The typeface is loaded again on every recursive call. A missing asset throws, which
			// shows the font error message.
			Typeface customTypeFace =  Typeface.createFromAsset(getAssets(), fontName);
			// Containers are checked first and walked recursively through each child; only leaf
			// views reach the TextView branches.
			if ( v instanceof ViewGroup ) {  
			     ViewGroup vg = ( ViewGroup ) v;  
			for ( int i = 0; i < vg.getChildCount(); i++ ) {  
			     View child = vg.getChildAt( i );  
			overrideFonts( context, child);  
			}  
			} else if ( v instanceof TextView ) {  
			((TextView) v).setTypeface( customTypeFace); 
			} else if (v instanceof EditText ) {  
			((EditText) v).setTypeface(customTypeFace); 
			} else if (v instanceof Button ) {  
			((Button) v).setTypeface(customTypeFace); 
			}  
		}catch(Exception e) {
			SketchwareUtil.showMessage(getApplicationContext(), "Error Loading Font");
		}
	}
	
	
	public void _removeScrollBar(final View _view) {
		try{
			// Wrapped so that any view type passed in cannot stop the caller.
			_view.setVerticalScrollBarEnabled(false);
			_view.setHorizontalScrollBarEnabled(false);
		}catch(Throwable e){
			
		}
	}
	
	
	public void _shareText(final String _sharedText) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, _sharedText);
		sendIntent.setType("text/plain");
		 // A null title gives the chooser the system's default heading.
		 startActivity(Intent.createChooser(sendIntent, null));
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
		// Both ends are included: with min 1 and max 6, nextInt(6) gives 0 to 5, plus 1 gives 1 to
		// 6. A max below min gives a bound of 0 or less, which nextInt rejects.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// The sparse array also holds positions that were unchecked later, so only entries whose
		// value is true are copied, as doubles.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts dp to pixels: 8 at density 2.0 gives 16.0.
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
