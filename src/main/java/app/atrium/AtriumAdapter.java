package app.atrium;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c4.i_2;

import com.solvodor.appcore.LuaKt;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.Iterator;

/**
 * Shows one page of one section of the "atrium" Lua data. Items are read from Lua on every call
 * and never cached, so counts and kinds always reflect the current Lua state.
 */
public final class AtriumAdapter extends RecyclerView.Adapter {
    /**
     * Receives the "effects" table of whatever was tapped or chosen. It can receive null from item
     * clicks and option checks when that table has no effects.
     */
    private final b4.l_2 effectHandler;
    private final int pageIndex;
    private final int sectionIndex;

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View view) {
            super(view);
            i_2.f(view, "view");
        }
    }

    public AtriumAdapter(int sectionIndex, int pageIndex, b4.l_2 performEffects) {
        i_2.f(performEffects, "performEffects");
        this.sectionIndex = sectionIndex;
        this.pageIndex = pageIndex;
        this.effectHandler = performEffects;
    }

    /**
     * Only check events act. Unchecking a button, including the uncheck that comes with choosing a
     * different option, does nothing.
     */
    private static final void onOptionChecked(LuaTable luaTable, AtriumAdapter atriumAdapter, MaterialButtonToggleGroup materialButtonToggleGroup, int i, boolean z) {
        i_2.f(luaTable, "$options");
        i_2.f(atriumAdapter, "this$0");
        if (z) {
            View checkedView = materialButtonToggleGroup.findViewById(i);
            i_2.e(checkedView, "group.findViewById(checkedId)");
            // Lua tables are indexed from 1
            LuaTable effects = LuaKt.luaTableOrNull(LuaKt.luaTable(luaTable, materialButtonToggleGroup.indexOfChild((Button) checkedView) + 1), "effects");
            atriumAdapter.effectHandler.f(effects);
        }
    }

    private static final void onActionClick(LuaTable luaTable, AtriumAdapter atriumAdapter, View view) {
        i_2.f(atriumAdapter, "this$0");
        // Unlike item clicks, the action must have an "effects" table.
        atriumAdapter.effectHandler.f(LuaKt.luaTable(luaTable, "effects"));
    }

    private static final void onInfoClick(LuaTable luaTable, AtriumAdapter atriumAdapter, View view) {
        i_2.f(luaTable, "$info");
        i_2.f(atriumAdapter, "this$0");
        atriumAdapter.effectHandler.f(LuaKt.luaTable(luaTable, "effects"));
    }

    /**
     * Every kind gets this click. An item without effects passes null to the handler.
     */
    private static final void onItemClick(LuaTable luaTable, AtriumAdapter atriumAdapter, View view) {
        i_2.f(luaTable, "$item");
        i_2.f(atriumAdapter, "this$0");
        atriumAdapter.effectHandler.f(LuaKt.luaTableOrNull(luaTable, "effects"));
    }

    /**
     * Holders are recycled across kinds and items, so every optional part below sets its
     * visibility and content in both branches. Otherwise a reused view would keep the previous
     * item's state. The kind here must agree with getItemViewType, because each branch casts views
     * from the layout chosen there.
     */
    public void bindItem(ItemViewHolder itemViewHolder, int i) {
        i_2.f(itemViewHolder, "viewHolder");
        LuaTable item = LuaKt.luaTableAt("atrium", "item", this.sectionIndex, this.pageIndex, i);
        View view = itemViewHolder.itemView;
        i_2.e(view, "viewHolder.itemView");
        String kind = LuaKt.luaString(item, "kind");
        switch (kind) {
            case "banner": {
                LuaTable action = LuaKt.luaTable(item, "action");
                LuaTable background = LuaKt.luaTable(item, "background");
                View foundContent = view.findViewById(ViewIds.contentLayout);
                i_2.e(foundContent, "itemView.findViewById(R.id.content_layout)");
                FrameLayout contentLayout = (FrameLayout) foundContent;
                View foundCard = view.findViewById(ViewIds.cardView);
                i_2.e(foundCard, "itemView.findViewById(R.id.card_view)");
                MaterialCardView cardView = (MaterialCardView) foundCard;
                View foundTitle = view.findViewById(ViewIds.titleView);
                i_2.e(foundTitle, "itemView.findViewById(R.id.title_view)");
                TextView titleView = (TextView) foundTitle;
                View foundSubtitle = view.findViewById(ViewIds.subtitleView);
                i_2.e(foundSubtitle, "itemView.findViewById(R.id.subtitle_view)");
                TextView subtitleView = (TextView) foundSubtitle;
                View foundButton = view.findViewById(ViewIds.button);
                i_2.e(foundButton, "itemView.findViewById(R.id.button)");
                MaterialButton materialButton = (MaterialButton) foundButton;
                View foundFootnote = view.findViewById(ViewIds.footnoteView);
                i_2.e(foundFootnote, "itemView.findViewById(R.id.footnote_view)");
                TextView footnoteView = (TextView) foundFootnote;
                contentLayout.setAlpha(LuaKt.luaFloat(item, "opacity"));
                cardView.setCardBackgroundColor(LuaResources.color(background, "color"));
                cardView.setAlpha(LuaKt.luaFloat(background, "opacity"));
                titleView.setText(LuaKt.luaString(item, "title"));
                subtitleView.setText(LuaKt.luaString(item, "subtitle"));
                materialButton.setText(LuaKt.luaString(action, "title"));
                materialButton.getBackground().setTint(LuaResources.color(action, "color"));
                materialButton.setAlpha(LuaKt.luaFloat(action, "opacity"));
                footnoteView.setText(LuaKt.luaStringOrNull(item, "footnote"));
                // 0 is View.VISIBLE and 8 is View.GONE. A null or empty footnote hides the line
                // instead of leaving blank space.
                int visibility;
                CharSequence text = footnoteView.getText();
                if (text != null) {
                    i_2.e(text, "footnoteView.text");
                    visibility = text.length() != 0 ? 0 : 8;
                } else {
                    visibility = 8;
                }
                footnoteView.setVisibility(visibility);
                break;
            }
            case "button": {
                View foundButton = view.findViewById(ViewIds.button);
                i_2.e(foundButton, "itemView.findViewById(R.id.button)");
                MaterialButton materialButton = (MaterialButton) foundButton;
                // A missing icon sets null, which clears any icon left from a recycled item.
                materialButton.setIcon(LuaResources.drawableOrNull(item, "icon"));
                materialButton.setText(LuaKt.luaString(item, "title"));
                break;
            }
            case "puzzle": {
                View foundContent = view.findViewById(ViewIds.contentLayout);
                i_2.e(foundContent, "itemView.findViewById(R.id.content_layout)");
                ((LinearLayout) foundContent).setAlpha(LuaKt.luaFloat(item, "opacity"));
                Drawable artwork = LuaResources.drawable(item, "artwork");
                float artworkOpacity = LuaKt.luaFloat(item, "artwork-opacity");
                View foundArtwork = view.findViewById(ViewIds.artworkView);
                i_2.e(foundArtwork, "itemView.findViewById(R.id.artwork_view)");
                ImageView artworkView = (ImageView) foundArtwork;
                artworkView.setImageDrawable(artwork);
                artworkView.setAlpha(artworkOpacity);
                LuaTable action = LuaKt.luaTableOrNull(item, "action");
                View foundActionButton = view.findViewById(ViewIds.actionButton);
                i_2.e(foundActionButton, "itemView.findViewById(R.id.action_button)");
                MaterialButton actionButton = (MaterialButton) foundActionButton;
                // Optional sections are shown when present and removed from the layout (GONE) when
                // absent.
                if (action != null) {
                    actionButton.setVisibility(0);
                    actionButton.setText(LuaKt.luaString(action, "title"));
                    actionButton.getBackground().setTint(LuaResources.color(action, "color"));
                    actionButton.setContentDescription(LuaKt.luaString(action, "description"));
                    actionButton.setOnClickListener(clickedView -> onActionClick(action, this, clickedView));
                } else {
                    actionButton.setVisibility(8);
                }
                View foundTitle = view.findViewById(ViewIds.titleView);
                i_2.e(foundTitle, "itemView.findViewById(R.id.title_view)");
                ((TextView) foundTitle).setText(LuaKt.luaString(item, "title"));
                LuaTable volume = LuaKt.luaTableOrNull(item, "volume");
                View volumeView = view.findViewById(ViewIds.volumeView);
                i_2.e(volumeView, "itemView.findViewById(R.id.volume_view)");
                if (volume != null) {
                    volumeView.setVisibility(0);
                    View foundVolumeKey = view.findViewById(ViewIds.volumeKeyView);
                    i_2.e(foundVolumeKey, "itemView.findViewById(R.id.volume_key_view)");
                    TextView volumeKeyView = (TextView) foundVolumeKey;
                    View foundVolumeValue = view.findViewById(ViewIds.volumeValueView);
                    i_2.e(foundVolumeValue, "itemView.findViewById(R.id.volume_value_view)");
                    TextView volumeValueView = (TextView) foundVolumeValue;
                    volumeKeyView.setText(LuaKt.luaString(volume, "key"));
                    volumeValueView.setText(LuaKt.luaString(volume, "value"));
                } else {
                    volumeView.setVisibility(8);
                }
                String story = LuaKt.luaStringOrNull(item, "story");
                View foundStory = view.findViewById(ViewIds.storyView);
                i_2.e(foundStory, "itemView.findViewById(R.id.story_view)");
                TextView storyView = (TextView) foundStory;
                storyView.setText(story);
                // A null story hides the view, but an empty string still shows it, unlike the
                // banner footnote.
                storyView.setVisibility(story == null ? 8 : 0);
                LuaTable difficulty = LuaKt.luaTableOrNull(item, "difficulty");
                View difficultyView = view.findViewById(ViewIds.difficultyView);
                i_2.e(difficultyView, "itemView.findViewById(R.id.difficulty_view)");
                if (difficulty != null) {
                    difficultyView.setVisibility(0);
                    View foundDifficultyKey = view.findViewById(ViewIds.difficultyKeyView);
                    i_2.e(foundDifficultyKey, "itemView.findViewById(R.id.difficulty_key_view)");
                    TextView difficultyKeyView = (TextView) foundDifficultyKey;
                    View foundDifficultyValue = view.findViewById(ViewIds.difficultyValueView);
                    i_2.e(foundDifficultyValue, "itemView.findViewById(R.id.difficulty_value_view)");
                    TextView difficultyValueView = (TextView) foundDifficultyValue;
                    // Theme's default text color, used when no value color is given
                    int defaultColor = new TextView(difficultyValueView.getContext()).getTextColors().getDefaultColor();
                    difficultyKeyView.setText(LuaKt.luaString(difficulty, "key"));
                    difficultyValueView.setText(LuaKt.luaString(difficulty, "value"));
                    difficultyValueView.setContentDescription(LuaKt.luaStringOrNull(difficulty, "value-description"));
                    // The color is set in both cases, so a recycled view that once showed a value
                    // color returns to the theme color.
                    Integer valueColor = LuaResources.colorOrNull(difficulty, "value-color");
                    difficultyValueView.setTextColor(valueColor != null ? valueColor.intValue() : defaultColor);
                } else {
                    difficultyView.setVisibility(8);
                }
                LuaTable publisher = LuaKt.luaTableOrNull(item, "publisher");
                View publisherView = view.findViewById(ViewIds.publisherView);
                i_2.e(publisherView, "itemView.findViewById(R.id.publisher_view)");
                if (publisher != null) {
                    publisherView.setVisibility(0);
                    View foundPublisherKey = view.findViewById(ViewIds.publisherKeyView);
                    i_2.e(foundPublisherKey, "itemView.findViewById(R.id.publisher_key_view)");
                    TextView publisherKeyView = (TextView) foundPublisherKey;
                    View foundPublisherValue = view.findViewById(ViewIds.publisherValueView);
                    i_2.e(foundPublisherValue, "itemView.findViewById(R.id.publisher_value_view)");
                    TextView publisherValueView = (TextView) foundPublisherValue;
                    publisherKeyView.setText(LuaKt.luaString(publisher, "key"));
                    publisherValueView.setText(LuaKt.luaString(publisher, "value"));
                } else {
                    publisherView.setVisibility(8);
                }
                LuaTable result = LuaKt.luaTableOrNull(item, "result");
                View resultView = view.findViewById(ViewIds.resultView);
                i_2.e(resultView, "itemView.findViewById(R.id.result_view)");
                if (result != null) {
                    resultView.setVisibility(0);
                    View foundResultKey = view.findViewById(ViewIds.resultKeyView);
                    i_2.e(foundResultKey, "itemView.findViewById(R.id.result_key_view)");
                    TextView resultKeyView = (TextView) foundResultKey;
                    View foundResultValue = view.findViewById(ViewIds.resultValueView);
                    i_2.e(foundResultValue, "itemView.findViewById(R.id.result_value_view)");
                    TextView resultValueView = (TextView) foundResultValue;
                    resultKeyView.setText(LuaKt.luaString(result, "key"));
                    resultValueView.setText(LuaKt.luaString(result, "value"));
                } else {
                    resultView.setVisibility(8);
                }
                String status = LuaKt.luaStringOrNull(item, "status");
                View foundStatus = view.findViewById(ViewIds.statusView);
                i_2.e(foundStatus, "itemView.findViewById(R.id.status_view)");
                TextView statusView = (TextView) foundStatus;
                statusView.setText(status);
                statusView.setVisibility(status == null ? 8 : 0);
                break;
            }
            case "switch": {
                View foundSwitch = view.findViewById(ViewIds.switchView);
                i_2.e(foundSwitch, "itemView.findViewById(R.id._switch)");
                SwitchMaterial switchMaterial = (SwitchMaterial) foundSwitch;
                switchMaterial.setText(LuaKt.luaString(item, "title"));
                switchMaterial.setChecked(LuaKt.luaBoolean(item, "on"));
                // The switch can only be toggled when the item carries effects. The checked state
                // always comes from "on" and is never kept from the previous bind.
                switchMaterial.setEnabled(LuaKt.luaTableOrNull(item, "effects") != null);
                break;
            }
            case "promotion": {
                View foundContent = view.findViewById(ViewIds.contentLayout);
                i_2.e(foundContent, "itemView.findViewById(R.id.content_layout)");
                ((LinearLayout) foundContent).setAlpha(LuaKt.luaFloat(item, "opacity"));
                View foundArtwork = view.findViewById(ViewIds.artworkView);
                i_2.e(foundArtwork, "itemView.findViewById(R.id.artwork_view)");
                ((ImageView) foundArtwork).setImageDrawable(LuaResources.drawable(item, "artwork"));
                View foundTitle = view.findViewById(ViewIds.titleView);
                i_2.e(foundTitle, "itemView.findViewById(R.id.title_view)");
                ((TextView) foundTitle).setText(LuaKt.luaString(item, "title"));
                View foundSubtitle = view.findViewById(ViewIds.subtitleView);
                i_2.e(foundSubtitle, "itemView.findViewById(R.id.subtitle_view)");
                ((TextView) foundSubtitle).setText(LuaKt.luaString(item, "subtitle"));
                break;
            }
            case "product": {
                LuaTable info = LuaKt.luaTable(item, "info");
                View foundArtwork = view.findViewById(ViewIds.artworkView);
                i_2.e(foundArtwork, "itemView.findViewById(R.id.artwork_view)");
                ImageView artworkView = (ImageView) foundArtwork;
                View foundTitle = view.findViewById(ViewIds.titleView);
                i_2.e(foundTitle, "itemView.findViewById(R.id.title_view)");
                TextView titleView = (TextView) foundTitle;
                View foundSubtitle = view.findViewById(ViewIds.subtitleView);
                i_2.e(foundSubtitle, "itemView.findViewById(R.id.subtitle_view)");
                TextView subtitleView = (TextView) foundSubtitle;
                View foundPrice = view.findViewById(ViewIds.priceView);
                i_2.e(foundPrice, "itemView.findViewById(R.id.price_view)");
                TextView priceView = (TextView) foundPrice;
                View foundInfoButton = view.findViewById(ViewIds.infoButton);
                i_2.e(foundInfoButton, "itemView.findViewById(R.id.info_button)");
                View infoButton = (Button) foundInfoButton;
                artworkView.setImageDrawable(LuaResources.drawable(item, "artwork"));
                titleView.setText(LuaKt.luaString(item, "title"));
                subtitleView.setText(LuaKt.luaString(item, "subtitle"));
                // A missing price clears the text rather than hiding the view.
                priceView.setText(LuaKt.luaStringOrNull(item, "price"));
                infoButton.setContentDescription(LuaKt.luaString(info, "description"));
                infoButton.setOnClickListener(clickedView -> onInfoClick(info, this, clickedView));
                break;
            }
            case "info": {
                View foundInfoButton = view.findViewById(ViewIds.infoButton);
                i_2.e(foundInfoButton, "itemView.findViewById(R.id.info_button)");
                View button = (Button) foundInfoButton;
                button.setContentDescription(LuaKt.luaString(item, "title"));
                button.setAlpha(LuaKt.luaFloat(item, "opacity"));
                break;
            }
            case "badge": {
                View foundArtwork = view.findViewById(ViewIds.artworkView);
                i_2.e(foundArtwork, "itemView.findViewById(R.id.artwork_view)");
                ImageView artworkView = (ImageView) foundArtwork;
                artworkView.setImageDrawable(LuaResources.drawable(item, "artwork"));
                artworkView.setColorFilter(LuaResources.color(item, "artwork-color"));
                View foundValue = view.findViewById(ViewIds.valueView);
                i_2.e(foundValue, "itemView.findViewById(R.id.value_view)");
                ((TextView) foundValue).setText(LuaKt.luaString(item, "value"));
                View foundTitle = view.findViewById(ViewIds.titleView);
                i_2.e(foundTitle, "itemView.findViewById(R.id.title_view)");
                ((TextView) foundTitle).setText(LuaKt.luaString(item, "title"));
                break;
            }
            case "radio": {
                LuaTable options = LuaKt.luaTable(item, "options");
                // The group is reused by recycled holders, so it is emptied before being rebuilt
                // from the current options.
                View foundOptions = view.findViewById(ViewIds.optionsView);
                i_2.e(foundOptions, "itemView.findViewById(R.id.options_view)");
                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) foundOptions;
                materialButtonToggleGroup.h();
                materialButtonToggleGroup.removeAllViews();
                for (Iterator iterator = LuaKt.iterate(options, LuaTableFunction.INSTANCE).iterator(); iterator.hasNext();) {
                    LuaTable option = (LuaTable) iterator.next();
                    MaterialButton optionButton = new MaterialButton(materialButtonToggleGroup.getContext(), null, d2.a_2.t);
                    // Width 0 with weight 1 splits the row evenly. For example, three options each
                    // get a third of the width. The height of -1 is MATCH_PARENT.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1);
                    String title = LuaKt.luaString(option, "title");
                    boolean enabled = LuaKt.luaBoolean(option, "enabled");
                    boolean selected = LuaKt.luaBoolean(option, "selected");
                    layoutParams.weight = 1.0f;
                    optionButton.setText(title);
                    optionButton.setLayoutParams(layoutParams);
                    materialButtonToggleGroup.addView(optionButton);
                    // This must stay after addView, because the group gives a new button its id
                    // when the button is added.
                    if (selected) {
                        materialButtonToggleGroup.e(optionButton.getId());
                    }
                    optionButton.setEnabled(enabled);
                }
                materialButtonToggleGroup.b((group, checkedId, isChecked) -> onOptionChecked(options, this, group, checkedId, isChecked));
                break;
            }
            // Unreachable for kinds that getItemViewType accepts. Any new kind has to be added in
            // both switches.
            default:
                throw new IllegalStateException("unknown item kind: " + kind);
        }
        // This is set for every kind, so tapping anywhere on an item runs its top-level effects.
        view.setOnClickListener(clickedView -> onItemClick(item, this, clickedView));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        i_2.f(viewGroup, "viewGroup");
        // The view type is a layout resource id, as returned by getItemViewType, so it is inflated
        // directly.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup, false);
        i_2.e(view, "view");
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count is read from the section's "items" list, while single items are read through
        // the "item" path with the same indices.
        return LuaKt.luaLength("atrium", "section", this.sectionIndex, this.pageIndex, "items");
    }

    @Override
    public int getItemViewType(int i) {
        // Each kind maps to its own layout, and that layout id doubles as the view type. An
        // unknown kind throws instead of falling back to a default layout.
        String kind = LuaKt.luaStringAt("atrium", "item", this.sectionIndex, this.pageIndex, i, "kind");
        switch (kind) {
            case "banner":
                return LayoutIds.bannerItem;
            case "button":
                return LayoutIds.buttonItem;
            case "puzzle":
                return LayoutIds.puzzleItem;
            case "switch":
                return LayoutIds.switchItem;
            case "promotion":
                return LayoutIds.promotionItem;
            case "product":
                return LayoutIds.productItem;
            case "info":
                return LayoutIds.infoItem;
            case "badge":
                return LayoutIds.badgeItem;
            case "radio":
                return LayoutIds.radioItem;
            default:
                break;
        }
        throw new IllegalStateException("unknown item kind: " + kind);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((ItemViewHolder) viewHolder, i);
    }
}
