/*
 * Pops one value off the Lua stack as a nullable CharSequence, using a type dispatch fixed to
 * CharSequence. A nil on top is consumed and gives null. Any other top value is taken by
 * LuaStack.popString.
 */
package com.solvodor.core

import kotlin.reflect.typeOf

import n0.LuaStack
import n0.LuaReference
import n0.LuaTable

object PopCharSequenceCastProvider : () -> CharSequence? {
    override fun invoke(): CharSequence? {
        // The target type is fixed here, so every branch test below compares against CharSequence
        // and the same branch wins on each call.
        val type = typeOf<CharSequence>()
        val valueOrNil: Any? = run {
            if (type == typeOf<Unit>()) {
                val returned = Unit
                LuaStack.popUnit(returned)
                returned
            } else if (LuaStack.isTopNull()) {
                // a null value: consume it and return null
                LuaStack.popUnit(Unit)
                null
            } else if (type == typeOf<Boolean?>() || type == typeOf<Boolean>()) {
                LuaStack.popBoolean(Boolean.Companion)
            } else if (type == typeOf<Int?>() || type == typeOf<Int>()) {
                LuaStack.popInt(Int.Companion)
            } else if (type == typeOf<Float?>() || type == typeOf<Float>()) {
                LuaStack.popFloat(Float.Companion)
            } else if (type == typeOf<String?>() || type == typeOf<String>()) {
                LuaStack.popString(String.Companion)
            } else if (type == typeOf<LuaTable?>() || type == typeOf<LuaTable>()) {
                LuaTable.pop()
            } else if (type == typeOf<LuaReference?>() || type == typeOf<LuaReference>()) {
                LuaReference.pop()
            } else if (type.classifier == typeOf<Int?>().classifier) {
                LuaStack.popInt(Int.Companion)
            } else if (type.classifier == typeOf<Long?>().classifier) {
                LuaStack.popInt(Int.Companion).toLong()
            } else if (type.classifier == typeOf<CharSequence?>().classifier) {
                // Non-nil values land here: the exact String tests fail because
                // typeOf<CharSequence>() differs from typeOf<String>(), but the classifiers match.
                LuaStack.popString(String.Companion)
            } else if (type.classifier == typeOf<String?>().classifier) {
                LuaStack.popString(String.Companion)
            } else {
                error("cannot pop: $type")
            }
        }
        // For this type only null or the popString result can reach this point; a value that is
        // not a CharSequence would make the cast throw ClassCastException.
        return valueOrNil as CharSequence?
    }
}
