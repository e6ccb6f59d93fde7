/*
 * Pops one value from the Lua stack for a Unit target. The target is fixed by typeOf<Unit>(), so
 * the first when branch holds at once. That branch calls popUnit and yields Unit without
 * inspecting the top. The later branches are tested only for targets other than Unit.
 */
package com.solvodor.core

import kotlin.reflect.typeOf
import n0.LuaReference
import n0.LuaStack
import n0.LuaTable

object UnitValueReader : () -> Unit {
    override fun invoke() {
        val staticType = typeOf<Unit>()
        return when {
            // Unit is tested before the nil check, so whatever sits on top is popped through
            // popUnit, whether it is nil or not.
            staticType == typeOf<Unit>() ->
                Unit.also { LuaStack.popUnit(it) }
            // A nil on the stack is dropped and read as null
            LuaStack.isNil() -> {
                // A nil top is popped with the same popUnit call used for Unit targets, then read
                // as null.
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
            staticType == typeOf<String?>() ||
                staticType == typeOf<String>() ->
                LuaStack.popString(String.Companion)
            staticType == typeOf<LuaTable?>() ||
                staticType == typeOf<LuaTable>() ->
                LuaTable.pop()
            staticType == typeOf<LuaReference?>() ||
                staticType == typeOf<LuaReference>() ->
                LuaReference.pop()
            // The Int and Long fallbacks both read with popInt, and the Long one widens the result
            // with toLong.
            staticType.classifier == typeOf<Int?>().classifier ->
                LuaStack.popInt(Int.Companion)
            staticType.classifier == typeOf<Long?>().classifier ->
                LuaStack.popInt(Int.Companion).toLong()
            staticType.classifier == typeOf<CharSequence?>().classifier ->
                LuaStack.popString(String.Companion)
            staticType.classifier == typeOf<String?>().classifier ->
                LuaStack.popString(String.Companion)
            else -> throw IllegalStateException("cannot pop: $staticType")
        } as Unit
    }
}
