package com.solvodor.core

import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import lua.LuaRuntime
import lua.LuaStack
import lua.PurchasesResponseCallback

class PurchaseRestoreListener(private val requestId: Int) : PurchasesResponseCallback {
    override fun onPurchasesResponse(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>
    ) {
        // Runs the Lua calls on the main thread.
        Handler(Looper.getMainLooper()).post {
            restorePurchases(billingResult, purchases, requestId)
        }
    }

    // Reports each purchased product to Lua and acknowledges purchases that are not yet acknowledged.
    private fun restorePurchases(billingResult: BillingResult, purchases: MutableList<Purchase>, requestId: Int) {
        val r = LuaRuntime.state.registry;
        // On any code other than 0, nothing is reported, but the end call still runs with success
        // false.
        val success = billingResult.responseCode == 0
        if (success) {
            for (purchase in purchases) {
                // One restore-purchase call is made per sku, and only for purchases whose state is
                // 1.
                if (purchase.purchaseState == 1) {
                    for (sku in purchase.products) {
                        LuaStack.callLua(
                            "atrium",
                            "restore-purchase",
                            r,
                            requestId,
                            sku,
                        ) {}
                    }
                    if (!purchase.isAcknowledged) {
                        AtriumActivity.BillingStore.acknowledgePurchaseStatic(AtriumActivity.store, purchase)
                    }
                }
            }
        }
        // Sent even when the purchase list is empty.
        LuaStack.callLua(
            "atrium",
            "end-restoring-purchases",
            r,
            requestId,
            success,
        ) { UnitStackPopper() }
    }
}
