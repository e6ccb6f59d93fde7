/*
 * Pops one Lua value and returns it as an Int. invoke fixes the wanted type to Int through typeOf,
 * then tests the when branches top to bottom, and the first true condition decides which single
 * pop call runs. For a non-nil top, the exact Int check is the first to match and calls
 * popInteger.
 */
package com.solvodor.core

import kotlin.reflect.typeOf
import n0.LuaReference
import n0.LuaStack
import n0.LuaTable

/**
 * Pops one Lua value as an Int. Branch order matters: the Unit and nil checks come before
 * any type-specific pop.
 */
object IntegerPopperB : () -> Int {

    override fun invoke(): Int {
        // typeOf<Int>() yields a non-null KType, which equals typeOf<Int>() but not
        // typeOf<Int?>(); the Int branch lists both so either form would match.
        val selfType = typeOf<Int>()
        val value: Any? = when {
            selfType == typeOf<Unit>() -> {
                LuaStack.popNil(Unit)
                Unit
            }
            // A nil on top of the stack is popped and yields null
            LuaStack.isNil() -> {
                LuaStack.popNil(Unit)
                null
            }
            selfType == typeOf<Boolean?>() || selfType == typeOf<Boolean>() -> LuaStack.popBoolean(Boolean)
            selfType == typeOf<Int?>() || selfType == typeOf<Int>() -> LuaStack.popInteger(Int)
            selfType == typeOf<Float?>() || selfType == typeOf<Float>() -> LuaStack.popFloat(Float)
            selfType == typeOf<String?>() || selfType == typeOf<String>() -> LuaStack.popString(String)
            selfType == typeOf<LuaTable?>() || selfType == typeOf<LuaTable>() -> LuaTable.popLuaTable()
            selfType == typeOf<LuaReference?>() || selfType == typeOf<LuaReference>() -> LuaReference.popLuaReference()
            selfType.classifier == typeOf<Int?>().classifier -> LuaStack.popInteger(Int)
            // The popped Int is widened with toLong, so a Long read this way only covers the Int
            // range.
            selfType.classifier == typeOf<Long?>().classifier -> LuaStack.popInteger(Int).toLong()
            selfType.classifier == typeOf<CharSequence?>().classifier -> LuaStack.popString(String)
            selfType.classifier == typeOf<String?>().classifier -> LuaStack.popString(String)
            else -> error("cannot pop: $selfType")
        }
        return value as Int
    }
}
