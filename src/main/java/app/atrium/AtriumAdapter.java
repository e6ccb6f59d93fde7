/*
 * Fills a RecyclerView with items that a Lua script describes. Each position is fetched by calling
 * the script's atrium.item with the section index, page index and position, and the item's kind
 * string picks both the layout and the binding code. getItemViewType maps the kind to a layout ID,
 * onCreateViewHolder inflates that layout, and bindItem finds the views that kind's layout must
 * contain and copies titles, colors, opacities and artwork into them. Clicks on the item, its
 * action or info button, or a radio option pass the matching Lua effects table to the handler
 * given to the constructor.
 */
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

import com.solvodor.appcore.LuaKt;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AtriumAdapter extends RecyclerView.Adapter {
    /**
     * Called with the effects table of whatever was clicked; the item and radio-option paths read
     * it with getTableOrNull, so the handler must accept whatever that returns for a missing
     * entry.
     */
    private final Function1 effectHandler;
    /**
     * Both indexes go unchanged into every atrium.item and atrium.section call, section first, and
     * together select which Lua list this adapter shows.
     */
    private final int pageIndex;
    private final int sectionIndex;

    /**
     * Holds no view references; bindItem finds every view by ID on each bind, so one holder class
     * serves all item kinds.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    /**
     * The parameter order is section index first, then page index, the same order the Lua calls
     * use.
     */
    public AtriumAdapter(int sectionIndex, int pageIndex, Function1 performEffects) {
        Intrinsics.checkNotNullParameter(performEffects, "performEffects");
        this.sectionIndex = sectionIndex;
        this.pageIndex = pageIndex;
        this.effectHandler = performEffects;
    }

    /**
     * Runs for both the checked and the unchecked event of a radio group, and only the checked
     * event triggers effects. The checked button's position among the group's children, plus one
     * for Lua's 1-based lists, selects the option, so the second button (child index 1) reads
     * options[2].effects. The children must therefore match the options in order, which bindItem
     * keeps by rebuilding the group on every bind.
     */
    private static final void onOptionChecked(LuaTable luaTable, AtriumAdapter atriumAdapter, MaterialButtonToggleGroup materialButtonToggleGroup, int checkedId, boolean isChecked) {
        Intrinsics.checkNotNullParameter(luaTable, "$options");
        Intrinsics.checkNotNullParameter(atriumAdapter, "this$0");
        if (isChecked) {
            // checkedId is the ID the group gave the button when bindItem added it.
            View checkedView = materialButtonToggleGroup.findViewById(checkedId);
            Intrinsics.checkNotNullExpressionValue(checkedView, "group.findViewById(checkedId)");
            // Lua tables are indexed from 1
            LuaTable effects = LuaKt.getTableOrNull(LuaKt.getRequiredTable(luaTable, materialButtonToggleGroup.indexOfChild((Button) checkedView) + 1), "effects");
            // A missing effects entry is still passed on, as whatever getTableOrNull returns.
            atriumAdapter.effectHandler.invoke(effects);
        }
    }

    /**
     * Handles the puzzle action button and reads effects with getRequiredTable, whereas
     * onItemClick uses getTableOrNull.
     */
    private static final void onActionClick(LuaTable luaTable, AtriumAdapter atriumAdapter, View view) {
        Intrinsics.checkNotNullParameter(atriumAdapter, "this$0");
        atriumAdapter.effectHandler.invoke(LuaKt.getRequiredTable(luaTable, "effects"));
    }

    /**
     * Same as onActionClick, but for the product info button, reading effects from the item's info
     * table.
     */
    private static final void onInfoClick(LuaTable luaTable, AtriumAdapter atriumAdapter, View view) {
        Intrinsics.checkNotNullParameter(luaTable, "$info");
        Intrinsics.checkNotNullParameter(atriumAdapter, "this$0");
        atriumAdapter.effectHandler.invoke(LuaKt.getRequiredTable(luaTable, "effects"));
    }

    /**
     * Attached to the root view of every bound item, whatever its kind, so items without effects
     * still get this listener.
     */
    private static final void onItemClick(LuaTable luaTable, AtriumAdapter atriumAdapter, View view) {
        Intrinsics.checkNotNullParameter(luaTable, "$item");
        Intrinsics.checkNotNullParameter(atriumAdapter, "this$0");
        atriumAdapter.effectHandler.invoke(LuaKt.getTableOrNull(luaTable, "effects"));
    }

    /**
     * Fetches the item afresh from atrium.item on every bind and fills the views of the layout
     * that getItemViewType chose for the same kind. Each case casts the found views to fixed
     * widget classes, so a layout lacking an ID or using another widget fails here. Holders are
     * reused between items of the same kind, so each case must set every property it uses,
     * visibility included, on every bind.
     */
    public void bindItem(ItemViewHolder itemViewHolder, int i) {
        Intrinsics.checkNotNullParameter(itemViewHolder, "viewHolder");
        // Same call as in getItemViewType, so the script must return the same kind for a position
        // on both calls, or the cast views won't match the inflated layout.
        LuaTable item = LuaKt.callForTable("atrium", "item", this.sectionIndex, this.pageIndex, i);
        View view = itemViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "viewHolder.itemView");
        String kind = LuaKt.getStringFromTable(item, "kind");
        switch (kind) {
            case "banner": {
                LuaTable action = LuaKt.getRequiredTable(item, "action");
                LuaTable background = LuaKt.getRequiredTable(item, "background");
                View foundContent = view.findViewById(ViewIds.contentLayout);
                Intrinsics.checkNotNullExpressionValue(foundContent, "itemView.findViewById(R.id.content_layout)");
                FrameLayout contentLayout = (FrameLayout) foundContent;
                View foundCard = view.findViewById(ViewIds.cardView);
                Intrinsics.checkNotNullExpressionValue(foundCard, "itemView.findViewById(R.id.card_view)");
                MaterialCardView cardView = (MaterialCardView) foundCard;
                View foundTitle = view.findViewById(ViewIds.titleView);
                Intrinsics.checkNotNullExpressionValue(foundTitle, "itemView.findViewById(R.id.title_view)");
                TextView titleView = (TextView) foundTitle;
                View foundSubtitle = view.findViewById(ViewIds.subtitleView);
                Intrinsics.checkNotNullExpressionValue(foundSubtitle, "itemView.findViewById(R.id.subtitle_view)");
                TextView subtitleView = (TextView) foundSubtitle;
                View foundButton = view.findViewById(ViewIds.button);
                Intrinsics.checkNotNullExpressionValue(foundButton, "itemView.findViewById(R.id.button)");
                MaterialButton materialButton = (MaterialButton) foundButton;
                View foundFootnote = view.findViewById(ViewIds.footnoteView);
                Intrinsics.checkNotNullExpressionValue(foundFootnote, "itemView.findViewById(R.id.footnote_view)");
                TextView footnoteView = (TextView) foundFootnote;
                // Opacity values are floats used directly as view alpha, where 0 hides the view
                // and 1 is fully opaque.
                contentLayout.setAlpha(LuaKt.getFloatFromTable(item, "opacity"));
                // Background and action colors go through LuaResources.color, which forces full
                // alpha; translucency comes only from the separate opacity fields.
                cardView.setCardBackgroundColor(LuaResources.color(background, "color"));
                cardView.setAlpha(LuaKt.getFloatFromTable(background, "opacity"));
                titleView.setText(LuaKt.getStringFromTable(item, "title"));
                subtitleView.setText(LuaKt.getStringFromTable(item, "subtitle"));
                materialButton.setText(LuaKt.getStringFromTable(action, "title"));
                // Tints the existing background drawable in place instead of replacing it.
                materialButton.getBackground().setTint(LuaResources.color(action, "color"));
                materialButton.setAlpha(LuaKt.getFloatFromTable(action, "opacity"));
                footnoteView.setText(LuaKt.getStringOrNilFromTable(item, "footnote"));
                // A null or empty footnote hides the line
                // instead of leaving blank space.
                int visibility;
                CharSequence text = footnoteView.getText();
                if (text != null) {
                    Intrinsics.checkNotNullExpressionValue(text, "footnoteView.text");
                    // For example, a footnote of "" has length 0 and gives GONE, while "New" gives
                    // VISIBLE.
                    visibility = text.length() != 0 ? View.VISIBLE : View.GONE;
                } else {
                    visibility = View.GONE;
                }
                footnoteView.setVisibility(visibility);
                break;
            }
            case "button": {
                View foundButton = view.findViewById(ViewIds.button);
                Intrinsics.checkNotNullExpressionValue(foundButton, "itemView.findViewById(R.id.button)");
                MaterialButton materialButton = (MaterialButton) foundButton;
                // A missing icon gives null, which clears any icon left from the item this holder
                // showed before.
                materialButton.setIcon(LuaResources.drawableOrNull(item, "icon"));
                materialButton.setText(LuaKt.getStringFromTable(item, "title"));
                break;
            }
            case "puzzle": {
                // Here content_layout must be a LinearLayout, whereas the banner layout uses a
                // FrameLayout under the same ID.
                View foundContent = view.findViewById(ViewIds.contentLayout);
                Intrinsics.checkNotNullExpressionValue(foundContent, "itemView.findViewById(R.id.content_layout)");
                ((LinearLayout) foundContent).setAlpha(LuaKt.getFloatFromTable(item, "opacity"));
                // Artwork is required: drawable throws when the entry is missing, unlike the
                // optional icon of the button kind.
                Drawable artwork = LuaResources.drawable(item, "artwork");
                float artworkOpacity = LuaKt.getFloatFromTable(item, "artwork-opacity");
                View foundArtwork = view.findViewById(ViewIds.artworkView);
                Intrinsics.checkNotNullExpressionValue(foundArtwork, "itemView.findViewById(R.id.artwork_view)");
                ImageView artworkView = (ImageView) foundArtwork;
                artworkView.setImageDrawable(artwork);
                artworkView.setAlpha(artworkOpacity);
                // Each optional part below (action, volume, story, difficulty, publisher, result,
                // status) is shown only when present and set to GONE otherwise. Both branches set
                // visibility because a recycled holder may still show the previous puzzle's part.
                LuaTable action = LuaKt.getTableOrNull(item, "action");
                View foundActionButton = view.findViewById(ViewIds.actionButton);
                Intrinsics.checkNotNullExpressionValue(foundActionButton, "itemView.findViewById(R.id.action_button)");
                MaterialButton actionButton = (MaterialButton) foundActionButton;
                if (action != null) {
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setText(LuaKt.getStringFromTable(action, "title"));
                    actionButton.getBackground().setTint(LuaResources.color(action, "color"));
                    actionButton.setContentDescription(LuaKt.getStringFromTable(action, "description"));
                    // The listener captures this action table, so a recycled button runs the
                    // current puzzle's effects.
                    actionButton.setOnClickListener(clickedView -> onActionClick(action, this, clickedView));
                } else {
                    actionButton.setVisibility(View.GONE);
                }
                View foundTitle = view.findViewById(ViewIds.titleView);
                Intrinsics.checkNotNullExpressionValue(foundTitle, "itemView.findViewById(R.id.title_view)");
                ((TextView) foundTitle).setText(LuaKt.getStringFromTable(item, "title"));
                // Volume, difficulty, publisher and result are key/value rows: the outer view
                // toggles visibility, and the inner key and value views are filled only when the
                // table is present.
                LuaTable volume = LuaKt.getTableOrNull(item, "volume");
                View volumeView = view.findViewById(ViewIds.volumeView);
                Intrinsics.checkNotNullExpressionValue(volumeView, "itemView.findViewById(R.id.volume_view)");
                if (volume != null) {
                    volumeView.setVisibility(View.VISIBLE);
                    View foundVolumeKey = view.findViewById(ViewIds.volumeKeyView);
                    Intrinsics.checkNotNullExpressionValue(foundVolumeKey, "itemView.findViewById(R.id.volume_key_view)");
                    TextView volumeKeyView = (TextView) foundVolumeKey;
                    View foundVolumeValue = view.findViewById(ViewIds.volumeValueView);
                    Intrinsics.checkNotNullExpressionValue(foundVolumeValue, "itemView.findViewById(R.id.volume_value_view)");
                    TextView volumeValueView = (TextView) foundVolumeValue;
                    volumeKeyView.setText(LuaKt.getStringFromTable(volume, "key"));
                    volumeValueView.setText(LuaKt.getStringFromTable(volume, "value"));
                } else {
                    volumeView.setVisibility(View.GONE);
                }
                String story = LuaKt.getStringOrNilFromTable(item, "story");
                View foundStory = view.findViewById(ViewIds.storyView);
                Intrinsics.checkNotNullExpressionValue(foundStory, "itemView.findViewById(R.id.story_view)");
                TextView storyView = (TextView) foundStory;
                storyView.setText(story);
                // Only a missing story hides the view; an empty string leaves it visible, unlike
                // the banner footnote.
                storyView.setVisibility(story == null ? View.GONE : View.VISIBLE);
                LuaTable difficulty = LuaKt.getTableOrNull(item, "difficulty");
                View difficultyView = view.findViewById(ViewIds.difficultyView);
                Intrinsics.checkNotNullExpressionValue(difficultyView, "itemView.findViewById(R.id.difficulty_view)");
                if (difficulty != null) {
                    difficultyView.setVisibility(View.VISIBLE);
                    View foundDifficultyKey = view.findViewById(ViewIds.difficultyKeyView);
                    Intrinsics.checkNotNullExpressionValue(foundDifficultyKey, "itemView.findViewById(R.id.difficulty_key_view)");
                    TextView difficultyKeyView = (TextView) foundDifficultyKey;
                    View foundDifficultyValue = view.findViewById(ViewIds.difficultyValueView);
                    Intrinsics.checkNotNullExpressionValue(foundDifficultyValue, "itemView.findViewById(R.id.difficulty_value_view)");
                    TextView difficultyValueView = (TextView) foundDifficultyValue;
                    // Theme's default text color, used when no value color is given
                    int defaultColor = new TextView(difficultyValueView.getContext()).getTextColors().getDefaultColor();
                    difficultyKeyView.setText(LuaKt.getStringFromTable(difficulty, "key"));
                    difficultyValueView.setText(LuaKt.getStringFromTable(difficulty, "value"));
                    // A missing value-description sets a null description, clearing one left by an
                    // earlier item.
                    difficultyValueView.setContentDescription(LuaKt.getStringOrNilFromTable(difficulty, "value-description"));
                    Integer valueColor = LuaResources.colorOrNull(difficulty, "value-color");
                    // The color is set in both cases, so a value color from a previously bound
                    // puzzle does not linger.
                    difficultyValueView.setTextColor(valueColor != null ? valueColor.intValue() : defaultColor);
                } else {
                    difficultyView.setVisibility(View.GONE);
                }
                LuaTable publisher = LuaKt.getTableOrNull(item, "publisher");
                View publisherView = view.findViewById(ViewIds.publisherView);
                Intrinsics.checkNotNullExpressionValue(publisherView, "itemView.findViewById(R.id.publisher_view)");
                if (publisher != null) {
                    publisherView.setVisibility(View.VISIBLE);
                    View foundPublisherKey = view.findViewById(ViewIds.publisherKeyView);
                    Intrinsics.checkNotNullExpressionValue(foundPublisherKey, "itemView.findViewById(R.id.publisher_key_view)");
                    TextView publisherKeyView = (TextView) foundPublisherKey;
                    View foundPublisherValue = view.findViewById(ViewIds.publisherValueView);
                    Intrinsics.checkNotNullExpressionValue(foundPublisherValue, "itemView.findViewById(R.id.publisher_value_view)");
                    TextView publisherValueView = (TextView) foundPublisherValue;
                    publisherKeyView.setText(LuaKt.getStringFromTable(publisher, "key"));
                    publisherValueView.setText(LuaKt.getStringFromTable(publisher, "value"));
                } else {
                    publisherView.setVisibility(View.GONE);
                }
                LuaTable result = LuaKt.getTableOrNull(item, "result");
                View resultView = view.findViewById(ViewIds.resultView);
                Intrinsics.checkNotNullExpressionValue(resultView, "itemView.findViewById(R.id.result_view)");
                if (result != null) {
                    resultView.setVisibility(View.VISIBLE);
                    View foundResultKey = view.findViewById(ViewIds.resultKeyView);
                    Intrinsics.checkNotNullExpressionValue(foundResultKey, "itemView.findViewById(R.id.result_key_view)");
                    TextView resultKeyView = (TextView) foundResultKey;
                    View foundResultValue = view.findViewById(ViewIds.resultValueView);
                    Intrinsics.checkNotNullExpressionValue(foundResultValue, "itemView.findViewById(R.id.result_value_view)");
                    TextView resultValueView = (TextView) foundResultValue;
                    resultKeyView.setText(LuaKt.getStringFromTable(result, "key"));
                    resultValueView.setText(LuaKt.getStringFromTable(result, "value"));
                } else {
                    resultView.setVisibility(View.GONE);
                }
                // Status follows the same rule as story: hidden only when the entry is absent.
                String status = LuaKt.getStringOrNilFromTable(item, "status");
                View foundStatus = view.findViewById(ViewIds.statusView);
                Intrinsics.checkNotNullExpressionValue(foundStatus, "itemView.findViewById(R.id.status_view)");
                TextView statusView = (TextView) foundStatus;
                statusView.setText(status);
                statusView.setVisibility(status == null ? View.GONE : View.VISIBLE);
                break;
            }
            case "switch": {
                View foundSwitch = view.findViewById(ViewIds.switchView);
                Intrinsics.checkNotNullExpressionValue(foundSwitch, "itemView.findViewById(R.id._switch)");
                SwitchMaterial switchMaterial = (SwitchMaterial) foundSwitch;
                switchMaterial.setText(LuaKt.getStringFromTable(item, "title"));
                switchMaterial.setChecked(LuaKt.getBooleanFromTable(item, "on"));
                // The switch is enabled only if the item has an effects table; bindItem attaches
                // no change listener to it, only the root click listener at the end.
                switchMaterial.setEnabled(LuaKt.getTableOrNull(item, "effects") != null);
                break;
            }
            case "promotion": {
                // Promotion has no optional parts: every view is set on every bind.
                View foundContent = view.findViewById(ViewIds.contentLayout);
                Intrinsics.checkNotNullExpressionValue(foundContent, "itemView.findViewById(R.id.content_layout)");
                ((LinearLayout) foundContent).setAlpha(LuaKt.getFloatFromTable(item, "opacity"));
                View foundArtwork = view.findViewById(ViewIds.artworkView);
                Intrinsics.checkNotNullExpressionValue(foundArtwork, "itemView.findViewById(R.id.artwork_view)");
                ((ImageView) foundArtwork).setImageDrawable(LuaResources.drawable(item, "artwork"));
                View foundTitle = view.findViewById(ViewIds.titleView);
                Intrinsics.checkNotNullExpressionValue(foundTitle, "itemView.findViewById(R.id.title_view)");
                ((TextView) foundTitle).setText(LuaKt.getStringFromTable(item, "title"));
                View foundSubtitle = view.findViewById(ViewIds.subtitleView);
                Intrinsics.checkNotNullExpressionValue(foundSubtitle, "itemView.findViewById(R.id.subtitle_view)");
                ((TextView) foundSubtitle).setText(LuaKt.getStringFromTable(item, "subtitle"));
                break;
            }
            case "product": {
                LuaTable info = LuaKt.getRequiredTable(item, "info");
                View foundArtwork = view.findViewById(ViewIds.artworkView);
                Intrinsics.checkNotNullExpressionValue(foundArtwork, "itemView.findViewById(R.id.artwork_view)");
                ImageView artworkView = (ImageView) foundArtwork;
                View foundTitle = view.findViewById(ViewIds.titleView);
                Intrinsics.checkNotNullExpressionValue(foundTitle, "itemView.findViewById(R.id.title_view)");
                TextView titleView = (TextView) foundTitle;
                View foundSubtitle = view.findViewById(ViewIds.subtitleView);
                Intrinsics.checkNotNullExpressionValue(foundSubtitle, "itemView.findViewById(R.id.subtitle_view)");
                TextView subtitleView = (TextView) foundSubtitle;
                View foundPrice = view.findViewById(ViewIds.priceView);
                Intrinsics.checkNotNullExpressionValue(foundPrice, "itemView.findViewById(R.id.price_view)");
                TextView priceView = (TextView) foundPrice;
                View foundInfoButton = view.findViewById(ViewIds.infoButton);
                Intrinsics.checkNotNullExpressionValue(foundInfoButton, "itemView.findViewById(R.id.info_button)");
                View infoButton = (Button) foundInfoButton;
                artworkView.setImageDrawable(LuaResources.drawable(item, "artwork"));
                titleView.setText(LuaKt.getStringFromTable(item, "title"));
                subtitleView.setText(LuaKt.getStringFromTable(item, "subtitle"));
                // Price is optional; a missing one sets null text on the view.
                priceView.setText(LuaKt.getStringOrNilFromTable(item, "price"));
                infoButton.setContentDescription(LuaKt.getStringFromTable(info, "description"));
                // Passes the info table, not the item, so the info button runs info.effects while
                // the rest of the card runs the item's own effects.
                infoButton.setOnClickListener(clickedView -> onInfoClick(info, this, clickedView));
                break;
            }
            case "info": {
                View foundInfoButton = view.findViewById(ViewIds.infoButton);
                Intrinsics.checkNotNullExpressionValue(foundInfoButton, "itemView.findViewById(R.id.info_button)");
                View button = (Button) foundInfoButton;
                // The info kind shows no text; its title becomes only the button's content
                // description for accessibility.
                button.setContentDescription(LuaKt.getStringFromTable(item, "title"));
                button.setAlpha(LuaKt.getFloatFromTable(item, "opacity"));
                break;
            }
            case "badge": {
                View foundArtwork = view.findViewById(ViewIds.artworkView);
                Intrinsics.checkNotNullExpressionValue(foundArtwork, "itemView.findViewById(R.id.artwork_view)");
                ImageView artworkView = (ImageView) foundArtwork;
                artworkView.setImageDrawable(LuaResources.drawable(item, "artwork"));
                // Tints the artwork with the opaque artwork-color.
                artworkView.setColorFilter(LuaResources.color(item, "artwork-color"));
                View foundValue = view.findViewById(ViewIds.valueView);
                Intrinsics.checkNotNullExpressionValue(foundValue, "itemView.findViewById(R.id.value_view)");
                ((TextView) foundValue).setText(LuaKt.getStringFromTable(item, "value"));
                View foundTitle = view.findViewById(ViewIds.titleView);
                Intrinsics.checkNotNullExpressionValue(foundTitle, "itemView.findViewById(R.id.title_view)");
                ((TextView) foundTitle).setText(LuaKt.getStringFromTable(item, "title"));
                break;
            }
            case "radio": {
                LuaTable options = LuaKt.getRequiredTable(item, "options");
                View foundOptions = view.findViewById(ViewIds.optionsView);
                Intrinsics.checkNotNullExpressionValue(foundOptions, "itemView.findViewById(R.id.options_view)");
                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) foundOptions;
                // The group is rebuilt from scratch on each bind. Clearing the check and removing
                // the old buttons first keeps the child order equal to the option order that
                // onOptionChecked relies on.
                materialButtonToggleGroup.clearChecked();
                materialButtonToggleGroup.removeAllViews();
                // LuaTableFunction makes each option come back as a LuaTable.
                for (Iterator iterator = LuaKt.queryTable(options, LuaTableFunction.INSTANCE).iterator(); iterator.hasNext();) {
                    LuaTable option = (LuaTable) iterator.next();
                    // The third argument is a theme attribute, so each button takes the outlined
                    // Material button style.
                    MaterialButton optionButton = new MaterialButton(materialButtonToggleGroup.getContext(), null, com.google.android.material.R.attr.materialButtonOutlinedStyle);
                    // Width 0 with weight 1 splits the row evenly. For example, three options each
                    // get a third of the width, at the group's full height.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                    String title = LuaKt.getStringFromTable(option, "title");
                    boolean enabled = LuaKt.getBooleanFromTable(option, "enabled");
                    boolean selected = LuaKt.getBooleanFromTable(option, "selected");
                    layoutParams.weight = 1.0f;
                    optionButton.setText(title);
                    optionButton.setLayoutParams(layoutParams);
                    materialButtonToggleGroup.addView(optionButton);
                    // The group gives the button a generated ID when it is added, so check can
                    // target it only after addView.
                    if (selected) {
                        materialButtonToggleGroup.check(optionButton.getId());
                    }
                    // Enabled state is set after checking, so a disabled option can still appear
                    // selected.
                    optionButton.setEnabled(enabled);
                }
                // Added after the loop, so the check calls above run before this bind's listener
                // is attached.
                materialButtonToggleGroup.addOnButtonCheckedListener((group, checkedId, isChecked) -> onOptionChecked(options, this, group, checkedId, isChecked));
                break;
            }
            default:
                // Both switches list the same nine kinds, so this is reached only if atrium.item
                // returns a different, unknown kind at bind time.
                throw new IllegalStateException("unknown item kind: " + kind);
        }
        // Set last for every kind, replacing the listener from the holder's previous item so that
        // a click carries this item's effects.
        view.setOnClickListener(clickedView -> onItemClick(item, this, clickedView));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        // The view type is itself a layout ID from getItemViewType; attachToRoot is false because
        // RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Calls atrium.section on every query and counts its items table, so the count follows the
        // script's current data and must agree with the positions atrium.item accepts.
        return LuaKt.size(LuaKt.getRequiredTable(LuaKt.callForTable("atrium", "section", this.sectionIndex, this.pageIndex), "items"));
    }

    @Override
    public int getItemViewType(int i) {
        // Each position is fetched from the script here and again in bindItem. For example, a
        // radio item returns LayoutIds.radioItem, which onCreateViewHolder then inflates.
        String kind = LuaKt.getStringFromTable(LuaKt.callForTable("atrium", "item", this.sectionIndex, this.pageIndex, i), "kind");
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
        // Reached for any kind string outside the nine cases.
        throw new IllegalStateException("unknown item kind: " + kind);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder creates only ItemViewHolder instances.
        bindItem((ItemViewHolder) viewHolder, i);
    }
}
