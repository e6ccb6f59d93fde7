/*
 * Provides a Function0 whose invoke always throws IllegalStateException with message "not
 * initialized".
 */
package com.solvodor.appcore

import kotlin.jvm.internal.Lambda

internal object UninitializedPlaceholderThree : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke(): Unit = throwNotInitialized()
    fun throwNotInitialized(): Unit = error("not initialized")
}
