/*
 * Reads one value off LuaStack as a CharSequence?, choosing the read call by comparing a fixed
 * KType against a chain of known types. The object is itself a () -> CharSequence?, so each
 * invocation consumes one value through whichever branch it takes.
 */
package com.solvodor.core

import kotlin.jvm.internal.Reflection
import kotlin.reflect.typeOf
import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

object PopCharSequence : () -> CharSequence? {
    override fun invoke(): CharSequence? {
        // The platform type CharSequence!, as inferred from a Java signature.
        val javaType = Reflection.platformType(typeOf<CharSequence>(), typeOf<CharSequence?>())

        // Exact type matches are tried first, then matches by classifier only.
        val value = if (javaType == typeOf<Unit>()) {
            LuaStack.popValue(Unit)
            Unit
        } else if (LuaStack.isNil()) {
            // Nil is tested before any typed read, so a nil value is consumed here and the result
            // is null.
            LuaStack.popValue(Unit)
            null
        } else if (javaType == typeOf<Boolean?>() || javaType == typeOf<Boolean>()) {
            LuaStack.popBoolean(Boolean)
        } else if (javaType == typeOf<Int?>() || javaType == typeOf<Int>()) {
            LuaStack.popInt(Int)
        } else if (javaType == typeOf<Float?>() || javaType == typeOf<Float>()) {
            LuaStack.popFloat(Float)
        } else if (javaType == typeOf<String?>() || javaType == typeOf<String>()) {
            LuaStack.popString(String)
        } else if (javaType == typeOf<LuaTable?>() || javaType == typeOf<LuaTable>()) {
            LuaTable.pop()
        } else if (javaType == typeOf<LuaReference?>() || javaType == typeOf<LuaReference>()) {
            LuaReference.pop()
        } else if (javaType.classifier == typeOf<Int?>().classifier) {
            LuaStack.popInt(Int)
        } else if (javaType.classifier == typeOf<Long?>().classifier) {
            LuaStack.popInt(Int).toLong()
        } else if (javaType.classifier == typeOf<CharSequence?>().classifier) {
            // None of the exact comparisons above targets CharSequence, so this platform type
            // falls through to here by its classifier and the value is read as a String.
            LuaStack.popString(String)
        } else if (javaType.classifier == typeOf<String?>().classifier) {
            LuaStack.popString(String)
        } else {
            throw IllegalStateException("cannot pop: $javaType")
        }

        // String implements CharSequence, so this cast holds for both the string result and the
        // null result.
        return value as CharSequence?
    }
}
