/*
 * Implements StackValueSource<LuaTable> with a pop that chooses how to read the stack from the
 * descriptor of LuaTable, checking Unit, then nil on LuaStack, then exact types, then classifiers,
 * and failing with error when nothing matches; the result is cast to LuaTable.
 */
package com.solvodor.core

import T1.StackValueSource

import kotlin.reflect.typeOf

import n0.LuaStack
import n0.LuaReference
import n0.LuaTable

object CongratsActivityLuaTableValueReader : StackValueSource<LuaTable> {
    override fun pop(): LuaTable {
        val typeDescriptor = typeOf<LuaTable>()
        // Checked before isNil, but LuaTable is not Unit, so this branch and its popUnit call are
        // skipped.
        val value: Any? = if (typeDescriptor == typeOf<Unit>()) {
            LuaStack.popUnit(Unit)
            Unit
        } else if (LuaStack.isNil()) {
            // A nil on the stack is consumed and read as null
            LuaStack.popUnit(Unit)
            // This null is what reaches the final cast whenever the stack top is nil.
            null
        } else if (typeDescriptor == typeOf<Boolean?>() || typeDescriptor == typeOf<Boolean>()) {
            LuaStack.popBoolean(Boolean)
        } else if (typeDescriptor == typeOf<Int?>() || typeDescriptor == typeOf<Int>()) {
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
        // Casting that null to the non-nullable LuaTable throws, so only the LuaTable.pop path
        // returns normally.
        return value as LuaTable
    }
}
