/*
 * Pops the top value of the shared LuaStack as a Long, or returns null when that value is nil.
 * invoke asks for Long?, which none of the exact type tests match, so a non-nil value falls
 * through to the else block and is chosen there by classifier. The result is cast to Long?, which
 * accepts the null from the nil branch.
 */
package com.solvodor.core

import kotlin.reflect.typeOf

import lua.LuaStack
import lua.LuaReference
import lua.LuaTable

// Pops a nullable Long off the Lua stack.
object PopLong : () -> Long? {
    override fun invoke(): Long? {
        val tstype = typeOf<Long?>()
        return when {
            tstype == typeOf<Unit>() -> {
                LuaStack.popUnit(Unit)
                Unit
            }

            // A nil yields null, allowed by Long?; it is popped, so the next call reads
            // the value below it.
            LuaStack.isNil() -> {
                LuaStack.popUnit(Unit)
                // Unlike in the Int readers, this null passes the final cast and is returned to
                // the caller.
                null
            }

            tstype == typeOf<Boolean?>() || tstype == typeOf<Boolean>() -> {
                LuaStack.popBoolean(Boolean.Companion)
            }

            // typeOf<Long?>() differs from both Int? and Int, so this branch is not taken.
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
                if (tstype.classifier == typeOf<Int?>().classifier) {
                    LuaStack.popInteger(Int.Companion)
                } else if (tstype.classifier == typeOf<Long?>().classifier) {
                    // Long's classifier matches here: the value is read as an Int and widened, so
                    // a popped 42 returns 42L.
                    LuaStack.popInteger(Int.Companion).toLong()
                } else if (tstype.classifier == typeOf<CharSequence?>().classifier || tstype.classifier == typeOf<String?>().classifier) {
                    LuaStack.popString(String.Companion)
                } else {
                    throw IllegalStateException("cannot pop: " + tstype)
                }
            }
        } as Long?
    }
}
