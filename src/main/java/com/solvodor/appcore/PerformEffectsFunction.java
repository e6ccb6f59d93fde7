/*
 * Binds one ScoringActivity's performEffects as a one-argument Kotlin function that adapters can
 * call with an effects table. It goes through applyEffects because performEffects is private, and
 * it always returns Unit.
 */
package com.solvodor.appcore;

import app.atrium.LuaTable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class PerformEffectsFunction extends FunctionReferenceImpl implements Function1 {

	PerformEffectsFunction(Object receiver) {
		super(1, receiver, ScoringActivity.class, "performEffects", "performEffects(Lapp/atrium/LuaTable;)V", 0);
	}

	@Override
	public Object invoke(Object luaTable) {
		invoke((LuaTable) luaTable);
		return Unit.INSTANCE;
	}

	public final void invoke(LuaTable luaTable) {
		ScoringActivity.applyEffects((ScoringActivity) receiver, luaTable);
	}
}
