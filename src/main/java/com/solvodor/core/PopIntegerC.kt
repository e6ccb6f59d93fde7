/*
 * Returns the Int on top of the shared LuaStack, removing it. The single invoke runs a fixed type,
 * Int, through a when that chooses one pop per kind of value and casts what it yields to Int. The
 * result type is therefore checked once at the end rather than in each branch. A nil on top turns
 * into an exception at that cast.
 */
package com.solvodor.core

import kotlin.reflect.typeOf

import lua.LuaStack
import lua.LuaReference
import lua.LuaTable

// Pops an Int off the Lua stack.
object PopIntegerC : () -> Int {
    override fun invoke(): Int {
        val tstype = typeOf<Int>()
        return when {
            // Int is never Unit, so this branch is passed over and the nil test runs next.
            tstype == typeOf<Unit>() -> {
                LuaStack.popUnit(Unit)
                Unit
            }

            // Placed before every pop so a nil is caught first.
            LuaStack.isNil() -> {
                // The nil is popped; the null that follows
                // cannot pass the cast to Int and throws.
                LuaStack.popUnit(Unit)
                null
            }

            tstype == typeOf<Boolean?>() || tstype == typeOf<Boolean>() -> {
                LuaStack.popBoolean(Boolean.Companion)
            }

            tstype == typeOf<Int?>() || tstype == typeOf<Int>() -> {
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
                // Compares classifiers, which ignore nullability, so both Int and Int? would match
                // here; Long? is read through popInteger and widened, and CharSequence or String
                // go to popString.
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
