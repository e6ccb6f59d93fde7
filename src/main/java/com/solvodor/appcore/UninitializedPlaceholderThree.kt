package com.solvodor.appcore

import E1.a_2
import F1.m_2

internal object UninitializedPlaceholderThree : m_2(0), a_2<Unit> {
    override fun a(): Unit = throwNotInitialized()
    fun throwNotInitialized(): Unit = error("not initialized")
}
