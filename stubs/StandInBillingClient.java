/*
 * Stand-in for the Play Store's billing service (a billing service is not rebuilt here): the
 * BillingClient that stubs.ShadowBillingClientBuilder hands to the app under Robolectric. It does
 * what AtriumActivity calls and no more: the connection answers OK; product details come from the
 * small catalog below, in the store's JSON; a billing flow answers unpaid (USER_CANCELED, no
 * purchase); the purchases it reports are only those a test's own call puts in PURCHASES, and an
 * acknowledgement marks one acknowledged. It sits in the library's package because ProductDetails
 * is made only by its package-private constructor.
 */
package com.android.billingclient.api;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers billing calls without a store: the connection always succeeds, product details come only
 * from the fixed CATALOG, and purchases come only from what a test puts in the static PURCHASES,
 * which acknowledgePurchase rewrites with acknowledged set to true. PURCHASES and ACKNOWLEDGED are
 * static, so they outlive each client, and nothing here clears them.
 */
public final class StandInBillingClient extends BillingClient {
    /** The products that atrium.lua sells, as the store describes them. */
    private static final String[] CATALOG = {
        """
        {"productId": "pack.winter", "type": "inapp", "title": "Winter pack (Logic Puzzles)",
         "name": "Winter pack", "description": "Six snowy puzzles",
         "oneTimePurchaseOfferDetails": {"formattedPrice": "$2.99", "priceAmountMicros": 2990000,
                                         "priceCurrencyCode": "USD"}}
        """,
        """
        {"productId": "club.monthly", "type": "subs", "title": "Puzzle club (Logic Puzzles)",
         "name": "Puzzle club", "description": "A new puzzle every week",
         "subscriptionOfferDetails": [{"basePlanId": "monthly", "offerIdToken": "club.monthly:monthly",
           "offerTags": [], "pricingPhases": [{"formattedPrice": "$1.49", "priceAmountMicros": 1490000,
             "priceCurrencyCode": "USD", "billingPeriod": "P1M", "recurrenceMode": 1,
             "billingCycleCount": 0}]}]}
        """,
    };

    /** The purchases of each product type that queryPurchasesAsync answers: only a test sets them. */
    public static final Map<String, List<Purchase>> PURCHASES = new HashMap<>();
    /** The purchase tokens that acknowledgePurchase was called with, in order. */
    public static final List<String> ACKNOWLEDGED = new ArrayList<>();

    private final PurchasesUpdatedListener purchasesListener;
    private boolean connected;

    public StandInBillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        connected = true;
        // Unlike the real client, which binds to the store's service and reports later, this one
        // answers OK at once, on the calling thread.
        listener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    @Override
    public void endConnection() {
        connected = false;
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!connected) {
            listener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), new ArrayList<>());
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        try {
            for (Object named : params.zza()) {
                QueryProductDetailsParams.Product product = (QueryProductDetailsParams.Product) named;
                for (String json : CATALOG) {
                    ProductDetails details = new ProductDetails(json);
                    if (details.getProductId().equals(product.zza()) && details.getProductType().equals(product.zzb())) {
                        found.add(details);
                    }
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException("the stand-in's catalog", e);
        }
        listener.onProductDetailsResponse(result(BillingResponseCode.OK), found);
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        // The real client opens the store's purchase screen, but here every flow ends at once as
        // cancelled, with null purchases, so no purchase is ever made through it.
        purchasesListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
        return result(BillingResponseCode.OK);
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!connected) {
            listener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), new ArrayList<>());
            return;
        }
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK),
                new ArrayList<>(PURCHASES.getOrDefault(params.zza(), List.of())));
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        String token = params.getPurchaseToken();
        ACKNOWLEDGED.add(token);
        try {
            for (List<Purchase> purchases : PURCHASES.values()) {
                for (int i = 0; i < purchases.size(); i++) {
                    Purchase purchase = purchases.get(i);
                    if (token.equals(purchase.getPurchaseToken())) {
                        JSONObject json = new JSONObject(purchase.getOriginalJson()).put("acknowledged", true);
                        purchases.set(i, new Purchase(json.toString(), purchase.getSignature()));
                    }
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException("a purchase set by the test", e);
        }
        listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK));
    }

    // Nothing in the app calls the rest.

    @Override
    public int getConnectionState() {
        // This and every override below throw, where the real client would answer, so a test whose
        // code reaches one of them fails.
        throw new UnsupportedOperationException();
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        throw new UnsupportedOperationException();
    }

    @Override
    public BillingResult showAlternativeBillingOnlyInformationDialog(Activity activity,
            AlternativeBillingOnlyInformationDialogListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public BillingResult showExternalOfferInformationDialog(Activity activity, ExternalOfferInformationDialogListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void getBillingConfigAsync(GetBillingConfigParams params, BillingConfigResponseListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void queryPurchaseHistoryAsync(String productType, PurchaseHistoryResponseListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void queryPurchasesAsync(String productType, PurchasesResponseListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isReady() {
        throw new UnsupportedOperationException();
    }
}
