/*
 * Stand-in hook for the Play Store's billing service under Robolectric: a shadow of the billing
 * library's BillingClient.Builder (instrumented alone, registered for every run in
 * src/test/resources/robolectric.properties) whose build() hands back StandInBillingClient with the
 * listener that setListener was given. The builder's other calls run for real.
 */
package stubs;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.StandInBillingClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = BillingClient.Builder.class, isInAndroidSdk = false)
public class ShadowBillingClientBuilder {
    @RealObject
    private BillingClient.Builder builder;
    private PurchasesUpdatedListener listener;

    @Implementation
    protected BillingClient.Builder setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return builder;
    }

    @Implementation
    protected BillingClient build() {
        return new StandInBillingClient(listener);
    }
}
