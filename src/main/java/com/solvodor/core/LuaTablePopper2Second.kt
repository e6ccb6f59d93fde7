/*
 * Pops one value off the shared Lua stack and returns it as a LuaTable, via the StackValueSource
 * pop method. pop describes the LuaTable class as a type and checks an ordered list of cases, from
 * a NilValue request and a nil slot through exact and classifier-only matches; the first case that
 * holds chooses the single pop that runs. The popped value is then cast to LuaTable.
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

object LuaTablePopper2Second : StackValueSource<LuaTable> {
    override fun pop(): LuaTable {
        // Built from a fixed class, so the type comparisons depend on nothing read from the stack;
        // only isNil looks at the stack's contents.
        val type = JavaTypes.typeOf(LuaTable::class.java)
        // Pick the stack pop that matches the requested type
        val value: Any? = when {
            TypeMatcher.areEqual(type, JavaTypes.typeOf(NilValue::class.java)) -> {
                val v = NilValue.INSTANCE
                LuaStack.popNil(v)
                v
            }

            // Placed ahead of the typed branches so a nil slot is popped as nil and produces null
            // before any table pop is attempted.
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

            // Tables come off the stack through LuaTable's companion pop rather than a tagged
            // LuaStack call.
            TypeMatcher.areEqual(type, JavaTypes.classOf(LuaTable::class.java)) || TypeMatcher.areEqual(type, JavaTypes.typeOf(LuaTable::class.java)) -> {
                LuaTable.Companion.pop()
            }

            TypeMatcher.areEqual(type, JavaTypes.classOf(LuaReference::class.java)) || TypeMatcher.areEqual(type, JavaTypes.typeOf(LuaReference::class.java)) -> {
                LuaReference.Companion.pop()
            }

            TypeMatcher.areEqual(type.classifier(), JavaTypes.classOf(Integer::class.java).classifier()) -> {
                LuaStack.popInt(IntegerTag.INSTANCE)
            }

            // The Int from popInt is widened to Long, e.g. 42 becomes 42L.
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
        // The cast accepts only a non-null LuaTable; a null from a nil slot or any other popped
        // kind throws.
        return value as LuaTable
    }
}
