/*
 * Pops the top Lua stack value as a non-null String through LuaStack.popString. The requested type
 * is fixed to String, and the nil check runs before any typed pop, so a nil top is consumed by
 * popUnit rather than by popString. Because the final cast is non-null, a nil top still costs one
 * stack slot before it throws.
 */
package com.solvodor.core

import kotlin.reflect.typeOf

import n0.LuaReference
import n0.LuaStack
import n0.LuaTable

object AtriumStringPopper3 : () -> String {

    override fun invoke(): String {

        // Every test in the chain reads this type, so it alone decides which pop function runs.
        var type = typeOf<String>()

        return (if (type == typeOf<Unit>()) {
            Unit
            .also { LuaStack.popUnit(it) }
        } else if (LuaStack.isNilTop()) {
            // A nil top is popped and gives null, which cannot pass
            // the non-null String cast.
            null
            .also { LuaStack.popUnit(Unit) }
        } else if (type == typeOf<Boolean?>() ||
                   type == typeOf<Boolean>()) {
            LuaStack.popBoolean(Boolean.Companion)
        } else if (type == typeOf<Int?>() ||
                   type == typeOf<Int>()) {
            LuaStack.popInteger(Int.Companion)
        } else if (type == typeOf<Float?>() ||
                   type == typeOf<Float>()) {
            LuaStack.popFloat(Float.Companion)
        } else if (type == typeOf<String?>() ||
                   type == typeOf<String>()) {
            // Taken for any non-nil top, since typeOf<String>() equals the fixed type. popString
            // is therefore the only read used.
            LuaStack.popString(String.Companion)
        } else if (type == typeOf<LuaTable?>() ||
                   type == typeOf<LuaTable>()) {
            LuaTable.pop()
        } else if (type == typeOf<LuaReference?>() ||
                   type == typeOf<LuaReference>()) {
            LuaReference.pop()
        } else if (type.classifier == typeOf<Int?>().classifier) {
            LuaStack.popInteger(Int.Companion).toInt()
        } else if (type.classifier == typeOf<Long?>().classifier) {
            LuaStack.popInteger(Int.Companion).toLong()
        } else if (type.classifier == typeOf<CharSequence?>().classifier) {
            LuaStack.popString(String.Companion)
        } else if (type.classifier == typeOf<String?>().classifier) {
            LuaStack.popString(String.Companion)
        } else {
            // The message includes the requested type, which identifies the popper when the chain
            // cannot serve it.
            throw IllegalStateException("cannot pop: $type")
        }) as String
    }
}
