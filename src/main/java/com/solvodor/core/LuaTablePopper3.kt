/*
 * Pops the top LuaStack value as a LuaTable. invoke fixes the wanted type as LuaTable via typeOf
 * and walks the when top to bottom. The Unit test fails, the nil test pops a nil and yields null,
 * and otherwise the exact LuaTable branch calls LuaTable.popLuaTable rather than a LuaStack
 * method.
 */
package com.solvodor.core

import kotlin.reflect.typeOf
import n0.LuaReference
import n0.LuaStack
import n0.LuaTable

object LuaTablePopper3 : () -> LuaTable {

    override fun invoke(): LuaTable {
        val selfType = typeOf<LuaTable>()
        val value: Any? = when {
            selfType == typeOf<Unit>() -> {
                LuaStack.popNil(Unit)
                Unit
            }
            // A nil on top of the stack is popped and yields null
            LuaStack.isNil() -> {
                // This runs before the LuaTable branch, so a nil on top yields null instead of
                // calling popLuaTable.
                LuaStack.popNil(Unit)
                null
            }
            selfType == typeOf<Boolean?>() || selfType == typeOf<Boolean>() -> LuaStack.popBoolean(Boolean)
            selfType == typeOf<Int?>() || selfType == typeOf<Int>() -> LuaStack.popInteger(Int)
            selfType == typeOf<Float?>() || selfType == typeOf<Float>() -> LuaStack.popFloat(Float)
            selfType == typeOf<String?>() || selfType == typeOf<String>() -> LuaStack.popString(String)
            // Unlike the primitive branches, the table and reference branches call pop functions
            // on LuaTable and LuaReference themselves, with no argument.
            selfType == typeOf<LuaTable?>() || selfType == typeOf<LuaTable>() -> LuaTable.popLuaTable()
            selfType == typeOf<LuaReference?>() || selfType == typeOf<LuaReference>() -> LuaReference.popLuaReference()
            selfType.classifier == typeOf<Int?>().classifier -> LuaStack.popInteger(Int)
            selfType.classifier == typeOf<Long?>().classifier -> LuaStack.popInteger(Int).toLong()
            selfType.classifier == typeOf<CharSequence?>().classifier -> LuaStack.popString(String)
            selfType.classifier == typeOf<String?>().classifier -> LuaStack.popString(String)
            else -> error("cannot pop: $selfType")
        }
        // The when is typed Any? because its branches return different types; this cast narrows
        // the chosen result to LuaTable.
        return value as LuaTable
    }
}
