/*
 * Pops the top value of the Lua stack as a String, as a no-argument function object. invoke fixes
 * the non-null String type and tests it in turn against Unit, a nil top, exact types and then
 * classifiers. The first match runs its pop routine, and the result is cast to String.
 */
package com.solvodor.core

import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KType
import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

object PopStringSecond : Function0<String> {
    override fun invoke(): String {
        val type: KType = Reflection.typeOf(String::class.java)
        return when {
            // Because this test comes ahead of the nil test, a Unit request pops the top without
            // checking it; String does not match.
            Intrinsics.areEqual(type, Reflection.typeOf(Unit::class.java)) -> {
                Unit.also { LuaStack.popUnit(it) }
            }
            // A nil top is popped and yields null before any type branch, so nil takes precedence.
            LuaStack.isNil() -> {
                LuaStack.popUnit(Unit)
                null
            }
            Intrinsics.areEqual(type, Reflection.nullableTypeOf(Boolean::class.javaObjectType)) || Intrinsics.areEqual(type, Reflection.typeOf(Boolean::class.java)) -> {
                LuaStack.popBoolean(Boolean.Companion)
            }
            Intrinsics.areEqual(type, Reflection.nullableTypeOf(Int::class.javaObjectType)) || Intrinsics.areEqual(type, Reflection.typeOf(Int::class.java)) -> {
                LuaStack.popInt(Int.Companion)
            }
            Intrinsics.areEqual(type, Reflection.nullableTypeOf(Float::class.javaObjectType)) || Intrinsics.areEqual(type, Reflection.typeOf(Float::class.java)) -> {
                LuaStack.popFloat(Float.Companion)
            }
            // String and String? both land here because the two KTypes compare unequal; the fixed
            // non-null String picks this branch, which calls popString.
            Intrinsics.areEqual(type, Reflection.nullableTypeOf(String::class.java)) || Intrinsics.areEqual(type, Reflection.typeOf(String::class.java)) -> {
                LuaStack.popString(String.Companion)
            }
            Intrinsics.areEqual(type, Reflection.nullableTypeOf(LuaTable::class.java)) || Intrinsics.areEqual(type, Reflection.typeOf(LuaTable::class.java)) -> {
                LuaTable.Companion.pop()
            }
            Intrinsics.areEqual(type, Reflection.nullableTypeOf(LuaReference::class.java)) || Intrinsics.areEqual(type, Reflection.typeOf(LuaReference::class.java)) -> {
                LuaReference.Companion.pop()
            }
            Intrinsics.areEqual(type.classifier, Reflection.nullableTypeOf(Int::class.javaObjectType).classifier) -> {
                LuaStack.popInt(Int.Companion)
            }
            Intrinsics.areEqual(type.classifier, Reflection.nullableTypeOf(Long::class.javaObjectType).classifier) -> {
                LuaStack.popInt(Int.Companion).toLong()
            }
            // Classifier tests ignore nullability and type arguments, and CharSequence is also
            // read with popString.
            Intrinsics.areEqual(type.classifier, Reflection.nullableTypeOf(CharSequence::class.java).classifier) -> {
                LuaStack.popString(String.Companion)
            }
            Intrinsics.areEqual(type.classifier, Reflection.nullableTypeOf(String::class.java).classifier) -> {
                LuaStack.popString(String.Companion)
            }
            else -> {
                // A type that no test covers raises an IllegalStateException naming it.
                throw IllegalStateException("cannot pop: $type")
            }
        } as String
    }
}
