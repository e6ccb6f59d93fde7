/*
 * Runs a screen whose title, dismiss button and element list come from the Lua "scoring" module;
 * onCreate calls init! before reading any of these, and onDestroy calls free!. Effects tables,
 * from an element through the adapter callback or from the dismiss table's "effects", all go
 * through performEffects, which acts on each entry's "kind". The static reloadAtrium callback must
 * be set through Companion before any reload-atrium effect runs, or reading it throws.
 */
package com.solvodor.appcore;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atrium.ElementsAdapter;
import app.atrium.LayoutIds;
import app.atrium.LuaTable;
import app.atrium.ViewIds;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScoringActivity extends AppCompatActivity {

	public static final Companion Companion = new Companion(null);
	public static Function0 reloadAtrium;
	/**
	 * Built along with the activity, so each element's effects reach this instance's
	 * performEffects.
	 */
	private final ElementsAdapter elementsAdapter = new ElementsAdapter(new PerformEffectsFunction(this));

	// Lets PerformEffectsFunction reach the private performEffects.
	public static final void applyEffects(ScoringActivity activity, LuaTable effects) {
		activity.performEffects(effects);
	}

	private final void performEffects(LuaTable effects) {
		// A missing "effects" entry on the dismiss table arrives here as null and does nothing.
		if (effects == null) {
			return;
		}
		// Effects run in the order the query yields them. An unknown kind throws partway through,
		// after the earlier effects have already run.
		for (Object item : LuaKt.queryTable(effects, LuaTableFunction.INSTANCE)) {
			LuaTable effect = (LuaTable) item;
			String kind = LuaKt.getStringFromTable(effect, "kind");
			// Dispatch is on the hash first, then confirmed with equals. A kind that matches no
			// hash, or matches a hash but differs in text, throws IllegalStateException.
			int hashCode = kind.hashCode();
			if (hashCode != -1237532554) {
				if (hashCode != 1671672458) {
					if (hashCode == 1892087641 && kind.equals("enable-zen")) {
						LuaKt.callForVoid("scoring", "enable-zen!");
						continue;
					}
					throw new IllegalStateException("unknown effect kind: " + kind);
				}
				if (kind.equals("dismiss")) {
					// finish does not stop the loop, so any effects after dismiss still run.
					finish();
					continue;
				}
				throw new IllegalStateException("unknown effect kind: " + kind);
			}
			if (kind.equals("reload-atrium")) {
				ScoringActivity.Companion.getReloadAtrium().invoke();
				continue;
			}
			throw new IllegalStateException("unknown effect kind: " + kind);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_scoring);
		LuaKt.callForVoid("scoring", "init!");
		// Only the title is used here; the effects are fetched again on each tap in
		// onOptionsItemSelected.
		LuaTable dismiss = LuaKt.callForTable("scoring", "dismiss");
		String dismissTitle = LuaKt.getStringFromTable(dismiss, "title");
		ActionBar actionBar = getSupportActionBar();
		// Throws if the theme provides no action bar, which the close button needs.
		Intrinsics.checkNotNull(actionBar);
		actionBar.setHomeAsUpIndicator(android.R.drawable.ic_menu_close_clear_cancel);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeActionContentDescription(dismissTitle);
		setTitle(LuaKt.callForString("scoring", "title"));
		RecyclerView elementsRecycler = findViewById(ViewIds.elements_view);
		elementsRecycler.setLayoutManager(new LinearLayoutManager(this));
		elementsRecycler.setAdapter(this.elementsAdapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LuaKt.callForVoid("scoring", "free!");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		// The home button shows the close icon set in onCreate. Tapping it runs the dismiss
		// effects instead of navigating up, and the tap counts as handled even when there are no
		// effects.
		if (item.getItemId() == android.R.id.home) {
			LuaTable dismiss = LuaKt.callForTable("scoring", "dismiss");
			LuaTable effects = LuaKt.getTableOrNull(dismiss, "effects");
			performEffects(effects);
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		public final Function0 getReloadAtrium() {
			Function0 callback = ScoringActivity.reloadAtrium;
			if (callback != null) {
				return callback;
			}
			// This always throws, naming reloadAtrium, so the return below is never reached.
			Intrinsics.throwUninitializedPropertyAccessException("reloadAtrium");
			return null;
		}

		public final void setReloadAtrium(Function0 callback) {
			ScoringActivity.reloadAtrium = callback;
		}
	}
}
