/*
 * Reads one value off the shared LuaStack as a nullable Int by walking a fixed if-else expression.
 * The requested KType is compared with Unit first, then the top of the stack is tested for nil,
 * then the type is matched against pairs of nullable and non-null descriptors, and last only its
 * classifier is compared. The requested type is built from typeOf<Int?>() inside invoke, so for a
 * given stack state every call takes the same branch: a nil top gives null, and any other top is
 * read by popInt.
 */
package com.solvodor.core

import kotlin.reflect.typeOf
import n0.LuaReference
import n0.LuaStack
import n0.LuaTable

/** Pops an [Int] or null from [LuaStack], choosing the pop routine by the requested type. */
object BoxedIntPopper : () -> Int? {

    /**
     * Rebuilds every descriptor with typeOf on each call and keeps none between calls, so the only
     * input that changes the chosen branch is the value on top of LuaStack.
     */
    override fun invoke(): Int? {
        val LTypeDescriptorNullableInt = typeOf<Int?>()
        val LClassDescriptorBoolean = typeOf<Boolean?>()
        val LClassDescriptorBooleanPrimitive = typeOf<Boolean>()
        // KType equality includes nullability, so this equals the requested type exactly, and that
        // equality is what makes the Int branch match.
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

        return if (LTypeDescriptorNullableInt == LUnitType) {
            val temp = Unit
            LuaStack.popUnit(temp)
            temp as Int?
        } else if (LuaStack.isNil()) {
            LuaStack.popUnit(Unit)
            null
        } else if (LTypeDescriptorNullableInt == LClassDescriptorBoolean
            || LTypeDescriptorNullableInt == LClassDescriptorBooleanPrimitive) {
            LuaStack.popBoolean(Boolean.Companion) as Int?
        } else if (LTypeDescriptorNullableInt == LClassDescriptorInt
            || LTypeDescriptorNullableInt == LClassDescriptorIntPrimitive) {
            LuaStack.popInt(Int.Companion) as Int?
        } else if (LTypeDescriptorNullableInt == LClassDescriptorFloat
            || LTypeDescriptorNullableInt == LClassDescriptorFloatPrimitive) {
            LuaStack.popFloat(Float.Companion) as Int?
        } else if (LTypeDescriptorNullableInt == LClassDescriptorString
            || LTypeDescriptorNullableInt == LClassDescriptorStringPrimitive) {
            LuaStack.popString(String.Companion) as Int?
        } else if (LTypeDescriptorNullableInt == LClassDescriptorLuaTable
            || LTypeDescriptorNullableInt == LClassDescriptorLuaTablePrimitive) {
            LuaTable.Companion.pop() as Int?
        } else if (LTypeDescriptorNullableInt == LClassDescriptorLuaReference
            || LTypeDescriptorNullableInt == LClassDescriptorLuaReferencePrimitive) {
            LuaReference.Companion.pop() as Int?
        } else {
            // The fallback compares only the classifier, so nullability no longer matters here; a
            // Long request reads an Int and widens it with toLong.
            val LTypeArgument = LTypeDescriptorNullableInt.classifier
            if (LTypeArgument == LClassDescriptorInt.classifier) {
                LuaStack.popInt(Int.Companion) as Int?
            } else if (LTypeArgument == LClassDescriptorLongType.classifier) {
                LuaStack.popInt(Int.Companion).toLong() as Int?
            } else if (LTypeArgument == LClassDescriptorCharSequenceType.classifier) {
                LuaStack.popString(String.Companion) as Int?
            } else if (LTypeArgument == LClassDescriptorStringType.classifier) {
                LuaStack.popString(String.Companion) as Int?
            } else {
                error("cannot pop: $LTypeDescriptorNullableInt")
            }
        }

    }
}
