/*
 * Gives callers a String popped from the Lua stack: a descriptor of String is compared with
 * TypeMatcher against a fixed list of candidates, and the reader attached to the first match
 * consumes the top value. Branch order matters because only the first true condition runs. A
 * descriptor that no branch accepts raises an error that names it.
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

object StringValuePopper : StackValueSource {
    /**
     * Whatever the when yields is cast with as String before it is returned.
     */
    override fun pop(): Any? {
        val type = JavaTypes.of(String::class.java)
        // Pops a value of the requested type from the Lua stack
        return when {
            // A match against the NilValue descriptor pops the nil and makes NilValue the branch
            // value.
            TypeMatcher.matches(type, JavaTypes.of(NilValue::class.java)) ->
                NilValue.also { LuaStack.popNil(it) }
            // Precedes every typed read, so a nil on the stack is popped and gives null
            // instead of a popString call.
            LuaStack.isNil() ->
                null.also { LuaStack.popNil(NilValue) }
            TypeMatcher.matches(type, JavaTypes.boxed(Boolean::class.javaObjectType)) || TypeMatcher.matches(type, JavaTypes.of(Boolean::class.javaPrimitiveType!!)) ->
                LuaStack.popBoolean(BooleanTag)
            TypeMatcher.matches(type, JavaTypes.boxed(Int::class.javaObjectType)) || TypeMatcher.matches(type, JavaTypes.of(Int::class.javaPrimitiveType!!)) ->
                LuaStack.popInteger(IntegerTag)
            TypeMatcher.matches(type, JavaTypes.boxed(Float::class.javaObjectType)) || TypeMatcher.matches(type, JavaTypes.of(Float::class.javaPrimitiveType!!)) ->
                LuaStack.popFloat(FloatTag)
            // The second test here uses JavaTypes.of on String, the same call that built type.
            TypeMatcher.matches(type, JavaTypes.boxed(String::class.java)) || TypeMatcher.matches(type, JavaTypes.of(String::class.java)) ->
                LuaStack.popString(StringTag)
            TypeMatcher.matches(type, JavaTypes.boxed(LuaTable::class.java)) || TypeMatcher.matches(type, JavaTypes.of(LuaTable::class.java)) ->
                LuaTable.Companion.pop()
            TypeMatcher.matches(type, JavaTypes.boxed(LuaReference::class.java)) || TypeMatcher.matches(type, JavaTypes.of(LuaReference::class.java)) ->
                LuaReference.Companion.pop()
            TypeMatcher.matches(type.raw(), JavaTypes.boxed(Int::class.javaObjectType).raw()) ->
                LuaStack.popInteger(IntegerTag)
            TypeMatcher.matches(type.raw(), JavaTypes.boxed(Long::class.javaObjectType).raw()) ->
                LuaStack.popInteger(IntegerTag).toLong()
            // The CharSequence and String raw-form tests both call popString, and they run only
            // after every exact test has rejected type.
            TypeMatcher.matches(type.raw(), JavaTypes.boxed(CharSequence::class.java).raw()) ->
                LuaStack.popString(StringTag)
            TypeMatcher.matches(type.raw(), JavaTypes.boxed(String::class.java).raw()) ->
                LuaStack.popString(StringTag)
            else -> error("cannot pop: $type")
        } as String
    }
}
