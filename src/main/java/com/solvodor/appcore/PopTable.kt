/*
 * Pops one value and returns it as a nullable LuaTable, with the when chain that the Pop objects
 * in this package share. The fixed type is nullableTypeOf(LuaTable), equal to the first clause of
 * the LuaTable branch, so a non-nil value is produced by LuaTable.Companion.pop(). A nil is
 * consumed by popUnit and the result is null, which the nullable cast accepts. PopTableChecked
 * runs the same chain with the non-null type, where that nil instead ends in a failed cast.
 */
package com.solvodor.appcore

import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection

import kotlin.reflect.KType

object PopTable : Lambda<LuaTable?>(0), Function0<LuaTable?> {
    override fun invoke(): LuaTable? {
        // The nullable form matches by KType equality, so only the first LuaTable clause applies
        // to it.
        var type: KType = Reflection.nullableTypeOf(LuaTable::class.java)
        var value: Any? = null
        when {
            Intrinsics.areEqual(type, Reflection.typeOf(Unit::class.java)) -> {
                value = Unit
                LuaKt.popUnit(Unit)
            }
            // A nil value is discarded and yields null
            LuaKt.isNil() -> LuaKt.popUnit(Unit)
            Intrinsics.areEqual(type, Reflection.nullableTypeOf(java.lang.Boolean::class.java)) ||
                    Intrinsics.areEqual(type, Reflection.typeOf(Boolean::class.java)) -> value = LuaKt.popBoolean(Boolean.Companion)
            Intrinsics.areEqual(type, Reflection.nullableTypeOf(Integer::class.java)) ||
                    Intrinsics.areEqual(type, Reflection.typeOf(Int::class.java)) -> value = LuaKt.popInt(Int.Companion)
            Intrinsics.areEqual(type, Reflection.nullableTypeOf(java.lang.Float::class.java)) ||
                    Intrinsics.areEqual(type, Reflection.typeOf(Float::class.java)) -> value = LuaKt.popFloat(Float.Companion)
            Intrinsics.areEqual(type, Reflection.nullableTypeOf(String::class.java)) ||
                    Intrinsics.areEqual(type, Reflection.typeOf(String::class.java)) -> value = LuaKt.popString(String.Companion)
            // Reached only for a non-nil value, since the nil check comes earlier in the chain.
            Intrinsics.areEqual(type, Reflection.nullableTypeOf(LuaTable::class.java)) ||
                    Intrinsics.areEqual(type, Reflection.typeOf(LuaTable::class.java))  -> value = LuaTable.Companion.pop()
            Intrinsics.areEqual(type, Reflection.nullableTypeOf(LuaReference::class.java)) ||
                    Intrinsics.areEqual(type, Reflection.typeOf(LuaReference::class.java)) ->value = LuaReference.Companion.pop()
            else -> {
                value = when {
                    Intrinsics.areEqual(type.classifier, Reflection.nullableTypeOf(Integer::class.java).classifier) -> LuaKt.popInt(Int.Companion)
                    Intrinsics.areEqual(type.classifier, Reflection.nullableTypeOf(java.lang.Long::class.java).classifier) -> LuaKt.popInt(Int.Companion).toLong()
                    Intrinsics.areEqual(type.classifier, Reflection.nullableTypeOf(CharSequence::class.java).classifier) -> LuaKt.popString(String.Companion)
                    Intrinsics.areEqual(type.classifier, Reflection.nullableTypeOf(String::class.java).classifier) -> LuaKt.popString(String.Companion)
                    else -> throw IllegalStateException("cannot pop: $type")
                }
            }
        }
        // The cast admits null, so the nil case returns null.
        return value as LuaTable?
    }
}
