/*
 * Takes one value off the Lua stack for code that wants a primitive Int. It tries a fixed
 * descriptor for the int class against candidate types with TypeMatcher and calls the reader of
 * the first candidate that matches. Each call rebuilds the descriptor and keeps no state of its
 * own, and all stack effects go through LuaStack, LuaTable and LuaReference.
 */
package com.solvodor.core

import values.NilValue

import types.BooleanTag
import types.FloatTag
import types.IntegerTag
import types.TypeMatcher
import types.JavaTypes
import types.StringTag

import lua.LuaStack
import lua.LuaReference
import lua.LuaTable

import sources.StackValueSource

object IntPrimitiveCopyPopper : StackValueSource {
    /**
     * The as Int cast is applied to whatever the when yields, so the call returns only if that
     * value is an Int.
     */
    override fun pop(): Any? {
            val valueClass: Class<*> = Int::class.javaPrimitiveType!!
            val type = JavaTypes.of(valueClass)
            // Pops a value of the requested type from the Lua stack
            return when {
                // This test runs first of all: if type matches the NilValue descriptor, the nil is
                // popped and NilValue itself is the branch value.
                TypeMatcher.matches(type, JavaTypes.of(NilValue::class.java)) ->
                    NilValue.also { LuaStack.popNil(it) }
                // Must stay before the typed branches. A nil on the stack is then popped and gives
                // null instead of a popInteger call.
                LuaStack.isNil() ->
                    null.also { LuaStack.popNil(NilValue) }
                TypeMatcher.matches(type, JavaTypes.boxed(Boolean::class.javaObjectType)) || TypeMatcher.matches(type, JavaTypes.of(Boolean::class.javaPrimitiveType!!)) ->
                    LuaStack.popBoolean(BooleanTag)
                TypeMatcher.matches(type, JavaTypes.boxed(Int::class.javaObjectType)) || TypeMatcher.matches(type, JavaTypes.of(valueClass)) ->
                    LuaStack.popInteger(IntegerTag)
                TypeMatcher.matches(type, JavaTypes.boxed(Float::class.javaObjectType)) || TypeMatcher.matches(type, JavaTypes.of(Float::class.javaPrimitiveType!!)) ->
                    LuaStack.popFloat(FloatTag)
                TypeMatcher.matches(type, JavaTypes.boxed(String::class.java)) || TypeMatcher.matches(type, JavaTypes.of(String::class.java)) ->
                    LuaStack.popString(StringTag)
                TypeMatcher.matches(type, JavaTypes.boxed(LuaTable::class.java)) || TypeMatcher.matches(type, JavaTypes.of(LuaTable::class.java)) ->
                    LuaTable.Companion.pop()
                TypeMatcher.matches(type, JavaTypes.boxed(LuaReference::class.java)) || TypeMatcher.matches(type, JavaTypes.of(LuaReference::class.java)) ->
                    LuaReference.Companion.pop()
                // This raw-form comparison is reached only after every exact test has failed, and
                // it reads an integer the same way as the exact Int branch.
                TypeMatcher.matches(type.raw(), JavaTypes.boxed(Int::class.javaObjectType).raw()) ->
                    LuaStack.popInteger(IntegerTag)
                // Widens the popped integer with toLong.
                TypeMatcher.matches(type.raw(), JavaTypes.boxed(Long::class.javaObjectType).raw()) ->
                    LuaStack.popInteger(IntegerTag).toLong()
                TypeMatcher.matches(type.raw(), JavaTypes.boxed(CharSequence::class.java).raw()) ->
                    LuaStack.popString(StringTag)
                TypeMatcher.matches(type.raw(), JavaTypes.boxed(String::class.java).raw()) ->
                    LuaStack.popString(StringTag)
                else -> error("cannot pop: $type")
            } as Int
    }
}
