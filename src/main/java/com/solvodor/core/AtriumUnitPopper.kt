/*
 * Consumes the top Lua stack value by calling LuaStack.popUnit and returns Unit. The requested
 * type is fixed to Unit, which matches the very first comparison. The nil check and every typed
 * pop after it are therefore skipped, and popUnit runs without consulting isNilTop.
 */
package com.solvodor.core

import kotlin.reflect.typeOf

import n0.LuaReference
import n0.LuaStack
import n0.LuaTable

object AtriumUnitPopper : () -> Unit {

    override fun invoke(): Unit {

        // With Unit here, the first branch wins. The cast to Unit then accepts the Unit it yields.
        var type = typeOf<Unit>()

        return (if (type == typeOf<Unit>()) {
            // Pops the nil result, then returns Unit.
            Unit
            .also { LuaStack.popUnit(it) }
        } else if (LuaStack.isNilTop()) {
            // For other requested types, this branch consumes a nil top. Here the Unit branch
            // above is taken first.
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
            // Any type that matches no branch lands here, with its name carried in the message.
            throw IllegalStateException("cannot pop: $type")
        }) as Unit
    }
}
