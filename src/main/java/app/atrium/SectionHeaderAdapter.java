/*
 * Supplies one header row to a RecyclerView, with the row's text and opacity taken from Lua. Each
 * bind calls the atrium module's section function with this adapter's section and variant numbers
 * plus "header". A non-nil table fills title, subtitle and alpha; a nil result hides both text
 * views.
 */
package app.atrium;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvodor.appcore.LuaKt;

import kotlin.jvm.internal.Intrinsics;

public final class SectionHeaderAdapter extends RecyclerView.Adapter<SectionHeaderAdapter.HeaderViewHolder> {
    /**
     * Passed unchanged to Lua on every bind to pick which header is fetched.
     */
    private final int section;
    private final int variant;

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    public SectionHeaderAdapter(int section, int variant) {
        this.section = section;
        this.variant = variant;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Always one row, whatever Lua returns; a missing header hides the text instead of
        // removing the row.
        return 1;
    }

    // The view type doubles as the layout resource to inflate
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // onCreateViewHolder inflates its view-type argument directly, so this id must be a layout
        // resource.
        return LayoutIds.sectionHeader;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(HeaderViewHolder headerViewHolder, int i) {
        Intrinsics.checkNotNullParameter(headerViewHolder, "viewHolder");
        // Queried on every bind, so a rebind reflects the current Lua state; null means Lua
        // returned nil.
        LuaTable table = LuaKt.callForTableOrNil("atrium", "section", Integer.valueOf(this.section), Integer.valueOf(this.variant), "header");
        View headerView = headerViewHolder.itemView;
        TextView titleView = headerView.findViewById(R.id.title_view);
        Intrinsics.checkNotNullExpressionValue(titleView, "headerView.findViewById(R.id.title_view)");
        TextView subtitleView = headerView.findViewById(R.id.subtitle_view);
        Intrinsics.checkNotNullExpressionValue(subtitleView, "headerView.findViewById(R.id.subtitle_view)");
        if (table != null) {
            // A recycled row may have been hidden by a section without a header.
            titleView.setVisibility(View.VISIBLE);
            subtitleView.setVisibility(View.VISIBLE);
            titleView.setText(LuaKt.getStringFromTable(table, "title"));
            subtitleView.setText(LuaKt.getStringFromTable(table, "subtitle"));
            // The float is applied to the whole row view, title and subtitle together.
            headerView.setAlpha(LuaKt.getFloatFromTable(table, "opacity"));
            return;
        }
        // Both text views are hidden when there is no header table.
        titleView.setVisibility(View.GONE);
        subtitleView.setVisibility(View.GONE);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public HeaderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        // attachToRoot is false because the RecyclerView adds the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new HeaderViewHolder(view);
    }
}
