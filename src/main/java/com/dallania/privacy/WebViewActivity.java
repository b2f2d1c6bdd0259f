/*
 * Reads the name, url and key extras, builds the views, then fetches the document at url through
 * RequestPrivacyInfo. When the request finishes, the response is cut down to its body element when
 * one is present and rendered as HTML into a scrolling TextView. Every image in that HTML is drawn
 * as the same local drawable. An empty response only shows a network-error toast. The close button
 * ends the activity as soon as it is touched.
 */
package com.dallania.privacy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dallania.privacy.https_task.RequestPrivacyInfo;
import com.dallania.privacyagent.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewActivity extends Activity {
	private final String TAG = "privacy";
	/** ActivityRef */
	private Activity mActivity; 
	private FrameLayout web_view_container;
	private Button closeButton;
	
	String content = "";
	String url = "";
	String name = "";
	String key="";
	
	TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_activity);
		mActivity = this;
		
		// Each extra is null when absent; url is the value handed to the request at the end of
		// onCreate.
		Intent intent = getIntent();
		if (intent != null) {
            name = intent.getStringExtra("name");
            url = intent.getStringExtra("url");
            key = intent.getStringExtra("key");
        }
		
		initView();
		
		RequestPrivacyInfo requestPriTask = new RequestPrivacyInfo(){
			@Override
			protected void onPostExecute(String result) {
				// A null or empty response counts as a network failure; only the toast appears and
				// the text view keeps whatever it showed before.
				if(!TextUtils.isEmpty(result)){
					// getBody returns its input unchanged when no body element matches, so content
					// falls back to the full response in that case.
					if(!TextUtils.isEmpty(getBody(result))){
						content = getBody(result);
					} else{
						content = result;
					}
					
					// Html.fromHtml asks the getter for every img tag; the source argument is
					// ignored, and bounds are set to the drawable's intrinsic size because a
					// drawable without bounds renders with zero size.
					Spanned spanText = Html.fromHtml(content, new Html.ImageGetter() {
						
				        @Override 
				        public Drawable getDrawable(String source) { 
				            	Resources res = getResources();
				                Drawable drawable = res.getDrawable(R.drawable.dialog_privacy_bg);
				        		drawable.setBounds(0, 0,  
				                        drawable.getIntrinsicWidth(),  
				                        drawable.getIntrinsicHeight());  
				                return drawable; 
				        } 
				    }, null);
					textView.setText(spanText);
				} else {
					Toast.makeText(mActivity, "网络异常，请切换网络重试", Toast.LENGTH_SHORT).show();
				}
			}
		};
		requestPriTask.startRequestPrivacyTask(mActivity, url);
		
	}
	
	private void initView(){
		closeButton = findViewById(R.id.web_view_close_button);
		// Finishes on the first touch event of any kind, the press itself, rather than on a
		// completed click; returning false leaves the event unconsumed.
		closeButton.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				finish();
				return false;
			}
		});
		
		web_view_container = findViewById(R.id.web_view_container);
		
		textView = findViewById(R.id.web_view_textview);
        // Lets the TextView scroll long content by itself, without an enclosing ScrollView.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		web_view_container.removeAllViews();
	}
	
	/**
	 * The pattern is case-insensitive and greedy, so a match spans from the first opening body tag
	 * to the last closing one. group() returns the whole match with the tags included:
	 * "<html><BODY class=x>hi</BODY></html>" yields "<BODY class=x>hi</BODY>". With no match, the
	 * input comes back as is.
	 */
	public static String getBody(String html) {
        Pattern pattern = Pattern.compile("<body[^>]*>([\\s\\S]*)<\\/body>", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(html);

        if (matcher.find()) {
            return matcher.group();
        }
    	return html;
    }
}
