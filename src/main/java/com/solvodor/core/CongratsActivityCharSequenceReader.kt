/*
 * Pops a nullable CharSequence via StackValueSource by running the descriptor of CharSequence?
 * through a chain of type tests: Unit, a nil on LuaStack, exact matches, then classifier matches.
 * The value from whichever branch fires is cast to CharSequence?, so null passes through.
 */
package com.solvodor.core

import T1.StackValueSource

import kotlin.reflect.typeOf

import n0.LuaStack
import n0.LuaReference
import n0.LuaTable

object CongratsActivityCharSequenceReader : StackValueSource<CharSequence?> {
    override fun pop(): CharSequence? {
        // No exact comparison from Boolean through LuaReference equals this descriptor, so for
        // non-nil input control falls through to the classifier fallback.
        val typeDescriptor = typeOf<CharSequence?>()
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
        // The nil branch leaves null, which this nullable cast accepts.
        return value as CharSequence?
    }
}
