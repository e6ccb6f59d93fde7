/*
 * Exposes LuaKt.getRequiredTable as a shared two-argument Kotlin function object, so it can be
 * handed to LuaKt.queryTable in ScoringActivity.performEffects.
 */
package com.solvodor.appcore;

import app.atrium.LuaTable;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class LuaTableFunction extends FunctionReferenceImpl implements Function2 {

	public static final LuaTableFunction INSTANCE = new LuaTableFunction();

	LuaTableFunction() {
		// Describes the target for Kotlin reflection: arity 2, owner LuaKt, name and JVM
		// signature.
		super(2, LuaKt.class, "getRequiredTable", "getRequiredTable(Lapp/atrium/LuaTable;Ljava/lang/Object;)Lapp/atrium/LuaTable;", 1);
	}

	@Override
	public Object invoke(Object luaTable, Object key) {
		// Forwards the table and key to LuaKt.getRequiredTable; the first argument must be a LuaTable.
		return invoke((LuaTable) luaTable, key);
	}

	public final LuaTable invoke(LuaTable table, Object key) {
		return LuaKt.getRequiredTable(table, key);
	}
}
