/*
 * Pops the top Lua stack value for a caller expecting a Boolean. It tests a fixed reflected type
 * against an ordered chain of branches and casts whichever result wins. The order matters: Unit
 * comes first, then nil, then exact types, then classifier matches.
 */
package com.solvodor.core

import kotlin.reflect.typeOf

import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

// Pops a value of the requested type off the Lua stack, dispatching on its reflected type.
object BooleanPopper : () -> Boolean {
    override fun invoke(): Boolean {
        val type = typeOf<Boolean>()
        return when  {
            type == typeOf<Unit>() -> Unit.also { LuaStack.popUnit(it) }
            // This check runs only after the Unit test fails. A nil on top is consumed here and
            // the expression yields null, so no typed read ever sees it.
            LuaStack.isNilOnTop() -> null.apply { LuaStack.popUnit(Unit) }
            // Since the type is Boolean, this is the branch that reads a value, passing the
            // Boolean companion to LuaStack.pop. No branch after it is reached.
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

            type == typeOf<LuaTable?>() ||
                    type == typeOf<LuaTable>() -> LuaTable.pop()
            type == typeOf<LuaReference?>() ||
                    type == typeOf<LuaReference>() -> LuaReference.pop()
            type.classifier == typeOf<Int?>().classifier -> LuaStack.pop(Int)
            type.classifier == typeOf<Long?>().classifier -> LuaStack.pop(Int).toLong()
            type.classifier == typeOf<CharSequence?>().classifier -> LuaStack.pop(String)
            type.classifier == typeOf<String?>().classifier -> LuaStack.pop(String)

            else -> error("cannot pop: $type")
        } as Boolean
    }
}
