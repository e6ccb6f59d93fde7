package com.solvodor.appcore;

import F1.l_2;

import X.C_2;
import X.D_2;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

public final class WebActivity extends androidx.appcompat.app.c_2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(D_2.o);

        setTitle(getIntent().getStringExtra("title"));
        androidx.appcompat.app.a_2 supportActionBar = f0();
        l_2.c(supportActionBar);
        supportActionBar.t(true);

        String filePath = getIntent().getStringExtra("file");
        WebView webView = (WebView) findViewById(C_2.I);
        // The "file" extra is a path inside the app's assets; if missing, concatenation makes the
        // URL end in "null".
        webView.loadUrl("file:///android_asset/" + filePath);
    }

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem item) {
        l_2.f(item, "item");
        // android.R.id.home
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        // Up/home simply closes this screen, returning to whatever opened it.
        finish();
        return true;
    }
}
