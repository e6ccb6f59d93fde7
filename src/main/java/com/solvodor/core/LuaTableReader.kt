/*
 * Implements a no-argument function that takes the top Lua stack value as a LuaTable. The
 * requested type is fixed as non-null LuaTable, so a value that is not nil skips the Boolean, Int,
 * Float and String tests. It is then read by LuaTable.popTable.
 */
package com.solvodor.core

import kotlin.reflect.typeOf

import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

// Pops a LuaTable from the Lua stack.
object LuaTableReader : () -> LuaTable {
    override fun invoke(): LuaTable {
        val luaTable: Any?
        val requestedType = typeOf<LuaTable>()
        val unitType = typeOf<Unit>()
        // LuaTable is not Unit, so this branch is never taken.
        if (requestedType == unitType) {
            luaTable = Unit
            LuaStack.popUnit(Unit)
        } else if (LuaStack.isNil()) {
            LuaStack.popUnit(Unit)
            luaTable = null
        } else if (requestedType == typeOf<Boolean?>() || requestedType == typeOf<Boolean>()) {
            luaTable = LuaStack.popBoolean(Boolean)
        } else if (requestedType == typeOf<Int?>() || requestedType == typeOf<Int>()) {
            luaTable = LuaStack.popInt(Int)
        } else if (requestedType == typeOf<Float?>() || requestedType == typeOf<Float>()) {
            luaTable = LuaStack.popFloat(Float)
        } else if (requestedType == typeOf<String?>() || requestedType == typeOf<String>()) {
            luaTable = LuaStack.popString(String)
        } else if (requestedType == typeOf<LuaTable?>() || requestedType == typeOf<LuaTable>()) {
            luaTable = LuaTable.popTable()
        } else if (requestedType == typeOf<LuaReference?>() || requestedType == typeOf<LuaReference>()) {
            luaTable = LuaReference.popReference()
        } else if (requestedType.classifier == typeOf<Int?>().classifier) {
            luaTable = LuaStack.popInt(Int)
        } else if (requestedType.classifier == typeOf<Long?>().classifier) {
            luaTable = LuaStack.popInt(Int).toLong()
        } else if (requestedType.classifier == typeOf<CharSequence?>().classifier) {
            luaTable = LuaStack.popString(String)
        } else {
            if (requestedType.classifier != typeOf<String?>().classifier) {
                throw IllegalStateException("cannot pop: " + requestedType)
            }
            luaTable = LuaStack.popString(String)
        }
        return luaTable as LuaTable
    }
}
