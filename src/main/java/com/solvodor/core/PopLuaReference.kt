/*
 * Takes the top value of the shared LuaStack and returns it as a LuaReference. invoke sets the
 * wanted type to LuaReference and checks for nil before any pop. It then steps through the when's
 * type tests until the LuaReference branch matches and casts that branch's value back to
 * LuaReference. A nil top is popped and turns into an exception at the final cast.
 */
package com.solvodor.core

import kotlin.reflect.typeOf

import lua.LuaStack
import lua.LuaReference
import lua.LuaTable

// Pops a LuaReference off the Lua stack.
object PopLuaReference : () -> LuaReference {
    override fun invoke(): LuaReference {
        val tstype = typeOf<LuaReference>()
        return when {
            tstype == typeOf<Unit>() -> {
                LuaStack.popUnit(Unit)
                Unit
            }

            // Comes before the pop branches so LuaReference.pop() never runs on a nil.
            LuaStack.isNil() -> {
                LuaStack.popUnit(Unit)
                // This null cannot pass the non-null cast to LuaReference, so a nil top makes
                // invoke throw after the nil has been removed.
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
                // This is the first branch whose test holds for LuaReference; the value
                // LuaReference.pop() returns becomes the result.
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
        } as LuaReference
    }
}
