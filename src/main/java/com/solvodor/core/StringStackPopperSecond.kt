/*
 * Takes the next value from the shared Lua stack and returns it as a String through the
 * StackValueSource pop method. The requested type is fixed to String, and a when chain tries nil
 * handling first, then exact type matches, then matches on classifier() alone, running only the
 * pop of the first case that holds. Whatever that pop returns is cast to String on return.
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

object StringStackPopperSecond : StackValueSource<String> {
    override fun pop(): String {
        // Computed from a fixed class rather than the stack; only the isNil test reads the stack's
        // contents.
        val type = JavaTypes.typeOf(String::class.java)
        // Pick the stack pop that matches the requested type
        val value: Any? = when {
            // A requested NilValue type is answered with the NilValue singleton after popNil, not
            // with null, and is tested before isNil.
            TypeMatcher.areEqual(type, JavaTypes.typeOf(NilValue::class.java)) -> {
                val v = NilValue.INSTANCE
                LuaStack.popNil(v)
                v
            }

            // Coming ahead of the typed tests, this turns a nil slot into null without calling
            // popString.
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

            // Compares against java.lang.String, the same class the requested type was built from.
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

            TypeMatcher.areEqual(type.classifier(), JavaTypes.classOf(CharSequence::class.java).classifier()) -> {
                LuaStack.popString(StringTag.INSTANCE)
            }

            TypeMatcher.areEqual(type.classifier(), JavaTypes.classOf(java.lang.String::class.java).classifier()) -> {
                LuaStack.popString(StringTag.INSTANCE)
            }

            else -> error("cannot pop: $type")
        }
        // Only a non-null String passes this cast; null or any other popped kind throws.
        return value as String
    }
}
