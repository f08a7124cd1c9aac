/*
 * Displays one web page under a title, both taken from the intent that started the activity. The
 * page loads in a WebView with JavaScript and zoom enabled.
 */
package com.raltetor.islamnet1;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class ViewActivity extends AppCompatActivity {
	
	private TextView title;
	private WebView webview1;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		// The layout must be set before initialize looks up its views, and initialize must run
		// before initializeLogic, which uses those fields.
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.view);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		title = findViewById(R.id.title);
		webview1 = findViewById(R.id.webview1);
		webview1.getSettings().setJavaScriptEnabled(true);
		webview1.getSettings().setSupportZoom(true);
		// A plain WebViewClient makes links open inside this WebView instead of being handed to
		// another app.
		webview1.setWebViewClient(new WebViewClient());
	}
	
	private void initializeLogic() {
		// MarksActivity puts the page's URL as extra "a" and its title as extra "b".
		title.setText(getIntent().getStringExtra("b"));
		webview1.loadUrl(getIntent().getStringExtra("a"));
	}
}
