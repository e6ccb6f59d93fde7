/*
 * Pops the top Lua stack value as a String. It fixes the reflected type to String and casts
 * whatever the ordered when-chain yields.
 */
package com.solvodor.core

import kotlin.reflect.typeOf

import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

// Pops a value of the requested type off the Lua stack, dispatching on its reflected type.
object StringPopperSecond : () -> String {
    override fun invoke(): String {
        val type = typeOf<String>()
        return when  {
            type == typeOf<Unit>() -> Unit.also { LuaStack.popUnit(it) }
            // A nil on top is popped here and the result is null, so the String read below only
            // runs on a non-nil value.
            LuaStack.isNilOnTop() -> null.apply { LuaStack.popUnit(Unit) }
            type == typeOf<Boolean?>() ||
                    type == typeOf<Boolean>() -> LuaStack.pop(
                Boolean
            )
            type == typeOf<Int?>() ||
                    type == typeOf<Int>() -> LuaStack.pop(Int)
            type == typeOf<Float?>() ||
                    type == typeOf<Float>() -> LuaStack.pop(Float)
            // This exact match wins for String. The CharSequence and String classifier branches
            // further down are never reached for this type.
            type == typeOf<String?>() ||
                    type == typeOf<String>() -> LuaStack.pop(String)

            type == typeOf<LuaTable?>() ||
                    type == typeOf<LuaTable>() -> LuaTable.pop()
            type == typeOf<LuaReference?>() ||
                    type == typeOf<LuaReference>() -> LuaReference.pop()
            type.classifier == typeOf<Int?>().classifier -> LuaStack.pop(Int)
            type.classifier == typeOf<Long?>().classifier -> LuaStack.pop(Int).toLong()
            type.classifier == typeOf<CharSequence?>().classifier -> LuaStack.pop(String)
            type.classifier == typeOf<String?>().classifier -> LuaStack.pop(String)

            else -> error("cannot pop: $type")
        } as String
    }
}
