/*
 * Discards one value from the Lua stack for callers that expect Unit. invoke computes the Unit
 * KType and enters the when chain, whose first branch matches Unit, calls popNil and yields Unit.
 * No type check or isNil test runs before that pop, and the value is cast back to Unit on return.
 */
package com.solvodor.core

import kotlin.reflect.typeOf
import n0.LuaReference
import n0.LuaStack
import n0.LuaTable

object UnitPopperA : () -> Unit {

    override fun invoke(): Unit {
        // typeOf<Unit>() here equals the typeOf<Unit>() in the first branch, so that condition is
        // true on every call.
        val selfType = typeOf<Unit>()
        val value: Any? = when {
            // Unit is tested before the nil check, so popNil is called unconditionally and
            // every later branch is unreachable.
            selfType == typeOf<Unit>() -> {
                LuaStack.popNil(Unit)
                Unit
            }
            // A nil on top of the stack is popped and yields null
            LuaStack.isNil() -> {
                LuaStack.popNil(Unit)
                null
            }
            selfType == typeOf<Boolean?>() || selfType == typeOf<Boolean>() -> LuaStack.popBoolean(Boolean)
            selfType == typeOf<Int?>() || selfType == typeOf<Int>() -> LuaStack.popInteger(Int)
            selfType == typeOf<Float?>() || selfType == typeOf<Float>() -> LuaStack.popFloat(Float)
            selfType == typeOf<String?>() || selfType == typeOf<String>() -> LuaStack.popString(String)
            selfType == typeOf<LuaTable?>() || selfType == typeOf<LuaTable>() -> LuaTable.popLuaTable()
            selfType == typeOf<LuaReference?>() || selfType == typeOf<LuaReference>() -> LuaReference.popLuaReference()
            selfType.classifier == typeOf<Int?>().classifier -> LuaStack.popInteger(Int)
            selfType.classifier == typeOf<Long?>().classifier -> LuaStack.popInteger(Int).toLong()
            selfType.classifier == typeOf<CharSequence?>().classifier -> LuaStack.popString(String)
            selfType.classifier == typeOf<String?>().classifier -> LuaStack.popString(String)
            else -> error("cannot pop: $selfType")
        }
        // Unit is the only value the chain can produce for this type, so this cast matches it.
        return value as Unit
    }
}
