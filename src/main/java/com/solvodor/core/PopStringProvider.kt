/*
 * Pops one value off the Lua stack as a non-null String, using a type dispatch fixed to String. A
 * non-nil top matches the exact String test and is popped with LuaStack.popString. A nil top is
 * consumed by the earlier null check, which leaves null for the final cast.
 */
package com.solvodor.core

import kotlin.reflect.typeOf

import n0.LuaStack
import n0.LuaReference
import n0.LuaTable

object PopStringProvider : () -> String {
    override fun invoke(): String {
        // With String fixed here, the exact String? or String test is the first typed branch to
        // match, ahead of the classifier tests further down.
        val type = typeOf<String>()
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
                LuaStack.popString(String.Companion)
            } else if (type.classifier == typeOf<String?>().classifier) {
                LuaStack.popString(String.Companion)
            } else {
                error("cannot pop: $type")
            }
        }
        // String is non-null, so a null from the nil branch makes this cast throw, and callers
        // need a non-nil value on top of the stack.
        return valueOrNil as String
    }
}
