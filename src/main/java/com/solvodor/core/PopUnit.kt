/*
 * Consumes one value from LuaStack and discards it, returning Unit. The target type is fixed to
 * Unit, so the dispatch settles on its first comparison on every call.
 */
package com.solvodor.core

import kotlin.reflect.typeOf
import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

object PopUnit : () -> Unit {
    override fun invoke(): Unit {
        val javaType = typeOf<Unit>()

        // Exact type matches are tried first, then matches by classifier only.
        val value = if (javaType == typeOf<Unit>()) {
            // This branch is taken before the nil test, so a nil value is consumed here as well
            // rather than producing null.
            LuaStack.popValue(Unit)
            Unit
        } else if (LuaStack.isNil()) {
            LuaStack.popValue(Unit)
            null
        } else if (javaType == typeOf<Boolean?>() || javaType == typeOf<Boolean>()) {
            LuaStack.popBoolean(Boolean)
        } else if (javaType == typeOf<Int?>() || javaType == typeOf<Int>()) {
            LuaStack.popInt(Int)
        } else if (javaType == typeOf<Float?>() || javaType == typeOf<Float>()) {
            LuaStack.popFloat(Float)
        } else if (javaType == typeOf<String?>() || javaType == typeOf<String>()) {
            LuaStack.popString(String)
        } else if (javaType == typeOf<LuaTable?>() || javaType == typeOf<LuaTable>()) {
            LuaTable.pop()
        } else if (javaType == typeOf<LuaReference?>() || javaType == typeOf<LuaReference>()) {
            LuaReference.pop()
        } else if (javaType.classifier == typeOf<Int?>().classifier) {
            LuaStack.popInt(Int)
        } else if (javaType.classifier == typeOf<Long?>().classifier) {
            LuaStack.popInt(Int).toLong()
        } else if (javaType.classifier == typeOf<CharSequence?>().classifier) {
            LuaStack.popString(String)
        } else if (javaType.classifier == typeOf<String?>().classifier) {
            LuaStack.popString(String)
        } else {
            throw IllegalStateException("cannot pop: $javaType")
        }

        // The value here is always Unit, because the first branch is always taken, so this cast
        // cannot fail.
        return value as Unit
    }
}
