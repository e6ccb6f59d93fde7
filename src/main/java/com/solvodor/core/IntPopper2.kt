/*
 * Reads one value off the shared LuaStack for a non-null Int request, using a fixed if-else chain
 * that returns from each branch. The steps are a Unit check, a nil check, exact KType matches
 * against nullable and non-null descriptors, and then a classifier-only fallback that throws for
 * unknown types. The request is typeOf<Int>(), so it fails the Unit test. For a non-nil top it
 * then fails the typeOf<Int?>() comparison and matches typeOf<Int>(), which sends control to
 * popInt.
 */
package com.solvodor.core

import kotlin.reflect.typeOf
import n0.LuaReference
import n0.LuaStack
import n0.LuaTable

/** Pops an [Int] from [LuaStack], choosing the pop routine by the requested type. */
object IntPopper2 : () -> Int {

    /**
     * Every descriptor is recreated from typeOf on each call; the stack top is the only thing that
     * changes which branch is chosen.
     */
    override fun invoke(): Int {
        val LTypeDescriptorInt = typeOf<Int>()
        val LClassDescriptorBoolean = typeOf<Boolean?>()
        val LClassDescriptorBooleanPrimitive = typeOf<Boolean>()
        // This is the nullable Int descriptor, so it differs from the non-null request; for this
        // object the Int test matches through its second operand.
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

        if (LTypeDescriptorInt == LUnitType) {
            val temp = Unit
            LuaStack.popUnit(temp)
            return temp as Int
        } else if (LuaStack.isNil()) {
            LuaStack.popUnit(Unit)
            return null as Int
        } else if (LTypeDescriptorInt == LClassDescriptorBoolean
            || LTypeDescriptorInt == LClassDescriptorBooleanPrimitive) {
            return LuaStack.popBoolean(Boolean.Companion) as Int
        } else if (LTypeDescriptorInt == LClassDescriptorInt
            || LTypeDescriptorInt == LClassDescriptorIntPrimitive) {
            return LuaStack.popInt(Int.Companion) as Int
        } else if (LTypeDescriptorInt == LClassDescriptorFloat
            || LTypeDescriptorInt == LClassDescriptorFloatPrimitive) {
            return LuaStack.popFloat(Float.Companion) as Int
        } else if (LTypeDescriptorInt == LClassDescriptorString
            || LTypeDescriptorInt == LClassDescriptorStringPrimitive) {
            return LuaStack.popString(String.Companion) as Int
        } else if (LTypeDescriptorInt == LClassDescriptorLuaTable
            || LTypeDescriptorInt == LClassDescriptorLuaTablePrimitive) {
            return LuaTable.Companion.pop() as Int
        } else if (LTypeDescriptorInt == LClassDescriptorLuaReference
            || LTypeDescriptorInt == LClassDescriptorLuaReferencePrimitive) {
            return LuaReference.Companion.pop() as Int
        } else {
            val LTypeArgument = LTypeDescriptorInt.classifier
            if (LTypeArgument == LClassDescriptorInt.classifier) {
                return LuaStack.popInt(Int.Companion) as Int
            } else if (LTypeArgument == LClassDescriptorLongType.classifier) {
                return LuaStack.popInt(Int.Companion).toLong() as Int
            } else if (LTypeArgument == LClassDescriptorCharSequenceType.classifier) {
                return LuaStack.popString(String.Companion) as Int
            } else if (LTypeArgument == LClassDescriptorStringType.classifier) {
                return LuaStack.popString(String.Companion) as Int
            } else {
                // Reached only when neither the exact types nor the classifiers match; the message
                // embeds the string form of the requested type.
                throw IllegalStateException("cannot pop: $LTypeDescriptorInt")
            }
        }

    }
}
