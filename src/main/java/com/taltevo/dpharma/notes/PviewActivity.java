/*
 * Shows one document: the title from the "name" extra and the PDF at "uril" rendered inside the
 * WebView; the back icon closes the screen.
 */
package com.taltevo.dpharma.notes;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class PviewActivity extends AppCompatActivity {
	
	private ImageView imageview1;
	private TextView textview1;
	private WebView webview1;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.pview);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		imageview1 = findViewById(R.id.imageview1);
		textview1 = findViewById(R.id.textview1);
		webview1 = findViewById(R.id.webview1);
		
		imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
	}
	
	private void initializeLogic() {
		textview1.setText(getIntent().getStringExtra("name"));
		// The viewer page builds the document with scripts, so JavaScript must be on.
		webview1.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, links and redirects the viewer follows load in this WebView
		// instead of leaving for a browser app.
		webview1.setWebViewClient(new WebViewClient());
		// A WebView can't render a PDF itself, so the document's direct link ("uril") is shown
		// through an online viewer page.
		webview1.loadUrl("https://docs.google.com/viewer?embedded=true&url=".concat(Uri.encode(getIntent().getStringExtra("uril"))));
	}
}
