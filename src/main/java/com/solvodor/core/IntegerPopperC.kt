/*
 * Pops the top LuaStack value as an Int. invoke computes the Int KType once per call and selects
 * one branch of the when. The order is Unit first, then a nil test, then exact type matches, then
 * classifier matches, with error for any type none of them covers. A non-nil top reaches the Int
 * branch and is read through popInteger.
 */
package com.solvodor.core

import kotlin.reflect.typeOf
import n0.LuaReference
import n0.LuaStack
import n0.LuaTable

object IntegerPopperC : () -> Int {

    override fun invoke(): Int {
        val selfType = typeOf<Int>()
        val value: Any? = when {
            selfType == typeOf<Unit>() -> {
                LuaStack.popNil(Unit)
                Unit
            }
            // A nil on top of the stack is popped and yields null
            LuaStack.isNil() -> {
                // This comes before the Int branch, so a nil on top yields null here rather than
                // calling popInteger.
                LuaStack.popNil(Unit)
                null
            }
            selfType == typeOf<Boolean?>() || selfType == typeOf<Boolean>() -> LuaStack.popBoolean(Boolean)
            selfType == typeOf<Int?>() || selfType == typeOf<Int>() -> LuaStack.popInteger(Int)
            selfType == typeOf<Float?>() || selfType == typeOf<Float>() -> LuaStack.popFloat(Float)
            selfType == typeOf<String?>() || selfType == typeOf<String>() -> LuaStack.popString(String)
            selfType == typeOf<LuaTable?>() || selfType == typeOf<LuaTable>() -> LuaTable.popLuaTable()
            selfType == typeOf<LuaReference?>() || selfType == typeOf<LuaReference>() -> LuaReference.popLuaReference()
            // Classifier matching compares the KClass only, so Int and Int? both land here; for
            // Int itself the exact branch above always wins first.
            selfType.classifier == typeOf<Int?>().classifier -> LuaStack.popInteger(Int)
            selfType.classifier == typeOf<Long?>().classifier -> LuaStack.popInteger(Int).toLong()
            selfType.classifier == typeOf<CharSequence?>().classifier -> LuaStack.popString(String)
            selfType.classifier == typeOf<String?>().classifier -> LuaStack.popString(String)
            else -> error("cannot pop: $selfType")
        }
        return value as Int
    }
}
