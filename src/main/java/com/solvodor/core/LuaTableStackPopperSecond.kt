/*
 * Takes the next value from the shared Lua stack and returns it as a LuaTable, as the
 * StackValueSource pop for tables. The requested type is fixed to LuaTable, and a when expression
 * tries, in order, a NilValue request, a nil slot, exact type matches and classifier-only matches.
 * Only the first matching case's pop call runs, and its result is cast on return.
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

object LuaTableStackPopperSecond : StackValueSource<LuaTable> {
    override fun pop(): LuaTable {
        val type = JavaTypes.typeOf(LuaTable::class.java)
        // Pick the stack pop that matches the requested type
        val value: Any? = when {
            // Tested first: if the requested type matched NilValue, the NilValue singleton would
            // be popped with popNil and returned itself rather than null.
            TypeMatcher.areEqual(type, JavaTypes.typeOf(NilValue::class.java)) -> {
                val v = NilValue.INSTANCE
                LuaStack.popNil(v)
                v
            }

            // A nil slot on the stack is consumed here, ahead of every typed test, and the result
            // becomes null.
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

            // References use LuaReference's companion pop, as tables use LuaTable's.
            TypeMatcher.areEqual(type, JavaTypes.classOf(LuaReference::class.java)) || TypeMatcher.areEqual(type, JavaTypes.typeOf(LuaReference::class.java)) -> {
                LuaReference.Companion.pop()
            }

            // From here on only classifier() is compared, so these cases are reached only when
            // none of the full-type comparisons above held.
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
        // Casting requires a non-null LuaTable; null or any other popped kind throws at this
        // point.
        return value as LuaTable
    }
}
