/*
 * Reads one value off the Lua stack for a caller that needs a Boolean, and picks the reader by
 * testing a fixed type descriptor against a list of candidate types through TypeMatcher. The when
 * tries its branches from top to bottom and runs only the first whose condition holds, so each pop
 * call removes at most one stack value. A type that no branch accepts ends in error without
 * popping anything.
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

object BooleanValuePopper2 : StackValueSource {
    /**
     * The when's value passes through an as Boolean cast, so pop returns normally only when the
     * chosen branch produced a Boolean.
     */
    override fun pop(): Any? {
        // This is the primitive boolean class, not the wrapper. The Boolean branch's second test
        // builds its descriptor the same way from this class.
        val valueClass: Class<*> = Boolean::class.javaPrimitiveType!!
        val type = JavaTypes.of(valueClass)
        // Pops a value of the requested type from the Lua stack
        return when {
            TypeMatcher.matches(type, JavaTypes.of(NilValue::class.java)) ->
                NilValue.also { LuaStack.popNil(it) }
            // Order matters here. This check comes before any typed read, so nil is answered with
            // null, the nil popped, instead of reaching popBoolean.
            LuaStack.isNil() ->
                null.also { LuaStack.popNil(NilValue) }
            TypeMatcher.matches(type, JavaTypes.boxed(Boolean::class.javaObjectType)) || TypeMatcher.matches(type, JavaTypes.of(valueClass)) ->
                LuaStack.popBoolean(BooleanTag)
            TypeMatcher.matches(type, JavaTypes.boxed(Int::class.javaObjectType)) || TypeMatcher.matches(type, JavaTypes.of(Int::class.javaPrimitiveType!!)) ->
                LuaStack.popInteger(IntegerTag)
            TypeMatcher.matches(type, JavaTypes.boxed(Float::class.javaObjectType)) || TypeMatcher.matches(type, JavaTypes.of(Float::class.javaPrimitiveType!!)) ->
                LuaStack.popFloat(FloatTag)
            TypeMatcher.matches(type, JavaTypes.boxed(String::class.java)) || TypeMatcher.matches(type, JavaTypes.of(String::class.java)) ->
                LuaStack.popString(StringTag)
            TypeMatcher.matches(type, JavaTypes.boxed(LuaTable::class.java)) || TypeMatcher.matches(type, JavaTypes.of(LuaTable::class.java)) ->
                LuaTable.Companion.pop()
            TypeMatcher.matches(type, JavaTypes.boxed(LuaReference::class.java)) || TypeMatcher.matches(type, JavaTypes.of(LuaReference::class.java)) ->
                LuaReference.Companion.pop()
            // These raw() tests compare raw forms only and sit after every exact test, so they act
            // just for types that the earlier branches rejected.
            TypeMatcher.matches(type.raw(), JavaTypes.boxed(Int::class.javaObjectType).raw()) ->
                LuaStack.popInteger(IntegerTag)
            TypeMatcher.matches(type.raw(), JavaTypes.boxed(Long::class.javaObjectType).raw()) ->
                LuaStack.popInteger(IntegerTag).toLong()
            TypeMatcher.matches(type.raw(), JavaTypes.boxed(CharSequence::class.java).raw()) ->
                LuaStack.popString(StringTag)
            TypeMatcher.matches(type.raw(), JavaTypes.boxed(String::class.java).raw()) ->
                LuaStack.popString(StringTag)
            else -> error("cannot pop: $type")
        } as Boolean
    }
}
