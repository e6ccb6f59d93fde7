/*
 * Reads one value off the shared LuaStack as a nullable String through one if-else expression
 * whose value is returned. The requested KType is compared with Unit, then a nil top is turned
 * into null, and then exact matches against nullable and non-null descriptors pick a pop routine,
 * with a classifier-only fallback ending in error. The request is typeOf<String?>(), so a non-nil
 * top skips the Boolean, Int and Float tests and matches the nullable String descriptor, which
 * sends control to popString.
 */
package com.solvodor.core

import kotlin.reflect.typeOf
import n0.LuaReference
import n0.LuaStack
import n0.LuaTable

/** Pops a [String] or null from [LuaStack], choosing the pop routine by the requested type. */
object StringValuePopper2 : () -> String? {

    /**
     * Builds every descriptor with typeOf on each call; nothing is cached on the object.
     */
    override fun invoke(): String? {

        // This nullable String request equals LClassDescriptorString and
        // LClassDescriptorStringType; the first of these decides the branch because the
        // exact-match tests run before the classifier fallback.
        val LTypeDescriptorNullableString = typeOf<String?>()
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

        return if (LTypeDescriptorNullableString == LUnitType) {
            val temp = Unit
            LuaStack.popUnit(temp)
            temp as String?
        } else if (LuaStack.isNil()) {
            LuaStack.popUnit(Unit)
            null
        } else if (LTypeDescriptorNullableString == LClassDescriptorBoolean
            || LTypeDescriptorNullableString == LClassDescriptorBooleanPrimitive) {
            LuaStack.popBoolean(Boolean.Companion) as String?
        } else if (LTypeDescriptorNullableString == LClassDescriptorInt
            || LTypeDescriptorNullableString == LClassDescriptorIntPrimitive) {
            LuaStack.popInt(Int.Companion) as String?
        } else if (LTypeDescriptorNullableString == LClassDescriptorFloat
            || LTypeDescriptorNullableString == LClassDescriptorFloatPrimitive) {
            LuaStack.popFloat(Float.Companion) as String?
        } else if (LTypeDescriptorNullableString == LClassDescriptorString
            || LTypeDescriptorNullableString == LClassDescriptorStringPrimitive) {
            LuaStack.popString(String.Companion) as String?
        } else if (LTypeDescriptorNullableString == LClassDescriptorLuaTable
            || LTypeDescriptorNullableString == LClassDescriptorLuaTablePrimitive) {
            LuaTable.Companion.pop() as String?
        } else if (LTypeDescriptorNullableString == LClassDescriptorLuaReference
            || LTypeDescriptorNullableString == LClassDescriptorLuaReferencePrimitive) {
            LuaReference.Companion.pop() as String?
        } else {
            // The fallback compares only KClass values, so String and String? share a classifier,
            // and CharSequence has its own popString branch.
            val LTypeArgument = LTypeDescriptorNullableString.classifier
            if (LTypeArgument == LClassDescriptorInt.classifier) {
                LuaStack.popInt(Int.Companion) as String?
            } else if (LTypeArgument == LClassDescriptorLongType.classifier) {
                LuaStack.popInt(Int.Companion).toLong() as String?
            } else if (LTypeArgument == LClassDescriptorCharSequenceType.classifier) {
                LuaStack.popString(String.Companion) as String?
            } else if (LTypeArgument == LClassDescriptorStringType.classifier) {
                LuaStack.popString(String.Companion) as String?
            } else {
                error("cannot pop: $LTypeDescriptorNullableString")
            }
        }

    }
}
