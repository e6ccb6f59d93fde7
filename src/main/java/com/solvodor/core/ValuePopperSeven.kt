/*
 * Pops one value off the shared Lua stack, choosing the reader by comparing a Java type descriptor
 * built from Unit against candidates in a fixed order: a Unit discard, a nil check, exact
 * boxed-or-primitive matches, then erased-type matches. The first true branch does the pop, its
 * result is cast to Unit, and a type matching nothing ends in an error.
 */
package com.solvodor.core

import T1.StackValueSource
import U1.BooleanTag
import U1.FloatTag
import U1.IntegerTag
import U1.JavaTypes
import U1.StringTag
import U1.TypeMatcher
import n0.LuaReference
import n0.LuaStack
import n0.LuaTable

/**
 * Holds no state of its own; every read goes through LuaStack or the table and reference poppers.
 */
object ValuePopperSeven : StackValueSource
{
    override fun pop(): Unit
    {
        // Every branch compares against this descriptor, and the fallback branches compare its
        // erasure().
        val source = JavaTypes.fromClass(Unit::class.java)
        // Branches are tried in order against the requested type; a null result fails the cast to Unit.
        return when
        {
            TypeMatcher.same(source, JavaTypes.fromClass(Unit::class.java)) ->
                Unit.also { LuaStack.popUnit(it) }
            // Nil is tested before the typed branches, so a nil top is never handed to a typed
            // reader; instead the nil is popped and the branch yields null.
            LuaStack.topIsNil() ->
            {
                LuaStack.popUnit(Unit)
                null
            }
            // Each typed branch accepts either the boxed or the primitive descriptor, so both
            // forms reach the same reader.
            TypeMatcher.same(source, JavaTypes.boxed(java.lang.Boolean::class.java))
                || TypeMatcher.same(source, JavaTypes.fromClass(Boolean::class.java)) ->
                LuaStack.popBoolean(BooleanTag)
            TypeMatcher.same(source, JavaTypes.boxed(java.lang.Integer::class.java))
                || TypeMatcher.same(source, JavaTypes.fromClass(Int::class.java)) ->
                LuaStack.popInteger(IntegerTag)
            TypeMatcher.same(source, JavaTypes.boxed(java.lang.Float::class.java))
                || TypeMatcher.same(source, JavaTypes.fromClass(Float::class.java)) ->
                LuaStack.popFloat(FloatTag)
            TypeMatcher.same(source, JavaTypes.boxed(java.lang.String::class.java))
                    || TypeMatcher.same(source, JavaTypes.fromClass(String::class.java)) ->
                LuaStack.popString(StringTag)
            // Tables and references are read by their own poppers rather than by LuaStack
            // directly.
            TypeMatcher.same(source, JavaTypes.boxed(LuaTable::class.java))
                || TypeMatcher.same(source, JavaTypes.fromClass(LuaTable::class.java)) ->
                LuaTable.source.pop()
            TypeMatcher.same(source, JavaTypes.boxed(LuaReference::class.java))
                || TypeMatcher.same(source, JavaTypes.fromClass(LuaReference::class.java)) ->
                LuaReference.popper.pop()
            // Erased comparisons run only after every earlier branch is false, so an exact Integer
            // match never gets this far.
            TypeMatcher.same(
                source.erasure(),
                JavaTypes.boxed(java.lang.Integer::class.java).erasure()
            ) ->
                LuaStack.popInteger(IntegerTag)
            // Long has no reader of its own: the integer read is converted with toLong, so 42 on
            // the stack comes back as 42L.
            TypeMatcher.same(
                source.erasure(),
                JavaTypes.boxed(java.lang.Long::class.java).erasure()
            ) ->
                LuaStack.popInteger(IntegerTag).toLong()
            TypeMatcher.same(
                source.erasure(),
                JavaTypes.boxed(java.lang.CharSequence::class.java).erasure()
            ) ->
                LuaStack.popString(StringTag)
            // A descriptor matching no branch reaches error, which pops nothing and names the
            // descriptor in its message.
            TypeMatcher.same(
                source.erasure(),
                JavaTypes.boxed(java.lang.String::class.java).erasure()
            ) ->
                LuaStack.popString(StringTag)
            else ->
                error("cannot pop: $source")
        } as Unit
    }
}
