/*
 * Shows the former passed in the intent: its intro and name go into text views, and a web view
 * loads the bundled intro.html asset.
 */
package com.elvilin.poetrycommon.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import poetry.common.core.BaseActivity;
import poetry.common.core.R;
import poetry.common.core.model.Former;

public class FormerIntroActivity extends BaseActivity {
	private Former former;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		former = (Former) getIntent().getSerializableExtra("former");
		setContentView(R.layout.activity_former_intro);
		showFormer();
	}
	
	private void showFormer() {
		((TextView)findViewById(R.id.content)).setText(former.intro);
		((TextView)findViewById(R.id.title)).setText(former.name);
		
		WebView webView = (WebView)findViewById(R.id.intro);
		// Transparent, so the layout behind the page shows through.
		webView.setBackgroundColor(Color.TRANSPARENT); 
		webView.setVisibility(View.VISIBLE);
		// Used as the encoding for the page text when the page does not declare its own charset.
		webView.getSettings().setDefaultTextEncodingName("UTF-8") ;
		webView.loadUrl("file:///android_asset/intro.html");
	}
}
