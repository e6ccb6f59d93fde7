/*
 * Stand-in for the Play Store's in-app review service under Robolectric: a shadow of the review
 * library's ReviewManagerFactory (instrumented alone, registered for every run in
 * src/test/resources/robolectric.properties) whose create() hands back the library's own
 * FakeReviewManager, so requestReviewFlow and launchReviewFlow run without a store.
 */
package stubs;

import android.content.Context;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ReviewManagerFactory.class, isInAndroidSdk = false)
public class ShadowReviewManagerFactory {
    @Implementation
    protected static ReviewManager create(Context context) {
        return new FakeReviewManager(context);
    }
}
