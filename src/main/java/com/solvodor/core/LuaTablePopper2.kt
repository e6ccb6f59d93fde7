package com.solvodor.core

import kotlin.reflect.typeOf

import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

// Pops a value of the requested type off the Lua stack, dispatching on its reflected type.
object LuaTablePopper2 : () -> LuaTable {
    override fun invoke(): LuaTable {
        val type = typeOf<LuaTable>()
        return when  {
            type == typeOf<Unit>() -> Unit.also { LuaStack.popUnit(it) }
            // This is checked before every pop. A nil on top is popped and returns null
            // instead of being read as a table.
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

            // Tables are popped through LuaTable.pop rather than LuaStack.pop. This branch is
            // taken here because type is fixed to LuaTable.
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
