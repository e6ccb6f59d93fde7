/*
 * Provides a no-argument callable that removes the top LuaStack value and returns it cast to Int.
 * A descriptor fixed inside invoke is checked against reflected types in order: Unit, then nil on
 * the stack, then exact type pairs, then classifier-only fallbacks. The first hit chooses the pop
 * routine.
 */
package com.solvodor.core

import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Reflection

import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

object LuaPopIntegerSecond : Function0<Any?> {
    // Pops the top Lua stack value, dispatching on the requested type.
    override fun invoke(): Any? {
        // Trace: this descriptor is unequal to typeOf(Unit), so the Unit branch is skipped. It
        // fails the Boolean pair and matches the Int pair's typeOf(Int::class.java). popInt
        // therefore runs unless the top is nil.
        val descriptor = Reflection.typeOf(Int::class.java)
        val popped = if (Intrinsics.areEqual(descriptor, Reflection.typeOf(Unit::class.java))) {
            LuaStack.popNil(Unit)
            Unit
        } else if (LuaStack.isNil()) {
            LuaStack.popNil(Unit)
            null
        } else if (Intrinsics.areEqual(descriptor, Reflection.nullableTypeOf(java.lang.Boolean::class.java)) || Intrinsics.areEqual(descriptor, Reflection.typeOf(java.lang.Boolean.TYPE)))
            LuaStack.popBoolean(Boolean.Companion)
        else if (Intrinsics.areEqual(descriptor, Reflection.nullableTypeOf(java.lang.Integer::class.java)) || Intrinsics.areEqual(descriptor, Reflection.typeOf(Int::class.java)))
            LuaStack.popInt(Int.Companion)
        else if (Intrinsics.areEqual(descriptor, Reflection.nullableTypeOf(java.lang.Float::class.java)) || Intrinsics.areEqual(descriptor, Reflection.typeOf(java.lang.Float.TYPE)))
            LuaStack.popFloat(Float.Companion)
        else if (Intrinsics.areEqual(descriptor, Reflection.nullableTypeOf(String::class.java)) || Intrinsics.areEqual(descriptor, Reflection.typeOf(String::class.java)))
            LuaStack.popString(String.Companion)
        else if (Intrinsics.areEqual(descriptor, Reflection.nullableTypeOf(LuaTable::class.java)) || Intrinsics.areEqual(descriptor, Reflection.typeOf(LuaTable::class.java)))
            LuaTable.Companion.pop()
        else if (Intrinsics.areEqual(descriptor, Reflection.nullableTypeOf(LuaReference::class.java)) || Intrinsics.areEqual(descriptor, Reflection.typeOf(LuaReference::class.java)))
            LuaReference.Companion.pop()
        else if (Intrinsics.areEqual(descriptor.classifier, Reflection.nullableTypeOf(java.lang.Integer::class.java).classifier))
            LuaStack.popInt(Int.Companion) as Int
        else if (Intrinsics.areEqual(descriptor.classifier, Reflection.nullableTypeOf(java.lang.Long::class.java).classifier))
            LuaStack.popInt(Int.Companion).toLong()
        else if (Intrinsics.areEqual(descriptor.classifier, Reflection.nullableTypeOf(java.lang.CharSequence::class.java).classifier))
            LuaStack.popString(String.Companion)
        else if (Intrinsics.areEqual(descriptor.classifier, Reflection.nullableTypeOf(java.lang.String::class.java).classifier))
            LuaStack.popString(String.Companion)
        else
            error("cannot pop: " + descriptor)
        return popped as Int
    }
}
