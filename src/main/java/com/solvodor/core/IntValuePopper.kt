/*
 * Decides how to read a non-null Int from the shared LuaStack with a single if-else expression
 * whose value is returned. The requested type is compared with Unit, the stack top is tested for
 * nil, and then exact KType matches are tried before a classifier-only fallback. With the request
 * fixed at typeOf<Int>(), a non-nil top passes over the Unit and Boolean tests and matches the
 * non-null Int descriptor, so popInt supplies the value.
 */
package com.solvodor.core

import kotlin.reflect.typeOf
import n0.LuaReference
import n0.LuaStack
import n0.LuaTable

/** Pops an [Int] from [LuaStack], choosing the pop routine by the requested type. */
object IntValuePopper : () -> Int {

    /**
     * All KType values are rebuilt on each call and nothing is stored on the object, so calls
     * share no state except LuaStack itself.
     */
    override fun invoke(): Int {
        val LTypeDescriptorInt = typeOf<Int>()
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

        return if (LTypeDescriptorInt == LUnitType) {
            val temp = Unit
            LuaStack.popUnit(temp)
            temp as Int
        } else if (LuaStack.isNil()) {
            LuaStack.popUnit(Unit)
            null as Int
        } else if (LTypeDescriptorInt == LClassDescriptorBoolean
            || LTypeDescriptorInt == LClassDescriptorBooleanPrimitive) {
            LuaStack.popBoolean(Boolean.Companion) as Int
        } else if (LTypeDescriptorInt == LClassDescriptorInt
            || LTypeDescriptorInt == LClassDescriptorIntPrimitive) {
            LuaStack.popInt(Int.Companion) as Int
        } else if (LTypeDescriptorInt == LClassDescriptorFloat
            || LTypeDescriptorInt == LClassDescriptorFloatPrimitive) {
            LuaStack.popFloat(Float.Companion) as Int
        } else if (LTypeDescriptorInt == LClassDescriptorString
            || LTypeDescriptorInt == LClassDescriptorStringPrimitive) {
            LuaStack.popString(String.Companion) as Int
        } else if (LTypeDescriptorInt == LClassDescriptorLuaTable
            || LTypeDescriptorInt == LClassDescriptorLuaTablePrimitive) {
            LuaTable.Companion.pop() as Int
        } else if (LTypeDescriptorInt == LClassDescriptorLuaReference
            || LTypeDescriptorInt == LClassDescriptorLuaReferencePrimitive) {
            LuaReference.Companion.pop() as Int
        } else {
            // Classifier comparison ignores nullability: Int and Int? both map to Int::class, and
            // a Long classifier widens the popped Int with toLong.
            val LTypeArgument = LTypeDescriptorInt.classifier
            if (LTypeArgument == LClassDescriptorInt.classifier) {
                LuaStack.popInt(Int.Companion) as Int
            } else if (LTypeArgument == LClassDescriptorLongType.classifier) {
                LuaStack.popInt(Int.Companion).toLong() as Int
            } else if (LTypeArgument == LClassDescriptorCharSequenceType.classifier) {
                LuaStack.popString(String.Companion) as Int
            } else if (LTypeArgument == LClassDescriptorStringType.classifier) {
                LuaStack.popString(String.Companion) as Int
            } else {
                // error throws IllegalStateException with the requested type in its message when
                // no branch applies.
                error("cannot pop: $LTypeDescriptorInt")
            }
        }

    }
}
