/*
 * Implements a no-argument function that removes one value from the Lua stack and returns Unit.
 * The requested type is fixed as Unit, so the first comparison always succeeds. The isNil check
 * and every typed branch after it are never reached.
 */
package com.solvodor.core

import kotlin.reflect.typeOf

import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

// Pops a Unit value from the Lua stack.
object GridLayoutUnitReader : () -> Unit {
    override fun invoke(): Unit {
        // Typed Any? so each branch can store its own kind of value, and Kotlin requires every
        // branch to assign it exactly once before the return.
        val nilValue: Any?
        val requestedType = typeOf<Unit>()
        val unitType = typeOf<Unit>()
        // Both sides are typeOf<Unit>(), so this test is always true, and the isNil check below is
        // skipped even when the top is nil.
        if (requestedType == unitType) {
            nilValue = Unit
            LuaStack.popUnit(Unit)
        } else if (LuaStack.isNil()) {
            LuaStack.popUnit(Unit)
            nilValue = null
        } else if (requestedType == typeOf<Boolean?>() || requestedType == typeOf<Boolean>()) {
            nilValue = LuaStack.popBoolean(Boolean)
        } else if (requestedType == typeOf<Int?>() || requestedType == typeOf<Int>()) {
            nilValue = LuaStack.popInt(Int)
        } else if (requestedType == typeOf<Float?>() || requestedType == typeOf<Float>()) {
            nilValue = LuaStack.popFloat(Float)
        } else if (requestedType == typeOf<String?>() || requestedType == typeOf<String>()) {
            nilValue = LuaStack.popString(String)
        } else if (requestedType == typeOf<LuaTable?>() || requestedType == typeOf<LuaTable>()) {
            nilValue = LuaTable.popTable()
        } else if (requestedType == typeOf<LuaReference?>() || requestedType == typeOf<LuaReference>()) {
            nilValue = LuaReference.popReference()
        } else if (requestedType.classifier == typeOf<Int?>().classifier) {
            nilValue = LuaStack.popInt(Int)
        } else if (requestedType.classifier == typeOf<Long?>().classifier) {
            nilValue = LuaStack.popInt(Int).toLong()
        } else if (requestedType.classifier == typeOf<CharSequence?>().classifier) {
            nilValue = LuaStack.popString(String)
        } else {
            if (requestedType.classifier != typeOf<String?>().classifier) {
                throw IllegalStateException("cannot pop: " + requestedType)
            }
            nilValue = LuaStack.popString(String)
        }
        // Only the first branch runs, and it sets the value to Unit, so this cast always succeeds.
        return nilValue as Unit
    }
}
