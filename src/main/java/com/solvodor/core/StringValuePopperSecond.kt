/*
 * Pops one value from the shared Lua stack and returns it as a String, implementing
 * StackValueSource's pop. pop builds a type from the String class and checks a when chain in fixed
 * order: nil request, nil slot, exact matches, then classifier-only matches, running the single
 * pop of the first case that holds. The result is kept as Any? and cast to String.
 */
package com.solvodor.core

import values.NilValue
import functions.StackValueSource
import types.BooleanTag
import types.FloatTag
import types.IntegerTag
import types.JavaTypes
import types.StringTag
import types.TypeMatcher
import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

object StringValuePopperSecond : StackValueSource<String> {
    override fun pop(): String {
        // Built from a constant class, not from the stack; isNil is the one test that reads what
        // the stack holds.
        val type = JavaTypes.typeOf(String::class.java)
        // Pick the stack pop that matches the requested type
        val result: Any? = when {
            TypeMatcher.areEqual(type, JavaTypes.typeOf(NilValue::class.java)) -> {
                val value = NilValue.INSTANCE
                LuaStack.popNil(value)
                value
            }
            // A nil slot is popped here before any typed branch and produces null.
            LuaStack.isNil() -> {
                LuaStack.popNil(NilValue.INSTANCE)
                null
            }
            TypeMatcher.areEqual(type, JavaTypes.classOf(java.lang.Boolean::class.java)) ||
                    TypeMatcher.areEqual(type, JavaTypes.typeOf(java.lang.Boolean.TYPE)) ->
                LuaStack.popBoolean(BooleanTag.INSTANCE)
            TypeMatcher.areEqual(type, JavaTypes.classOf(java.lang.Integer::class.java)) ||
                    TypeMatcher.areEqual(type, JavaTypes.typeOf(java.lang.Integer.TYPE)) ->
                LuaStack.popInt(IntegerTag.INSTANCE)
            TypeMatcher.areEqual(type, JavaTypes.classOf(java.lang.Float::class.java)) ||
                    TypeMatcher.areEqual(type, JavaTypes.typeOf(java.lang.Float.TYPE)) ->
                LuaStack.popFloat(FloatTag.INSTANCE)
            // Compares against java.lang.String, the class behind Kotlin's String::class.java used
            // for the requested type.
            TypeMatcher.areEqual(type, JavaTypes.classOf(java.lang.String::class.java)) ||
                    TypeMatcher.areEqual(type, JavaTypes.typeOf(java.lang.String::class.java)) ->
                LuaStack.popString(StringTag.INSTANCE)

            TypeMatcher.areEqual(type, JavaTypes.classOf(LuaTable::class.java)) ||
                    TypeMatcher.areEqual(type, JavaTypes.typeOf(LuaTable::class.java)) ->
                LuaTable.Companion.pop()
            TypeMatcher.areEqual(type, JavaTypes.classOf(LuaReference::class.java)) ||
                    TypeMatcher.areEqual(type, JavaTypes.typeOf(LuaReference::class.java)) ->
                LuaReference.Companion.pop()
            TypeMatcher.areEqual(type.classifier(), JavaTypes.classOf(java.lang.Integer::class.java).classifier()) ->
                LuaStack.popInt(IntegerTag.INSTANCE)
            // The Int from popInt is widened to Long, so 9 becomes 9L.
            TypeMatcher.areEqual(type.classifier(), JavaTypes.classOf(java.lang.Long::class.java).classifier()) ->
                LuaStack.popInt(IntegerTag.INSTANCE).toLong()
            // This and the String classifier test below both lead to popString.
            TypeMatcher.areEqual(type.classifier(), JavaTypes.classOf(CharSequence::class.java).classifier()) ->
                LuaStack.popString(StringTag.INSTANCE)
            TypeMatcher.areEqual(type.classifier(), JavaTypes.classOf(java.lang.String::class.java).classifier()) ->
                LuaStack.popString(StringTag.INSTANCE)
            else -> error("cannot pop: $type")
        }
        // The cast accepts only a non-null String; null from a nil slot or another popped kind
        // throws.
        return result as String
    }
}
