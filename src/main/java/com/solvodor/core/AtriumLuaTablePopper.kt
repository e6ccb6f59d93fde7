/*
 * Pops the top Lua stack value and returns it as a non-null LuaTable, read through LuaTable.pop.
 * The requested type is fixed to LuaTable, so the Unit, Boolean, Int, Float and String comparisons
 * all fail. The chain then settles on the LuaTable branch, provided the top is not nil. A nil top
 * is popped first and then fails the final cast.
 */
package com.solvodor.core

import kotlin.reflect.typeOf

import n0.LuaReference
import n0.LuaStack
import n0.LuaTable

object AtriumLuaTablePopper : () -> LuaTable {

    override fun invoke(): LuaTable {

        // Changing this type alone retargets the chain. The final cast must change with it, or the
        // popped value is cast to the wrong class.
        var type = typeOf<LuaTable>()

        return (if (type == typeOf<Unit>()) {
            Unit
            .also { LuaStack.popUnit(it) }
        } else if (LuaStack.isNilTop()) {
            // A nil top is popped and gives null, which then reaches the non-null
            // LuaTable cast, which cannot hold it.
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
            // This branch is reached only after isNilTop returned false, so LuaTable.pop never
            // sees a nil top here.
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
            // A type that matches neither an exact comparison nor a classifier ends here, and the
            // message names it.
            throw IllegalStateException("cannot pop: $type")
        }) as LuaTable
    }
}
