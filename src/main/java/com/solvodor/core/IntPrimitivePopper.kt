/*
 * Supplies a primitive Int read from the Lua stack: the int class is turned into a descriptor, and
 * a chain of TypeMatcher tests decides which reader consumes the top value. Only the first true
 * branch runs, so at most one value is popped per call. A descriptor that no branch accepts raises
 * an error naming it.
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

object IntPrimitivePopper : StackValueSource {
    /**
     * The when result is cast with as Int before pop returns, so the chosen branch must yield an
     * Int for the call to complete.
     */
    override fun pop(): Any? {
        val valueClass: Class<*> = Int::class.javaPrimitiveType!!
        val type = JavaTypes.of(valueClass)
        // Pops a value of the requested type from the Lua stack
        return when {
            // A NilValue descriptor match pops the nil and returns the NilValue object itself as
            // the branch value.
            TypeMatcher.matches(type, JavaTypes.of(NilValue::class.java)) ->
                NilValue.also { LuaStack.popNil(it) }
            // Sits ahead of all typed reads, so a nil value is popped and yields null rather
            // than being passed to popInteger.
            LuaStack.isNil() ->
                null.also { LuaStack.popNil(NilValue) }
            TypeMatcher.matches(type, JavaTypes.boxed(Boolean::class.javaObjectType)) || TypeMatcher.matches(type, JavaTypes.of(Boolean::class.javaPrimitiveType!!)) ->
                LuaStack.popBoolean(BooleanTag)
            // Its second test wraps valueClass with JavaTypes.of, the same call that built type.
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
            // The raw-form tests follow all the exact tests and act only when those tests have
            // rejected type.
            TypeMatcher.matches(type.raw(), JavaTypes.boxed(Int::class.javaObjectType).raw()) ->
                LuaStack.popInteger(IntegerTag)
            // Reads an integer, then converts it with toLong.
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
