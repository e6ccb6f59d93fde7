/*
 * Implements a no-argument function that takes the top Lua stack value as an Int. The requested
 * type is fixed as non-null Int. If the top is not nil, the chain always stops at the popInt
 * branch, and the later classifier branches are never reached.
 */
package com.solvodor.core

import kotlin.reflect.typeOf

import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

// Pops an Int from the Lua stack.
object IntReader : () -> Int {
    override fun invoke(): Int {
        val value: Any?
        val requestedType = typeOf<Int>()
        val unitType = typeOf<Unit>()
        // Int is not Unit, so this test is always false here.
        if (requestedType == unitType) {
            value = Unit
            LuaStack.popUnit(Unit)
        } else if (LuaStack.isNil()) {
            LuaStack.popUnit(Unit)
            value = null
        } else if (requestedType == typeOf<Boolean?>() || requestedType == typeOf<Boolean>()) {
            value = LuaStack.popBoolean(Boolean)
        } else if (requestedType == typeOf<Int?>() || requestedType == typeOf<Int>()) {
            value = LuaStack.popInt(Int)
        } else if (requestedType == typeOf<Float?>() || requestedType == typeOf<Float>()) {
            value = LuaStack.popFloat(Float)
        } else if (requestedType == typeOf<String?>() || requestedType == typeOf<String>()) {
            value = LuaStack.popString(String)
        } else if (requestedType == typeOf<LuaTable?>() || requestedType == typeOf<LuaTable>()) {
            value = LuaTable.popTable()
        } else if (requestedType == typeOf<LuaReference?>() || requestedType == typeOf<LuaReference>()) {
            value = LuaReference.popReference()
        } else if (requestedType.classifier == typeOf<Int?>().classifier) {
            value = LuaStack.popInt(Int)
        } else if (requestedType.classifier == typeOf<Long?>().classifier) {
            value = LuaStack.popInt(Int).toLong()
        } else if (requestedType.classifier == typeOf<CharSequence?>().classifier) {
            value = LuaStack.popString(String)
        } else {
            if (requestedType.classifier != typeOf<String?>().classifier) {
                throw IllegalStateException("cannot pop: " + requestedType)
            }
            value = LuaStack.popString(String)
        }
        return value as Int
    }
}
