/*
 * Removes one value from the Lua stack and returns it as a non-null String. The target type is
 * fixed to String, so the chain reaches LuaStack.popString for any non-nil top. A nil top is
 * popped through popUnit and then fails the final cast.
 */
package com.solvodor.core

import kotlin.reflect.typeOf

import n0.LuaReference
import n0.LuaStack
import n0.LuaTable

object AtriumStringPopper2 : () -> String {

    override fun invoke(): String {

        // The branches compare this exact KType, so String and String? both match the String test,
        // while other types fall through to the classifier checks.
        var type = typeOf<String>()

        // Unit is tested before nil, so a Unit request never consults isNilTop.
        return (if (type == typeOf<Unit>()) {
            Unit
            .also { LuaStack.popUnit(it) }
        } else if (LuaStack.isNilTop()) {
            // A nil top is popped and gives null, which then reaches a String cast
            // that cannot accept it.
            null
            .also { LuaStack.popUnit(Unit) }
        } else if (type == typeOf<Boolean?>() ||
                   type == typeOf<Boolean>()) {
            LuaStack.popBoolean(Boolean.Companion)
        } else if (type == typeOf<Int?>() ||
                   type == typeOf<Int>()) {
            LuaStack.popInteger(Int.Companion)
        } else if (type == typeOf<Float?>() ||
                   type == typeOf<Float>()) {
            LuaStack.popFloat(Float.Companion)
        } else if (type == typeOf<String?>() ||
                   type == typeOf<String>()) {
            LuaStack.popString(String.Companion)
        } else if (type == typeOf<LuaTable?>() ||
                   type == typeOf<LuaTable>()) {
            LuaTable.pop()
        } else if (type == typeOf<LuaReference?>() ||
                   type == typeOf<LuaReference>()) {
            LuaReference.pop()
        } else if (type.classifier == typeOf<Int?>().classifier) {
            LuaStack.popInteger(Int.Companion).toInt()
        } else if (type.classifier == typeOf<Long?>().classifier) {
            LuaStack.popInteger(Int.Companion).toLong()
        } else if (type.classifier == typeOf<CharSequence?>().classifier) {
            LuaStack.popString(String.Companion)
        } else if (type.classifier == typeOf<String?>().classifier) {
            // This check repeats the String classifier after the CharSequence one, which keeps
            // String lookups working if earlier tests are reordered.
            LuaStack.popString(String.Companion)
        } else {
            throw IllegalStateException("cannot pop: $type")
        }) as String
    }
}
