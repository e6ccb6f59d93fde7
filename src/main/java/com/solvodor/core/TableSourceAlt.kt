/*
 * Reads the top Lua stack value as a non-null LuaTable. It sends the fixed LuaTable KType through
 * an ordered chain of type tests, where the first match chooses the pop call and the result is
 * cast to LuaTable.
 */
package com.solvodor.core

import kotlin.reflect.KType
import kotlin.reflect.typeOf

import n0.LuaReference
import n0.LuaStack
import n0.LuaTable

/** Pops the top Lua stack value, converted for the requested non-null [LuaTable] type. */
object TableSourceAlt : () -> Any? {
    override fun invoke(): Any? {
        // The non-null LuaTable type matches the second operand of the LuaTable equality test.
        // Only the nil branch or LuaTable.pop() can run.
        val type: KType = typeOf<LuaTable>()
        return (if (type == typeOf<Unit>()) {
            LuaStack.popNil(Unit)
            Unit
        } else if (LuaStack.isNil()) {
            LuaStack.popNil(Unit)
            // The nil check precedes all typed branches, so a nil top value is removed with popNil
            // and never passed to LuaTable.pop().
            null
        } else if (type == typeOf<Boolean?>() || type == typeOf<Boolean>()
        ) {
            LuaStack.popBoolean(Boolean)
        } else if (type == typeOf<Int?>() || type == typeOf<Int>()
        ) {
            LuaStack.popInt(
                Int
            )
        } else if (type == typeOf<Float?>() || type == typeOf<Float>()
        ) {
            LuaStack.popFloat(Float)
        } else if (type == typeOf<String?>() || type == typeOf<String>()
        ) {
            LuaStack.popString(String)
        } else if (type == typeOf<LuaTable?>() || type == typeOf<LuaTable>()
        ) {
            // The exact LuaTable test is reached after the Boolean, Int, Float and String tests
            // all fail for this type. It then pops the table through LuaTable.pop().
            LuaTable.pop()
        } else if (type == typeOf<LuaReference?>() || type == typeOf<LuaReference>()
        ) {
            LuaReference.pop()
        } else if (type.classifier == typeOf<Int?>().classifier) {
            LuaStack.popInt(
                Int
            )
        } else if (type.classifier == typeOf<Long?>().classifier) {
            LuaStack.popInt(
                Int
            ).toLong()
        } else if (type.classifier == typeOf<CharSequence?>().classifier) {
            LuaStack.popString(String)
        } else if (type.classifier == typeOf<String?>().classifier) {
            LuaStack.popString(
                String
            )
        } else {
            // The string form of the KType is placed in the message. The LuaTable type never
            // reaches this branch.
            throw IllegalStateException(
                ("cannot pop: " + type).toString()
            )
        }) as LuaTable
    }
}
