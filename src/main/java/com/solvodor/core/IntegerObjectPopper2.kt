/*
 * Pops one value from LuaStack for a requested Integer type and returns it cast to Int through a
 * no-argument Function0 invoke. Inside invoke the requested type is built from Integer::class.java
 * and checked in order against Unit, a nil top, exact nullable and non-null type pairs, and
 * finally bare classifiers. Whichever branch fires performs the pop, and the when-expression's
 * value is cast to Int. The object holds no state of its own and reads everything from LuaStack.
 */
package com.solvodor.core

import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Reflection
import lua.LuaReference
import lua.LuaStack
import lua.LuaTable

object IntegerObjectPopper2 : Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Unlike the primitive form, this type is built from the boxed Integer class, yet the
        // branches it can reach below still end in popInt.
        val dst = Reflection.typeOf(Integer::class.java)

        // Pops the top stack value according to the requested type; a nil on the stack yields null.
        return (when (val type = dst) {
            Reflection.typeOf(Unit::class.java) ->
                Unit.also(LuaStack::popUnit)

            else -> when {
                // Nil is examined before any type, so a nil on top is taken by popUnit and
                // produces null whatever was requested.
                LuaStack.isNil() -> {
                    LuaStack.popUnit(Unit)
                    null
                }

                Intrinsics.areEqual(type, Reflection.nullableTypeOf(java.lang.Boolean::class.java)) ||
                        Intrinsics.areEqual(type, Reflection.typeOf(java.lang.Boolean.TYPE)) -> {
                    LuaStack.popBoolean(Boolean.Companion)
                }

                Intrinsics.areEqual(type, Reflection.nullableTypeOf(Integer::class.java)) ||
                        Intrinsics.areEqual(type, Reflection.typeOf(java.lang.Integer.TYPE)) -> {
                    LuaStack.popInt(Int.Companion)
                }

                Intrinsics.areEqual(type, Reflection.nullableTypeOf(java.lang.Float::class.java)) ||
                        Intrinsics.areEqual(type, Reflection.typeOf(java.lang.Float.TYPE)) -> {
                    LuaStack.popFloat(Float.Companion)
                }

                Intrinsics.areEqual(type, Reflection.nullableTypeOf(String::class.java)) ||
                        Intrinsics.areEqual(type, Reflection.typeOf(String::class.java)) -> {
                    LuaStack.popString(String.Companion)
                }

                Intrinsics.areEqual(type, Reflection.nullableTypeOf(LuaTable::class.java)) ||
                        Intrinsics.areEqual(type, Reflection.typeOf(LuaTable::class.java)) -> {
                    LuaTable.Companion.pop()
                }

                Intrinsics.areEqual(type, Reflection.nullableTypeOf(LuaReference::class.java)) ||
                        Intrinsics.areEqual(type, Reflection.typeOf(LuaReference::class.java)) -> {
                    LuaReference.Companion.pop()
                }

                // Whether or not typeOf(Integer::class.java) equals the exact Int pair above, its
                // classifier is the one taken from Integer::class.java here, so this test catches
                // it and popInt runs.
                Intrinsics.areEqual(type.classifier, Reflection.nullableTypeOf(Integer::class.java).classifier) -> {
                    LuaStack.popInt(Int.Companion)
                }

                // A Long request is answered with popInt widened by toLong, so it holds at most an
                // Int's range.
                Intrinsics.areEqual(type.classifier, Reflection.nullableTypeOf(java.lang.Long::class.java).classifier) -> {
                    LuaStack.popInt(Int.Companion).toLong()
                }

                Intrinsics.areEqual(type.classifier, Reflection.nullableTypeOf(CharSequence::class.java).classifier) -> {
                    LuaStack.popString(String.Companion)
                }

                Intrinsics.areEqual(type.classifier, Reflection.nullableTypeOf(String::class.java).classifier) -> {
                    LuaStack.popString(String.Companion)
                }

                else -> error("cannot pop: $type")
            }
        }) as Int
    }
}
