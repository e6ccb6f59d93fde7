/*
 * Pops the top value of the shared LuaStack and returns it as an Int. Inside invoke the wanted
 * type is pinned to Int, and a when picks the pop to run by comparing that type against each
 * supported kind. The branch result is cast to Int before return. Control passes the Unit test,
 * then the nil test, and lands in the Int branch.
 */
package com.solvodor.core

import kotlin.reflect.typeOf

import lua.LuaStack
import lua.LuaReference
import lua.LuaTable

// Pops an Int off the Lua stack.
object PopIntegerB : () -> Int {
    override fun invoke(): Int {
        val tstype = typeOf<Int>()
        return when {
            tstype == typeOf<Unit>() -> {
                LuaStack.popUnit(Unit)
                Unit
            }

            // Must stay ahead of the pop branches so popInteger is never called on a nil.
            LuaStack.isNil() -> {
                // The nil is removed before null is returned, so a repeat call sees the next
                // value; the null then fails the cast to Int and throws.
                LuaStack.popUnit(Unit)
                null
            }

            tstype == typeOf<Boolean?>() || tstype == typeOf<Boolean>() -> {
                LuaStack.popBoolean(Boolean.Companion)
            }

            tstype == typeOf<Int?>() || tstype == typeOf<Int>() -> {
                // Reached when the top is not nil; popInteger supplies the value that becomes the
                // result.
                LuaStack.popInteger(Int.Companion)
            }

            tstype == typeOf<Float?>() || tstype == typeOf<Float>() -> {
                LuaStack.popFloat(Float.Companion)
            }

            tstype == typeOf<String?>() || tstype == typeOf<String>() -> {
                LuaStack.popString(String.Companion)
            }

            tstype == typeOf<LuaTable?>() || tstype == typeOf<LuaTable>() -> {
                LuaTable.pop()
            }

            tstype == typeOf<LuaReference?>() || tstype == typeOf<LuaReference>() -> {
                LuaReference.pop()
            }

            else -> {
                if (tstype.classifier == typeOf<Int?>().classifier) {
                    LuaStack.popInteger(Int.Companion)
                } else if (tstype.classifier == typeOf<Long?>().classifier) {
                    LuaStack.popInteger(Int.Companion).toLong()
                } else if (tstype.classifier == typeOf<CharSequence?>().classifier || tstype.classifier == typeOf<String?>().classifier) {
                    LuaStack.popString(String.Companion)
                } else {
                    throw IllegalStateException("cannot pop: " + tstype)
                }
            }
        } as Int
    }
}
