/*
 * Reads one LuaReference off LuaStack through the shared type dispatch, with the target fixed to
 * the non-null LuaReference type. Each invocation of this () -> LuaReference consumes one value.
 */
package com.solvodor.core

import kotlin.reflect.typeOf
import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

object PopLuaReferenceSecond : () -> LuaReference {
    override fun invoke(): LuaReference {
        val javaType = typeOf<LuaReference>()

        // Exact type matches are tried first, then matches by classifier only.
        val value = if (javaType == typeOf<Unit>()) {
            LuaStack.popValue(Unit)
            Unit
        } else if (LuaStack.isNil()) {
            // Nil is tested before the typed branches, so a nil value is consumed here and becomes
            // null.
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
            // The exact LuaReference comparison matches, so the read goes to LuaReference.pop
            // rather than to a LuaStack call.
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

        // Null from the nil branch cannot be cast to the non-null LuaReference, so this line
        // throws in that case.
        return value as LuaReference
    }
}
