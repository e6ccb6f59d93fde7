package com.solvodor.core

import kotlin.reflect.typeOf
import n0.LuaReference
import n0.LuaStack
import n0.LuaTable

/**
 * Pops one Lua value as an Int. The branches are tried in order, and the first true one wins.
 */
object IntegerPopperA : () -> Int {

    override fun invoke(): Int {
        val selfType = typeOf<Int>()
        val value: Any? = when {
            selfType == typeOf<Unit>() -> {
                LuaStack.popNil(Unit)
                Unit
            }
            // A nil on top of the stack is popped and yields null
            LuaStack.isNil() -> {
                // This is checked before every type branch except Unit, so a nil on top gives
                // null whatever type is asked for.
                LuaStack.popNil(Unit)
                null
            }
            selfType == typeOf<Boolean?>() || selfType == typeOf<Boolean>() -> LuaStack.popBoolean(Boolean)
            // Int matches exactly here, so the classifier branches further down never run for this
            // object.
            selfType == typeOf<Int?>() || selfType == typeOf<Int>() -> LuaStack.popInteger(Int)
            selfType == typeOf<Float?>() || selfType == typeOf<Float>() -> LuaStack.popFloat(Float)
            selfType == typeOf<String?>() || selfType == typeOf<String>() -> LuaStack.popString(String)
            selfType == typeOf<LuaTable?>() || selfType == typeOf<LuaTable>() -> LuaTable.popLuaTable()
            selfType == typeOf<LuaReference?>() || selfType == typeOf<LuaReference>() -> LuaReference.popLuaReference()
            selfType.classifier == typeOf<Int?>().classifier -> LuaStack.popInteger(Int)
            selfType.classifier == typeOf<Long?>().classifier -> LuaStack.popInteger(Int).toLong()
            selfType.classifier == typeOf<CharSequence?>().classifier -> LuaStack.popString(String)
            selfType.classifier == typeOf<String?>().classifier -> LuaStack.popString(String)
            else -> error("cannot pop: $selfType")
        }
        return value as Int
    }
}
