/*
 * Turns the top of the Lua stack into a boxed Integer result. It matches a descriptor of the
 * Integer wrapper class against candidate types with TypeMatcher and runs the reader tied to the
 * first match. Each branch calls at most one reader, and a descriptor that no branch accepts ends
 * in an error.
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

object IntegerValuePopper : StackValueSource {
    /**
     * An as Int cast follows the when, so the call returns only if the chosen branch's value is an
     * Int.
     */
    override fun pop(): Any? {
        // This is the Integer wrapper class, and type comes from JavaTypes.of on it. The Int
        // branch below tests JavaTypes.boxed of this class and JavaTypes.of of the primitive
        // instead.
        val valueClass: Class<*> = Int::class.javaObjectType
        val type = JavaTypes.of(valueClass)
        // Pops a value of the requested type from the Lua stack
        return when {
            // When type matches the NilValue descriptor, the nil is popped and NilValue is the
            // branch value.
            TypeMatcher.matches(type, JavaTypes.of(NilValue::class.java)) ->
                NilValue.also { LuaStack.popNil(it) }
            // Runs before every typed pop, so a nil on the stack never reaches popBoolean,
            // popInteger or the other readers. The nil is popped and null is the branch result.
            LuaStack.isNil() ->
                null.also { LuaStack.popNil(NilValue) }
            TypeMatcher.matches(type, JavaTypes.boxed(Boolean::class.javaObjectType)) || TypeMatcher.matches(type, JavaTypes.of(Boolean::class.javaPrimitiveType!!)) ->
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
            // This is the first raw-form test: it compares raw versions of type and the boxed
            // Integer descriptor, and it is reached only if every exact test failed.
            TypeMatcher.matches(type.raw(), JavaTypes.boxed(Int::class.javaObjectType).raw()) ->
                LuaStack.popInteger(IntegerTag)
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
