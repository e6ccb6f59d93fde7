/*
 * Provides an Int for StackValueSource.pop by testing the descriptor of Int against Unit, a nil on
 * LuaStack, a list of exact types and then bare classifiers, raising an error if none matches, and
 * casting the branch result to Int.
 */
package com.solvodor.core

import T1.StackValueSource

import kotlin.reflect.typeOf

import n0.LuaStack
import n0.LuaReference
import n0.LuaTable

object CongratsActivityIntegerReader : StackValueSource<Int> {
    override fun pop(): Int {
        // Only the nil check depends on runtime state; every other test compares this constant
        // descriptor, so the Int branch is the one taken for a non-nil value.
        val typeDescriptor = typeOf<Int>()
        val value: Any? = if (typeDescriptor == typeOf<Unit>()) {
            LuaStack.popUnit(Unit)
            Unit
        } else if (LuaStack.isNil()) {
            // A nil on the stack is consumed and read as null
            LuaStack.popUnit(Unit)
            null
        } else if (typeDescriptor == typeOf<Boolean?>() || typeDescriptor == typeOf<Boolean>()) {
            LuaStack.popBoolean(Boolean)
        } else if (typeDescriptor == typeOf<Int?>() || typeDescriptor == typeOf<Int>()) {
            // Chosen because typeOf<Int>() equals the right-hand operand; the earlier Boolean test
            // fails first.
            LuaStack.popInt(Int)
        } else if (typeDescriptor == typeOf<Float?>() || typeDescriptor == typeOf<Float>()) {
            LuaStack.popFloat(Float)
        } else if (typeDescriptor == typeOf<String?>() || typeDescriptor == typeOf<String>()) {
            LuaStack.popString(String)
        } else if (typeDescriptor == typeOf<LuaTable?>() || typeDescriptor == typeOf<LuaTable>()) {
            LuaTable.pop()
        } else if (typeDescriptor == typeOf<LuaReference?>() || typeDescriptor == typeOf<LuaReference>()) {
            LuaReference.pop()
        } else {
            // No exact type match: fall back to matching on the classifier alone
            if (typeDescriptor.classifier == typeOf<Int?>().classifier) {
                LuaStack.popInt(Int)
            } else if (typeDescriptor.classifier == typeOf<Long?>().classifier) {
                LuaStack.popInt(Int).toLong()
            } else if (typeDescriptor.classifier == typeOf<CharSequence?>().classifier) {
                LuaStack.popString(String)
            } else if (typeDescriptor.classifier == typeOf<String?>().classifier) {
                LuaStack.popString(String)
            } else {
                error(("cannot pop: $typeDescriptor"))
            }
        }
        // Holds for popInt's result, but after a nil the null in value makes this non-nullable
        // cast throw.
        return value as Int
    }
}
