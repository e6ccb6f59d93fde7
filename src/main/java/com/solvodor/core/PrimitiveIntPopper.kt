/*
 * Chooses how to take a non-null Int off the shared LuaStack through an if-else chain with a
 * return in each branch. The order is fixed: a Unit comparison, a nil test on the stack top, exact
 * KType tests against nullable and non-null descriptors for Boolean, Int, Float, String, LuaTable
 * and LuaReference, and then a classifier comparison that ends in IllegalStateException. For this
 * object the request is typeOf<Int>(), so a non-nil top is read by popInt through the non-null Int
 * test.
 */
package com.solvodor.core

import kotlin.reflect.typeOf
import n0.LuaReference
import n0.LuaStack
import n0.LuaTable

/** Pops an [Int] from [LuaStack], choosing the pop routine by the requested type. */
object PrimitiveIntPopper : () -> Int {
    /**
     * Each call builds all descriptors afresh with typeOf, so the result depends only on the
     * current top of LuaStack.
     */
    override fun invoke(): Int {
        // Holds typeOf<Int>(), the non-null type, so it differs from LClassDescriptorInt (Int?)
        // and equals LClassDescriptorIntPrimitive, which selects popInt.
        val LTypeDescriptorNullableInt = typeOf<Int>()
        val LClassDescriptorBoolean = typeOf<Boolean?>()
        val LClassDescriptorBooleanPrimitive = typeOf<Boolean>()
        val LClassDescriptorInt = typeOf<Int?>()
        val LClassDescriptorIntPrimitive = typeOf<Int>()
        val LClassDescriptorFloat = typeOf<Float?>()
        val LClassDescriptorFloatPrimitive = typeOf<Float>()
        val LClassDescriptorString = typeOf<String?>()
        val LClassDescriptorStringPrimitive = typeOf<String>()
        val LClassDescriptorLongType = typeOf<Long?>()
        val LClassDescriptorCharSequenceType = typeOf<CharSequence?>()
        val LClassDescriptorStringType = typeOf<String?>()
        val LClassDescriptorLuaTable = typeOf<LuaTable?>()
        val LClassDescriptorLuaTablePrimitive = typeOf<LuaTable>()
        val LClassDescriptorLuaReference = typeOf<LuaReference?>()
        val LClassDescriptorLuaReferencePrimitive = typeOf<LuaReference>()
        val LUnitType = typeOf<Unit>()

        if (LTypeDescriptorNullableInt == LUnitType) {
            val temp = Unit
            LuaStack.popUnit(temp)
            return temp as Int
        } else if (LuaStack.isNil()) {
            LuaStack.popUnit(Unit)
            return null as Int
        } else if (LTypeDescriptorNullableInt == LClassDescriptorBoolean
            || LTypeDescriptorNullableInt == LClassDescriptorBooleanPrimitive) {
            return LuaStack.popBoolean(Boolean.Companion) as Int
        } else if (LTypeDescriptorNullableInt == LClassDescriptorInt
            || LTypeDescriptorNullableInt == LClassDescriptorIntPrimitive) {
            return LuaStack.popInt(Int.Companion) as Int
        } else if (LTypeDescriptorNullableInt == LClassDescriptorFloat
            || LTypeDescriptorNullableInt == LClassDescriptorFloatPrimitive) {
            return LuaStack.popFloat(Float.Companion) as Int
        } else if (LTypeDescriptorNullableInt == LClassDescriptorString
            || LTypeDescriptorNullableInt == LClassDescriptorStringPrimitive) {
            return LuaStack.popString(String.Companion) as Int
        } else if (LTypeDescriptorNullableInt == LClassDescriptorLuaTable
            || LTypeDescriptorNullableInt == LClassDescriptorLuaTablePrimitive) {
            return LuaTable.Companion.pop() as Int
        } else if (LTypeDescriptorNullableInt == LClassDescriptorLuaReference
            || LTypeDescriptorNullableInt == LClassDescriptorLuaReferencePrimitive) {
            return LuaReference.Companion.pop() as Int
        } else {
            // The fallback compares the KClass only, so Int and Int? requests land together; a
            // Long classifier pops an Int and widens it with toLong.
            val LTypeArgument = LTypeDescriptorNullableInt.classifier
            if (LTypeArgument == LClassDescriptorInt.classifier) {
                return LuaStack.popInt(Int.Companion) as Int
            } else if (LTypeArgument == LClassDescriptorLongType.classifier) {
                return LuaStack.popInt(Int.Companion).toLong() as Int
            } else if (LTypeArgument == LClassDescriptorCharSequenceType.classifier) {
                return LuaStack.popString(String.Companion) as Int
            } else if (LTypeArgument == LClassDescriptorStringType.classifier) {
                return LuaStack.popString(String.Companion) as Int
            } else {
                throw IllegalStateException("cannot pop: $LTypeDescriptorNullableInt")
            }
        }
    }
}
