package com.solvodor.core

import kotlin.reflect.typeOf

import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

// Pops a value of the requested type off the Lua stack, dispatching on its reflected type.
object IntPopper : () -> Int {
    /**
     * Type is fixed to Int, so after the Unit and nil checks the exact Int branch is the first
     * true condition.
     */
    override fun invoke(): Int {
        val type = typeOf<Int>()
        // Conditions are tried in order and only the first true one runs. The nil check comes
        // before every pop, so a nil on top yields null instead of reaching LuaStack.pop(Int).
        return when  {
            type == typeOf<Unit>() -> Unit.also { LuaStack.popUnit(it) }
            // A nil on top stops every typed branch. Apply pops the nil, and the
            // expression yields null.
            LuaStack.isNilOnTop() -> null.apply { LuaStack.popUnit(Unit) }
            // Both the nullable and the non-null form are listed because KType equality includes
            // nullability.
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
            // A Long is popped as an Int and widened with toLong. Its range is therefore whatever
            // LuaStack.pop(Int) can return.
            type.classifier == typeOf<Long?>().classifier -> LuaStack.pop(Int).toLong()
            type.classifier == typeOf<CharSequence?>().classifier -> LuaStack.pop(String)
            type.classifier == typeOf<String?>().classifier -> LuaStack.pop(String)

            else -> error("cannot pop: $type")
        } as Int
    }
}
