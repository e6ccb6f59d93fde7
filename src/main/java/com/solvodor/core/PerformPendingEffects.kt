/*
 * Exposes AtriumActivity.performPendingEffects as a no-argument function value that runs it on the
 * given receiver.
 */
package com.solvodor.core

import kotlin.jvm.internal.FunctionReferenceImpl

class PerformPendingEffects(receiver: Any?) : FunctionReferenceImpl(0, receiver, AtriumActivity::class.java, "performPendingEffects", "performPendingEffects()V", 0), () -> Unit {

	override fun invoke() = performPendingEffects()

	/**
	 * Throws ClassCastException unless the receiver is an AtriumActivity.
	 */
	fun performPendingEffects() {
		(receiver as AtriumActivity).performPendingEffects()
	}

}
