/*
 * Shows a bundled HTML asset in a WebView under a toolbar with an up button, in an edge-to-edge
 * layout. onCreate reads the "title" and "file" intent extras, pads the container by the system
 * bar insets, enables JavaScript and loads the asset. When a page finishes loading, the client
 * sets the toolbar title to the page title and fills any element with id "version" with the app's
 * version name and code. Pressing the up button closes the activity.
 */
package com.solvodor.core;

import compat.ViewInsets;
import compat.WindowInsets;

import checks.TypeMatcher;

import graphics.Insets;

import activity.EdgeToEdge;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import res.R;

public final class WebActivity extends AppCompatActivity {

    /**
     * Pads the view by the system bar insets so content does not sit under the status or
     * navigation bars, then hands back the same insets object.
     */
    private static final WindowInsets applySystemBarInsets(View v, WindowInsets insets) {
        TypeMatcher.checkNotNullParameter(v, "v");
        TypeMatcher.checkNotNullParameter(insets, "insets");
        Insets systemBars = insets.getInsets(WindowInsets.Type.systemBars());
        TypeMatcher.checkNotNullExpressionValue(systemBars, "getInsets(...)");
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        return insets;
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The declared return type lets callers write "throw rethrowUnchecked(e)", so the compiler
        // sees that branch end; the cast is erased, so the original exception is thrown unchanged.
        throw (T) thrown;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the window is set up for edge-to-edge
        // before the layout is attached.
        EdgeToEdge.enable(this, null, null, 3, null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity);
        setSupportActionBar((Toolbar)this.findViewById(R.id.toolbar));
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            // The title from the intent may be null, and it only lasts until the first page load
            // replaces it.
            actionBar.setTitle(this.getIntent().getStringExtra("title"));
        }
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        View view = this.findViewById(R.id.container);
        TypeMatcher.checkNotNullExpressionValue(view, "findViewById(...)");
        ViewInsets.setInsetsListener((LinearLayout)view, (v, insets) -> WebActivity.applySystemBarInsets(v, insets));
        String file = this.getIntent().getStringExtra("file");
        WebView webView = this.findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        // The version script injected in onPageFinished needs JavaScript to be on.
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                ActionBar supportActionBar = WebActivity.this.getSupportActionBar();
                if (supportActionBar != null) {
                    ActionBar bar = supportActionBar;
                    // Runs on every finished load, so the toolbar title follows the page that is
                    // currently shown.
                    bar.setTitle(webView != null ? webView.getTitle() : null);
                }
                try {
                    PackageInfo pInfo = WebActivity.this.getPackageManager().getPackageInfo(WebActivity.this.getPackageName(), (int) 0);
                    String version = pInfo.versionName;
                    int buildNumber = pInfo.versionCode;
                    if (webView != null) {
                        // For example, versionName "1.2" with versionCode 7 sets the text to
                        // "Version 1.2 (7)". If the page has no such element, nothing changes.
                        webView.evaluateJavascript("var e = document.getElementById('version'); if (e) e.textContent = 'Version " + version + " (" + buildNumber + ")';", null);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // This looks up the app's own package. If it fails, the checked exception
                    // escapes unwrapped.
                    throw rethrowUnchecked(e);
                }
            }
        });
        webView.loadUrl("file:///android_asset/" + file);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TypeMatcher.checkNotNullParameter(item, "item");
        // The home id is the up arrow enabled above, so finishing goes back to the previous
        // screen.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
