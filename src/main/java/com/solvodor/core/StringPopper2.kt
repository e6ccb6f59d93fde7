/*
 * Reads one value off the shared LuaStack for a non-null String request. The fixed if-else chain
 * returns from each branch: a Unit check, a nil check, exact KType matches against nullable and
 * non-null descriptors, and then a classifier-only comparison that ends in IllegalStateException.
 * The request is typeOf<String>(), so a non-nil top fails the Boolean, Int and Float tests and
 * fails typeOf<String?>(). It then matches typeOf<String>(), so popString provides the value.
 */
package com.solvodor.core

import kotlin.reflect.typeOf
import n0.LuaReference
import n0.LuaStack
import n0.LuaTable

/** Pops a [String] from [LuaStack], choosing the pop routine by the requested type. */
object StringPopper2 : () -> String {

    /**
     * Descriptors are recreated by typeOf on each call; only the stack top varies between calls.
     */
    override fun invoke(): String {

        // Non-null String request; KType equality counts nullability, so of the two String
        // descriptors it equals only LClassDescriptorStringPrimitive.
        val LTypeDescriptorString = typeOf<String>()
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

        if (LTypeDescriptorString == LUnitType) {
            val temp = Unit
            LuaStack.popUnit(temp)
            return temp as String
        } else if (LuaStack.isNil()) {
            LuaStack.popUnit(Unit)
            return null as String
        } else if (LTypeDescriptorString == LClassDescriptorBoolean
            || LTypeDescriptorString == LClassDescriptorBooleanPrimitive) {
            return LuaStack.popBoolean(Boolean.Companion) as String
        } else if (LTypeDescriptorString == LClassDescriptorInt
            || LTypeDescriptorString == LClassDescriptorIntPrimitive) {
            return LuaStack.popInt(Int.Companion) as String
        } else if (LTypeDescriptorString == LClassDescriptorFloat
            || LTypeDescriptorString == LClassDescriptorFloatPrimitive) {
            return LuaStack.popFloat(Float.Companion) as String
        } else if (LTypeDescriptorString == LClassDescriptorString
            || LTypeDescriptorString == LClassDescriptorStringPrimitive) {
            return LuaStack.popString(String.Companion) as String
        } else if (LTypeDescriptorString == LClassDescriptorLuaTable
            || LTypeDescriptorString == LClassDescriptorLuaTablePrimitive) {
            return LuaTable.Companion.pop() as String
        } else if (LTypeDescriptorString == LClassDescriptorLuaReference
            || LTypeDescriptorString == LClassDescriptorLuaReferencePrimitive) {
            return LuaReference.Companion.pop() as String
        } else {
            // Classifier fallback: CharSequence and String are separate classifiers, so each has
            // its own popString branch, and nullability is ignored at this level.
            val LTypeArgument = LTypeDescriptorString.classifier
            if (LTypeArgument == LClassDescriptorInt.classifier) {
                return LuaStack.popInt(Int.Companion) as String
            } else if (LTypeArgument == LClassDescriptorLongType.classifier) {
                return LuaStack.popInt(Int.Companion).toLong() as String
            } else if (LTypeArgument == LClassDescriptorCharSequenceType.classifier) {
                return LuaStack.popString(String.Companion) as String
            } else if (LTypeArgument == LClassDescriptorStringType.classifier) {
                return LuaStack.popString(String.Companion) as String
            } else {
                // Thrown only when no exact type and no classifier matches; the message carries
                // the requested type.
                throw IllegalStateException("cannot pop: $LTypeDescriptorString")
            }
        }

    }
}
