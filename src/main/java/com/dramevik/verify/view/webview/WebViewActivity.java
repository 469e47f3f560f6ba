package com.dramevik.verify.view.webview;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dramevik.idverify.android.R;

/**
 * Shows a page: the intent carries its address under "URL" and the toolbar title under "Title".
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(view -> finish());
        String title = getIntent().getStringExtra("Title");
        setTitle(title == null ? "" : title);
        String url = getIntent().getStringExtra("URL");
        WebView webView = findViewById(R.id.webView);
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
