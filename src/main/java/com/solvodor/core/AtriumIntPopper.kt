/*
 * Pops the top Lua stack value and returns it as a non-null Int. It uses a general chain that
 * picks a pop by the requested type, here fixed to Int. A non-nil top goes to LuaStack.popInteger.
 * A nil top is still consumed by popUnit before the final cast throws, so the stack shrinks by one
 * either way.
 */
package com.solvodor.core

import kotlin.reflect.typeOf

import n0.LuaReference
import n0.LuaStack
import n0.LuaTable

object AtriumIntPopper : () -> Int {

    override fun invoke(): Int {

        // Every comparison below reads this type. Int fails the Unit test, so control reaches the
        // nil check and then the exact Int comparison.
        var type = typeOf<Int>()

        return (if (type == typeOf<Unit>()) {
            Unit
            .also { LuaStack.popUnit(it) }
        } else if (LuaStack.isNilTop()) {
            // A nil top is popped and gives null, which then meets the non-null Int
            // cast.
            null
            .also { LuaStack.popUnit(Unit) }
        } else if (type == typeOf<Boolean?>() ||
                   type == typeOf<Boolean>()) {
            LuaStack.popBoolean(Boolean.Companion)
        } else if (type == typeOf<Int?>() ||
                   type == typeOf<Int>()) {
            // Reached only for a non-nil top, because typeOf<Int>() equals the type fixed above.
            // The popped value goes to the cast unchanged.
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
        }) as Int
    }
}
