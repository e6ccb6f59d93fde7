/*
 * Pops one value from the shared LuaStack and hands it back as an Int. invoke fixes the requested
 * type with typeOf and tests the stack for nil before any typed pop. It then takes the first when
 * branch whose type test matches Int and casts that branch's value to Int. For a nil top the value
 * is popped and null reaches the cast, which throws.
 */
package com.solvodor.core

import kotlin.reflect.typeOf

import lua.LuaStack
import lua.LuaReference
import lua.LuaTable

// Pops an Int off the Lua stack.
object PopIntegerD : () -> Int {
    override fun invoke(): Int {
        val tstype = typeOf<Int>()
        return when {
            tstype == typeOf<Unit>() -> {
                LuaStack.popUnit(Unit)
                Unit
            }

            // Kept ahead of the pops so a nil is detected before popInteger is called.
            LuaStack.isNil() -> {
                LuaStack.popUnit(Unit)
                null
            }

            tstype == typeOf<Boolean?>() || tstype == typeOf<Boolean>() -> {
                LuaStack.popBoolean(Boolean.Companion)
            }

            tstype == typeOf<Int?>() || tstype == typeOf<Int>() -> {
                // This matches because the requested type is the non-null Int; popInteger
                // returning 12 makes invoke return 12.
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
                    // A type that no branch above handles raises IllegalStateException, whose
                    // message names that type.
                    throw IllegalStateException("cannot pop: " + tstype)
                }
            }
        } as Int
    }
}
