/*
 * Pops the top Lua stack value as a nullable Int. A nil top is consumed through popUnit and yields
 * null. Any other top is read by LuaStack.popInteger. The requested type is fixed to Int?, which
 * matches the exact Int? comparison before any classifier check is tried.
 */
package com.solvodor.core

import kotlin.reflect.typeOf

import n0.LuaReference
import n0.LuaStack
import n0.LuaTable

object AtriumIntegerPopper : () -> Int? {

    override fun invoke(): Int? {

        // Because the type and the final cast are both Int?, the null from the nil branch passes
        // the cast. A caller therefore gets null for a nil value rather than an exception.
        var type = typeOf<Int?>()

        return (if (type == typeOf<Unit>()) {
            Unit
            .also { LuaStack.popUnit(it) }
        } else if (LuaStack.isNilTop()) {
            // A nil top is popped and null is returned.
            null
            .also { LuaStack.popUnit(Unit) }
        } else if (type == typeOf<Boolean?>() ||
                   type == typeOf<Boolean>()) {
            LuaStack.popBoolean(Boolean.Companion)
        } else if (type == typeOf<Int?>() ||
                   type == typeOf<Int>()) {
            // For a non-nil top, this branch runs whether the request is Int or Int?. Whatever
            // popInteger yields is cast to Int? as is.
            LuaStack.popInteger(Int.Companion)
        } else if (type == typeOf<Float?>() ||
                   type == typeOf<Float>()) {
            LuaStack.popFloat(Float.Companion)
        } else if (type == typeOf<String?>() ||
                   type == typeOf<String>()) {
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
            throw IllegalStateException("cannot pop: $type")
        }) as Int?
    }
}
