/*
 * Shows the Lua scoring module's elements in a RecyclerView, asking Lua for the count, each
 * element's kind and its fields whenever RecyclerView asks. getItemViewType turns the kind into a
 * layout resource id, and onCreateViewHolder inflates that id as is. onBindViewHolder then fetches
 * the element again by position to fill that layout. A tap hands the element's effects table to
 * performEffects and rebinds that position, so the redraw reads what Lua holds after the effects.
 */
package app.atrium;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.solvodor.appcore.LuaKt;

import kotlin.jvm.functions.Function1;

/**
 * The scoring screen's elements from the Lua "scoring" module, read on every call: "text" elements
 * (title, subtitle) drawn as a section header, "switch" elements (title, on, effects) as the
 * atrium's switch item. A tap on an element hands its effects on, then redraws it.
 */
public final class ElementsAdapter extends RecyclerView.Adapter<ElementsAdapter.ElementViewHolder> {
    private final Function1 performEffects;

    public static final class ElementViewHolder extends RecyclerView.ViewHolder {
        public ElementViewHolder(View view) {
            super(view);
        }
    }

    public ElementsAdapter(Function1 performEffects) {
        this.performEffects = performEffects;
    }

    @Override
    public int getItemCount() {
        return LuaKt.callForInt("scoring", "count-elements");
    }

    @Override
    public int getItemViewType(int position) {
        String kind = LuaKt.getStringFromTable(LuaKt.callForTable("scoring", "element", position), "kind");
        // The returned layout id is also the viewType that onCreateViewHolder inflates, so each
        // branch must return a layout resource.
        switch (kind) {
            case "text":
                return LayoutIds.sectionHeader;
            case "switch":
                return LayoutIds.switchItem;
            default:
                // Any other kind throws, so a new element kind needs its own branch and layout
                // here.
                throw new IllegalStateException("unknown element kind: " + kind);
        }
    }

    @Override
    public ElementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ElementViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(ElementViewHolder holder, int position) {
        LuaTable element = LuaKt.callForTable("scoring", "element", position);
        View view = holder.itemView;
        // Read before the branch so the click listener can capture it; it is null when the element
        // has no effects.
        LuaTable effects = LuaKt.getTableOrNull(element, "effects");
        // Any holder not of the header type is filled as a switch.
        if (holder.getItemViewType() == LayoutIds.sectionHeader) {
            ((TextView) view.findViewById(ViewIds.titleView)).setText(LuaKt.getStringFromTable(element, "title"));
            ((TextView) view.findViewById(ViewIds.subtitleView)).setText(LuaKt.getStringFromTable(element, "subtitle"));
        } else {
            SwitchMaterial switchView = view.findViewById(ViewIds.switchView);
            switchView.setText(LuaKt.getStringFromTable(element, "title"));
            switchView.setChecked(LuaKt.getBooleanFromTable(element, "on"));
            // A switch whose element has no effects is drawn disabled.
            switchView.setEnabled(effects != null);
        }
        // The listener covers the whole item view and keeps the effects read at this bind. The
        // rebind reads the element again, so the checked state shown comes from Lua after the
        // effects, not from the tap itself.
        view.setOnClickListener(clicked -> {
            performEffects.invoke(effects);
            notifyItemChanged(holder.getBindingAdapterPosition());
        });
    }
}
