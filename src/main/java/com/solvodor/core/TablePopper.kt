/*
 * Pops the top Lua stack value as a LuaTable. It fixes the reflected type to LuaTable, runs the
 * shared when-chain and casts the result.
 */
package com.solvodor.core

import kotlin.reflect.typeOf

import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

// Pops a value of the requested type off the Lua stack, dispatching on its reflected type.
object TablePopper : () -> LuaTable {
    override fun invoke(): LuaTable {
        val type = typeOf<LuaTable>()
        return when  {
            type == typeOf<Unit>() -> Unit.also { LuaStack.popUnit(it) }
            // This check runs before every typed branch, so a nil on top is removed and yields
            // null rather than reaching LuaTable.pop.
            LuaStack.isNilOnTop() -> null.apply { LuaStack.popUnit(Unit) }
            type == typeOf<Boolean?>() ||
                    type == typeOf<Boolean>() -> LuaStack.pop(
                Boolean
            )
            type == typeOf<Int?>() ||
                    type == typeOf<Int>() -> LuaStack.pop(Int)
            type == typeOf<Float?>() ||
                    type == typeOf<Float>() -> LuaStack.pop(Float)
            type == typeOf<String?>() ||
                    type == typeOf<String>() -> LuaStack.pop(String)

            // This is the first branch that matches LuaTable, so no later branch is reached. The
            // read goes through LuaTable.pop rather than LuaStack.pop.
            type == typeOf<LuaTable?>() ||
                    type == typeOf<LuaTable>() -> LuaTable.pop()
            type == typeOf<LuaReference?>() ||
                    type == typeOf<LuaReference>() -> LuaReference.pop()
            type.classifier == typeOf<Int?>().classifier -> LuaStack.pop(Int)
            type.classifier == typeOf<Long?>().classifier -> LuaStack.pop(Int).toLong()
            type.classifier == typeOf<CharSequence?>().classifier -> LuaStack.pop(String)
            type.classifier == typeOf<String?>().classifier -> LuaStack.pop(String)

            else -> error("cannot pop: $type")
        } as LuaTable
    }
}
