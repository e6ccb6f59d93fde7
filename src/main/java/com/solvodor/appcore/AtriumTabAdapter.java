/*
 * Supplies the section rows for one tab by asking the Lua "atrium" module how many sections the
 * tab has, then fetching each section's table whenever a row is bound. Each bound row gets three
 * parts from that table: a background view, a header list backed by a new SectionHeaderAdapter,
 * and a horizontal item grid backed by a new AtriumAdapter that receives performEffects. Adapters
 * created for a position are stored in two maps keyed by position, so callers can reach the
 * adapters last bound there.
 */
package com.solvodor.appcore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.atrium.AtriumAdapter;
import app.atrium.LayoutIds;
import app.atrium.LuaResources;
import app.atrium.LuaTable;
import app.atrium.SectionHeaderAdapter;
import app.atrium.ViewIds;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AtriumTabAdapter extends RecyclerView.Adapter<AtriumTabAdapter.SectionViewHolder> {
	public static final class SectionViewHolder extends RecyclerView.ViewHolder {
		public SectionViewHolder(View view) {
			super(view);
		}
	}

	private final int tabIndex;
	/**
	 * Passed unchanged to every AtriumAdapter this class creates.
	 */
	private final Function1 performEffects;
	/**
	 * This class only adds or overwrites entries, so a position keeps the adapter from its latest
	 * bind.
	 */
	private final HashMap headerAdapters;
	private final HashMap itemAdapters;

	public AtriumTabAdapter(int tabIndex, Function1 performEffects) {
		super();
		this.tabIndex = tabIndex;
		this.performEffects = performEffects;
		this.headerAdapters = new HashMap();
		this.itemAdapters = new HashMap();
	}

	public final HashMap getHeaderAdapters() {
		return this.headerAdapters;
	}

	public final HashMap getItemAdapters() {
		return this.itemAdapters;
	}

	public void bindSection(SectionViewHolder viewHolder, int position) {
		// The table is fetched on every bind and never cached, so a rebind reflects the current
		// Lua state.
		LuaTable table = LuaKt.callForTable("atrium", "section", this.tabIndex, position);
		View sectionView = viewHolder.itemView;
		LuaTable background = LuaKt.getTableOrNull(table, "background");
		View backgroundView = sectionView.findViewById(ViewIds.background_view);
		// Views are recycled, so the else branch is needed to hide a background left visible by an
		// earlier section.
		if (background != null) {
			backgroundView.setVisibility(View.VISIBLE);
			backgroundView.setBackgroundColor(LuaResources.color(background, "color"));
			backgroundView.setAlpha(LuaKt.getFloatFromTable(background, "opacity"));
		} else {
			backgroundView.setVisibility(View.GONE);
		}
		RecyclerView headerRecycler = sectionView.findViewById(ViewIds.header_view);
		SectionHeaderAdapter headerAdapter = new SectionHeaderAdapter(this.tabIndex, position);
		this.headerAdapters.put(Integer.valueOf(position), headerAdapter);
		headerRecycler.setLayoutManager(new LinearLayoutManager(sectionView.getContext()));
		headerRecycler.setAdapter(headerAdapter);
		RecyclerView itemsRecycler = sectionView.findViewById(ViewIds.items_view);
		// Only an explicit true turns paging on; nil and false both take the else branch.
		if (Intrinsics.areEqual(LuaKt.getBooleanOrNilFromTable(table, "paging"), Boolean.TRUE)) {
			// A recycled view may already carry a helper, and a second one cannot attach while a
			// fling listener is set.
			if (itemsRecycler.getOnFlingListener() == null) {
				new PagerSnapHelper().attachToRecyclerView(itemsRecycler);
			}
		} else if (itemsRecycler.getOnFlingListener() instanceof PagerSnapHelper) {
			// Detaches the snap helper left over from a paging section that used this view before,
			// its scroll listener along with its fling listener.
			((PagerSnapHelper) itemsRecycler.getOnFlingListener()).attachToRecyclerView(null);
		}
		AtriumAdapter itemAdapter = new AtriumAdapter(this.tabIndex, position, this.performEffects);
		this.itemAdapters.put(Integer.valueOf(position), itemAdapter);
		itemsRecycler.setAdapter(itemAdapter);
		Context context = itemsRecycler.getContext();
		// rows is the span count of a horizontal grid. For example, 7
		// items with rows 3 fill columns of 3, 3 and 1.
		int rows = LuaKt.getIntFromTable(table, "rows");
		itemsRecycler.setLayoutManager(new GridLayoutManager(context, rows, RecyclerView.HORIZONTAL, false) {
			// Gives every item the section's "item-width", when one is set.
			@Override
			public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
				if (lp == null) return false;
				// The width comes from the table captured at bind time. With no width set, lp
				// keeps the width it already had.
				Integer itemWidth = LuaKt.getIntegerFromTable(table, "item-width");
				if (itemWidth != null) {
					lp.width = itemWidth.intValue();
				}
				return true;
			}
		});
	}

	@Override
	public SectionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// attachToRoot is false because the RecyclerView attaches the view itself.
		View sectionView = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.atrium_section, viewGroup, false);
		return new SectionViewHolder(sectionView);
	}

	@Override
	public int getItemCount() {
		// The count must agree with the sections that bindSection asks Lua for at each position.
		return LuaKt.callForInt("atrium", "count-sections", this.tabIndex);
	}

	@Override
	public void onBindViewHolder(SectionViewHolder viewHolder, int position) {
		bindSection(viewHolder, position);
	}
}
