/*
 * Shows the URL from the "WEB_URL" extra in a WebView that DefaultUtils sets up, under the title
 * from the "WEB_TITLE" extra.
 */
package com.dalrilia.song.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalrilia.song.R;
import com.dalrilia.song.tools.DefaultUtils;

/**
 * Shows the page under "WEB_URL" with the title under "WEB_TITLE".
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        TextView title = (TextView) findViewById(R.id.tv_web_title);
        title.setText(getIntent().getStringExtra("WEB_TITLE"));
        WebView web = (WebView) findViewById(R.id.web_view);
        // Settings are applied before loadUrl, so the first page load already uses them.
        DefaultUtils.setWebView(web);
        web.loadUrl(getIntent().getStringExtra("WEB_URL"));
    }

    public void back(View v) {
        finish();
    }
}
