/*
 * Pops one value from the shared Lua stack and hands it back as a LuaTable, implementing
 * StackValueSource's pop. pop fixes the requested type to LuaTable and walks a when chain in a set
 * order, nil cases first, then exact type matches, then classifier-only matches, running the pop
 * of the first case that holds. The chosen pop's result is held as Any? and cast to LuaTable at
 * the end.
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

object LuaTableValuePopperSecond : StackValueSource<LuaTable> {
    override fun pop(): LuaTable {
        // Derived from a constant class rather than from the stack; isNil is the only test that
        // depends on what the stack holds.
        val type = JavaTypes.typeOf(LuaTable::class.java)
        // Pick the stack pop that matches the requested type
        val result: Any? = when {
            TypeMatcher.areEqual(type, JavaTypes.typeOf(NilValue::class.java)) -> {
                val value = NilValue.INSTANCE
                LuaStack.popNil(value)
                value
            }
            // Runs before the typed branches, so a nil slot is removed with popNil and yields null
            // instead of a table.
            LuaStack.isNil() -> {
                LuaStack.popNil(NilValue.INSTANCE)
                null
            }
            TypeMatcher.areEqual(type, JavaTypes.classOf(java.lang.Boolean::class.java)) ||
                    TypeMatcher.areEqual(type, JavaTypes.typeOf(java.lang.Boolean.TYPE)) ->
                LuaStack.popBoolean(BooleanTag.INSTANCE)
            TypeMatcher.areEqual(type, JavaTypes.classOf(java.lang.Integer::class.java)) ||
                    TypeMatcher.areEqual(type, JavaTypes.typeOf(java.lang.Integer.TYPE)) ->
                LuaStack.popInt(IntegerTag.INSTANCE)
            TypeMatcher.areEqual(type, JavaTypes.classOf(java.lang.Float::class.java)) ||
                    TypeMatcher.areEqual(type, JavaTypes.typeOf(java.lang.Float.TYPE)) ->
                LuaStack.popFloat(FloatTag.INSTANCE)
            TypeMatcher.areEqual(type, JavaTypes.classOf(java.lang.String::class.java)) ||
                    TypeMatcher.areEqual(type, JavaTypes.typeOf(java.lang.String::class.java)) ->
                LuaStack.popString(StringTag.INSTANCE)

            // Tables are popped through LuaTable's companion, not through a tagged LuaStack call.
            TypeMatcher.areEqual(type, JavaTypes.classOf(LuaTable::class.java)) ||
                    TypeMatcher.areEqual(type, JavaTypes.typeOf(LuaTable::class.java)) ->
                LuaTable.Companion.pop()
            TypeMatcher.areEqual(type, JavaTypes.classOf(LuaReference::class.java)) ||
                    TypeMatcher.areEqual(type, JavaTypes.typeOf(LuaReference::class.java)) ->
                LuaReference.Companion.pop()
            TypeMatcher.areEqual(type.classifier(), JavaTypes.classOf(java.lang.Integer::class.java).classifier()) ->
                LuaStack.popInt(IntegerTag.INSTANCE)
            // popInt's Int is widened, so a stack integer 5 comes back as 5L.
            TypeMatcher.areEqual(type.classifier(), JavaTypes.classOf(java.lang.Long::class.java).classifier()) ->
                LuaStack.popInt(IntegerTag.INSTANCE).toLong()
            TypeMatcher.areEqual(type.classifier(), JavaTypes.classOf(CharSequence::class.java).classifier()) ->
                LuaStack.popString(StringTag.INSTANCE)
            TypeMatcher.areEqual(type.classifier(), JavaTypes.classOf(java.lang.String::class.java).classifier()) ->
                LuaStack.popString(StringTag.INSTANCE)
            else -> error("cannot pop: $type")
        }
        // Only a non-null LuaTable survives this cast; a null from a nil slot or another popped
        // kind throws.
        return result as LuaTable
    }
}
