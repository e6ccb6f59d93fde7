/*
 * Gives a full row (spanCount columns) to each position below adapter.itemCount() and a single
 * column to the rest.
 */
package com.solvodor.core

import androidx.recyclerview.widget.GridLayoutManager

import n0.ItemCounter

class AtriumGridSpanLookup(
    private val adapter: ItemCounter,
    private val spanCount: Int
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int) = if (position < adapter.itemCount()) spanCount else 1
}
