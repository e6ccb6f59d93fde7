/*
 * Wraps an AtriumActivity as a zero-argument function. Calling it passes that bound activity to
 * AtriumActivity.refreshAtrium.
 */
package com.solvodor.core

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PendingEffectsRunner(
    activity: AtriumActivity,
) : FunctionReferenceImpl(
    0,
    activity,
    AtriumActivity::class.java,
    "performPendingEffects",
    "performPendingEffects()V",
    0,
), () -> Unit {
    override fun invoke() {
        runPendingEffects()
    }

    fun runPendingEffects() {
        AtriumActivity.refreshAtrium(receiver as AtriumActivity)
    }
}
