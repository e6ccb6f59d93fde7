package app.atrium;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c4.i_2;

import com.solvodor.appcore.LuaKt;

/**
 * Shows a single header row whose title, subtitle and opacity come from the Lua "atrium" "section"
 * call.
 */
public final class SectionHeaderAdapter extends RecyclerView.Adapter<SectionHeaderAdapter.HeaderViewHolder> {
    private final int section;
    private final int variant;

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
            i_2.f(view, "view");
        }
    }

    public SectionHeaderAdapter(int section, int variant) {
        this.section = section;
        this.variant = variant;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Always exactly one row: the header itself.
        return 1;
    }

    // The view type doubles as the layout resource to inflate
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        return LayoutIds.sectionHeader;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(HeaderViewHolder headerViewHolder, int i) {
        i_2.f(headerViewHolder, "viewHolder");
        // Can return null when Lua provides no header for this section and variant.
        LuaTable table = LuaKt.callForTableOrNil("atrium", "section", Integer.valueOf(this.section), Integer.valueOf(this.variant), "header");
        View headerView = headerViewHolder.itemView;
        View findViewById = headerView.findViewById(R.id.title_view);
        i_2.e(findViewById, "headerView.findViewById(R.id.title_view)");
        TextView textView = (TextView) findViewById;
        View findViewById2 = headerView.findViewById(R.id.subtitle_view);
        i_2.e(findViewById2, "headerView.findViewById(R.id.subtitle_view)");
        TextView textView2 = (TextView) findViewById2;
        if (table != null) {
            textView.setText(LuaKt.luaString(table, "title"));
            textView2.setText(LuaKt.luaString(table, "subtitle"));
            // The "opacity" value becomes the alpha of the whole header row.
            headerView.setAlpha(LuaKt.getFloatFromTable(table, "opacity"));
            return;
        }
        // 8 is View.GONE; both text views are hidden when there is no header table.
        textView.setVisibility(8);
        textView2.setVisibility(8);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public HeaderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        i_2.f(viewGroup, "viewGroup");
        // The view type i is the layout id from getItemViewType; attachToRoot is false because
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup, false);
        i_2.e(view, "view");
        return new HeaderViewHolder(view);
    }
}
