/*
 * Wraps an AtriumActivity as a one-argument callable that passes a LuaTable to the activity's
 * effect dispatch.
 */
package com.solvodor.core

import kotlin.jvm.internal.FunctionReferenceImpl

import lua.LuaTable

// Bound reference to AtriumActivity.performEffects.
internal class PerformEffectsCallback(boundReceiver: Any?) : FunctionReferenceImpl(1, boundReceiver, AtriumActivity::class.java, "performEffects", "performEffects(Lcom/solvodor/core/LuaTable;)V", 0), (LuaTable) -> Unit {

    fun invokePerformEffects(table: LuaTable) {
        // The bound receiver must be an AtriumActivity; a null receiver or any other type makes
        // this cast throw.
        AtriumActivity.dispatchEffectsStatic(this.receiver as AtriumActivity, table)
    }

    override fun invoke(table: LuaTable) {
        invokePerformEffects(table)
    }
}
