/*
 * Builds AtriumActivity as the app starts it and lets its posted work run. It pairs each
 * bottom-navigation item with the child at the same index of tabs_layout. For the visible tab it
 * prints the toolbar title, each menu item's content description and the visible non-empty texts.
 * It then draws the decor view into a bitmap and writes it as a PNG. Native graphics mode makes
 * that drawing produce real pixels.
 */
package com.solvodor.lp;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solvodor.appcore.AtriumActivity;
import com.solvodor.appcore.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command, not a test: opens the launcher screen as the manifest starts it,
 * prints what it shows and writes a PNG of it (-Dscreenshot=path, target/launcher.png by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AtriumActivity activity = Robolectric.buildActivity(AtriumActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Menu tabs = ((BottomNavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
        ViewGroup tabsLayout = activity.findViewById(R.id.tabs_layout);
        // This pairing expects tabs_layout to hold one child per menu item, in the same order.
        for (int i = 0; i < tabs.size(); i++) {
            View tab = tabsLayout.getChildAt(i);
            System.out.println("Tab " + tabs.getItem(i).getTitle() + (tab.getVisibility() == View.VISIBLE ? " (shown)" : ""));
            if (tab.getVisibility() == View.VISIBLE) {
                Toolbar toolbar = tab.findViewById(R.id.toolbar);
                System.out.println("  Title bar: " + toolbar.getTitle());
                for (int j = 0; j < toolbar.getMenu().size(); j++) {
                    System.out.println("    [" + toolbar.getMenu().getItem(j).getContentDescription() + "]");
                }
                printTexts(tab.findViewById(R.id.sections_view), "  ");
            }
        }

        View root = activity.getWindow().getDecorView();
        // The size comes from the layout done in setup(). A width or height of 0 would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The path is made absolute so the printed line shows exactly where the file went.
        File file = new File(System.getProperty("screenshot", "target/launcher.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    /**
     * Unlike CongratsActivityTest.texts, a TextView is skipped if it is hidden or empty. Hidden
     * ViewGroups are still walked, so their visible children are printed.
     */
    static void printTexts(View view, String indent) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
