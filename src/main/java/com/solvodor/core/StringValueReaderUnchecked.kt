/*
 * Reads one value off the Lua stack as a nullable String. The target is typeOf<String?>(), so the
 * nil branch's null fits the declared return type. Any other top goes through exact type pairs,
 * then classifier fallbacks, and the value is cast to String?. An unknown type throws.
 */
package com.solvodor.core

import kotlin.reflect.typeOf
import n0.LuaReference
import n0.LuaStack
import n0.LuaTable

object StringValueReaderUnchecked : () -> String? {
    override fun invoke(): String? {
        val staticType = typeOf<String?>()
        return when {
            staticType == typeOf<Unit>() ->
                Unit.also { LuaStack.popUnit(it) }
            // A nil on the stack is dropped and read as null
            LuaStack.isNil() -> {
                LuaStack.popUnit(Unit)
                null
            }
            staticType == typeOf<Boolean?>() ||
                staticType == typeOf<Boolean>() ->
                LuaStack.popBoolean(Boolean.Companion)
            staticType == typeOf<Int?>() ||
                staticType == typeOf<Int>() ->
                LuaStack.popInt(Int.Companion)
            staticType == typeOf<Float?>() ||
                staticType == typeOf<Float>() ->
                LuaStack.popFloat(Float.Companion)
            // String? equals the first member of this pair, so a non-nil top is read with
            // popString.
            staticType == typeOf<String?>() ||
                staticType == typeOf<String>() ->
                LuaStack.popString(String.Companion)
            staticType == typeOf<LuaTable?>() ||
                staticType == typeOf<LuaTable>() ->
                LuaTable.pop()
            staticType == typeOf<LuaReference?>() ||
                staticType == typeOf<LuaReference>() ->
                LuaReference.pop()
            staticType.classifier == typeOf<Int?>().classifier ->
                LuaStack.popInt(Int.Companion)
            staticType.classifier == typeOf<Long?>().classifier ->
                LuaStack.popInt(Int.Companion).toLong()
            // Classifier fallbacks catch types whose class matches even when the full type does
            // not equal an exact entry.
            staticType.classifier == typeOf<CharSequence?>().classifier ->
                LuaStack.popString(String.Companion)
            staticType.classifier == typeOf<String?>().classifier ->
                LuaStack.popString(String.Companion)
            else -> throw IllegalStateException("cannot pop: $staticType")
        } as String?
    }
}
