/*
 * Pops one value off the shared Lua stack and returns it as a Boolean, serving as the
 * StackValueSource for that type. pop builds a descriptor for primitive boolean and runs an
 * ordered chain of tests: a NilValue request, a nil slot, exact type matches, then classifier-only
 * matches. The first test that holds picks the single pop call that runs, and its result is cast
 * on return.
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

object BooleanPopper2Second : StackValueSource<Boolean> {
    override fun pop(): Boolean {
        // The descriptor comes from a fixed class, not from the stack, so only the isNil test
        // below inspects what is actually waiting on LuaStack.
        val type = JavaTypes.typeOf(java.lang.Boolean.TYPE)
        // Pick the stack pop that matches the requested type
        val value: Any? = when {
            TypeMatcher.areEqual(type, JavaTypes.typeOf(NilValue::class.java)) -> {
                val v = NilValue.INSTANCE
                LuaStack.popNil(v)
                v
            }

            // Checked before every typed branch, so a nil slot is consumed with popNil and yields
            // null instead of reaching popBoolean.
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

            // Classifier-only tests run after the exact ones and compare just the classifier() of
            // each type.
            TypeMatcher.areEqual(type.classifier(), JavaTypes.classOf(Integer::class.java).classifier()) -> {
                LuaStack.popInt(IntegerTag.INSTANCE)
            }

            // popInt's Int is widened here, so a stack integer 7 is returned as 7L.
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
        // The cast succeeds only for a non-null Boolean; null from a nil slot or any other popped
        // kind makes it throw.
        return value as Boolean
    }
}
