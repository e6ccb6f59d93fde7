/*
 * Pops one value off the shared Lua stack and returns it as a nullable CharSequence through the
 * StackValueSource pop method. The requested type is a nullable form of CharSequence, and pop
 * tests it against a fixed sequence of cases, running the pop call of the first one that holds.
 * Because the result type admits null, a nil on the stack reaches the caller as null.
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

object CharSequencePopper2Second : StackValueSource<CharSequence?> {

    override fun pop(): CharSequence? {
        // nullableTypeOf pairs the CharSequence type with its class; the exact comparisons below
        // see this nullable wrapper, while the classifier tests read only its classifier().
        val type = JavaTypes.nullableTypeOf(JavaTypes.typeOf(CharSequence::class.java), JavaTypes.classOf(CharSequence::class.java))
        // Pick the stack pop that matches the requested type
        val value: Any? = when {
            // A requested NilValue type returns the NilValue singleton after popNil, not null;
            // this test precedes the isNil check.
            TypeMatcher.areEqual(type, JavaTypes.typeOf(NilValue::class.java)) -> {
                val v = NilValue.INSTANCE
                LuaStack.popNil(v)
                v
            }

            // A nil slot is consumed here before any typed pop is tried, giving null.
            LuaStack.isNil() -> {
                LuaStack.popNil(NilValue.INSTANCE)
                null
            }

            TypeMatcher.areEqual(type, JavaTypes.classOf(java.lang.Boolean::class.java)) || TypeMatcher.areEqual(type, JavaTypes.typeOf(java.lang.Boolean.TYPE)) -> {
                LuaStack.popBoolean(BooleanTag.INSTANCE)
            }

            TypeMatcher.areEqual(type, JavaTypes.classOf(Integer::class.java)) || TypeMatcher.areEqual(type, JavaTypes.typeOf(Integer.TYPE)) -> {
                LuaStack.popInt(IntegerTag.INSTANCE)
            }

            TypeMatcher.areEqual(type, JavaTypes.classOf(java.lang.Float::class.java)) || TypeMatcher.areEqual(type, JavaTypes.typeOf(java.lang.Float.TYPE)) -> {
                LuaStack.popFloat(FloatTag.INSTANCE)
            }

            TypeMatcher.areEqual(type, JavaTypes.classOf(java.lang.String::class.java)) || TypeMatcher.areEqual(type, JavaTypes.typeOf(java.lang.String::class.java)) -> {
                LuaStack.popString(StringTag.INSTANCE)
            }

            TypeMatcher.areEqual(type, JavaTypes.classOf(LuaTable::class.java)) || TypeMatcher.areEqual(type, JavaTypes.typeOf(LuaTable::class.java)) -> {
                LuaTable.Companion.pop()
            }

            TypeMatcher.areEqual(type, JavaTypes.classOf(LuaReference::class.java)) || TypeMatcher.areEqual(type, JavaTypes.typeOf(LuaReference::class.java)) -> {
                LuaReference.Companion.pop()
            }

            TypeMatcher.areEqual(type.classifier(), JavaTypes.classOf(Integer::class.java).classifier()) -> {
                LuaStack.popInt(IntegerTag.INSTANCE)
            }

            TypeMatcher.areEqual(type.classifier(), JavaTypes.classOf(java.lang.Long::class.java).classifier()) -> {
                LuaStack.popInt(IntegerTag.INSTANCE).toLong()
            }

            // Both this and the String classifier test below call popString, so a CharSequence
            // classifier gets a string popped from the stack.
            TypeMatcher.areEqual(type.classifier(), JavaTypes.classOf(CharSequence::class.java).classifier()) -> {
                LuaStack.popString(StringTag.INSTANCE)
            }
            TypeMatcher.areEqual(type.classifier(), JavaTypes.classOf(java.lang.String::class.java).classifier()) -> {
                LuaStack.popString(StringTag.INSTANCE)
            }

            else -> error("cannot pop: $type")
        }
        // The nullable cast passes null through; a popped Boolean, number, table or reference
        // makes it throw.
        return value as CharSequence?
    }
}
