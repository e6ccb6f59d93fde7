/*
 * Removes one value from the shared LuaStack for a Unit request. The requested KType and LUnitType
 * are both typeOf<Unit>(), so the first test of the if-else expression succeeds whatever the stack
 * holds. popUnit is called with the Unit instance, and that same instance is the result. Any top
 * value, including nil, goes through that one popUnit call rather than through the nil test or the
 * typed branches.
 */
package com.solvodor.core

import kotlin.reflect.typeOf
import n0.LuaReference
import n0.LuaStack
import n0.LuaTable

/** Pops a [Unit] from [LuaStack], choosing the pop routine by the requested type. */
object UnitPopperSecond : () -> Unit {

    /**
     * Builds the descriptors afresh on each call; the comparison with LUnitType does not depend on
     * the contents of the stack.
     */
    override fun invoke(): Unit {

        // Both this and LUnitType come from typeOf<Unit>(), so they compare equal and the first
        // branch is the one taken.
        val LTypeDescriptorUnit = typeOf<Unit>()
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

        return if (LTypeDescriptorUnit == LUnitType) {
            // The same Unit instance is passed to popUnit and then returned, so callers receive
            // Unit once popUnit has handled the stack top.
            val temp = Unit
            LuaStack.popUnit(temp)
            temp as Unit
        } else if (LuaStack.isNil()) {
            LuaStack.popUnit(Unit)
            null as Unit
        } else if (LTypeDescriptorUnit == LClassDescriptorBoolean
            || LTypeDescriptorUnit == LClassDescriptorBooleanPrimitive) {
            LuaStack.popBoolean(Boolean.Companion) as Unit
        } else if (LTypeDescriptorUnit == LClassDescriptorInt
            || LTypeDescriptorUnit == LClassDescriptorIntPrimitive) {
            LuaStack.popInt(Int.Companion) as Unit
        } else if (LTypeDescriptorUnit == LClassDescriptorFloat
            || LTypeDescriptorUnit == LClassDescriptorFloatPrimitive) {
            LuaStack.popFloat(Float.Companion) as Unit
        } else if (LTypeDescriptorUnit == LClassDescriptorString
            || LTypeDescriptorUnit == LClassDescriptorStringPrimitive) {
            LuaStack.popString(String.Companion) as Unit
        } else if (LTypeDescriptorUnit == LClassDescriptorLuaTable
            || LTypeDescriptorUnit == LClassDescriptorLuaTablePrimitive) {
            LuaTable.Companion.pop() as Unit
        } else if (LTypeDescriptorUnit == LClassDescriptorLuaReference
            || LTypeDescriptorUnit == LClassDescriptorLuaReferencePrimitive) {
            LuaReference.Companion.pop() as Unit
        } else {
            // The classifier fallback follows the other poppers: Int and Long classifiers read
            // through popInt, CharSequence and String through popString, and anything else raises
            // IllegalStateException through error.
            val LTypeArgument = LTypeDescriptorUnit.classifier
            if (LTypeArgument == LClassDescriptorInt.classifier) {
                LuaStack.popInt(Int.Companion) as Unit
            } else if (LTypeArgument == LClassDescriptorLongType.classifier) {
                LuaStack.popInt(Int.Companion).toLong() as Unit
            } else if (LTypeArgument == LClassDescriptorCharSequenceType.classifier) {
                LuaStack.popString(String.Companion) as Unit
            } else if (LTypeArgument == LClassDescriptorStringType.classifier) {
                LuaStack.popString(String.Companion) as Unit
            } else {
                error("cannot pop: $LTypeDescriptorUnit")
            }
        }

    }
}
