package com.solvodor.appcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    @Test
    public void showsTheNamedAssetAndUpCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("title", "About")
                .putExtra("file", "about.html");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        assertEquals("About", activity.getTitle().toString());
        WebView webView = activity.findViewById(R.id.web_view);
        // The shadow records the last URL given to the WebView.
        assertEquals("file:///android_asset/about.html", shadowOf(webView).getLastLoadedUrl());

        // Returning true means up was handled here.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }
}
