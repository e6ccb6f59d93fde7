/*
 * View IDs that AtriumAdapter.bindItem passes to findViewById inside each inflated item layout.
 * The adapter casts each result to a fixed widget class per item kind, so the layouts must declare
 * these IDs on matching widgets; for example, optionsView must be a MaterialButtonToggleGroup and
 * switchView a SwitchMaterial. The fields are static and non-final, so bindItem reads whatever
 * value they hold at bind time. The last four take their values from R.id.
 */
package app.atrium;

public abstract class ViewIds {
    public static int viewId2131231170 = 2131231170;
    public static int statusView = 2131231213;
    public static int storyView = 2131231215;
    public static int subtitleView = 2131231219;
    public static int viewId2131231222 = 2131231222;
    public static int titleView = 2131231256;
    public static int viewId2131231258 = 2131231258;
    public static int valueView = 2131231281;
    public static int volumeKeyView = 2131231292;
    public static int volumeValueView = 2131231293;
    public static int volumeView = 2131231294;
    public static int switchView = 2131230734;
    public static int actionButton = 2131230779;
    public static int artworkView = 2131230811;
    public static int viewId2131230814 = 2131230814;
    public static int viewId2131230820 = 2131230820;
    public static int button = 2131230832;
    public static int cardView = 2131230838;
    /**
     * contentLayout is cast to FrameLayout for banners but to LinearLayout for puzzles and
     * promotions.
     */
    public static int contentLayout = 2131230869;
    public static int viewId2131230888 = 2131230888;
    public static int difficultyKeyView = 2131230895;
    public static int difficultyValueView = 2131230896;
    public static int difficultyView = 2131230897;
    public static int viewId2131230922 = 2131230922;
    public static int footnoteView = 2131230945;
    public static int viewId2131230963 = 2131230963;
    public static int infoButton = 2131230983;
    public static int viewId2131230989 = 2131230989;
    public static int viewId2131231073 = 2131231073;
    public static int optionsView = 2131231106;
    public static int priceView = 2131231127;
    public static int publisherKeyView = 2131231130;
    public static int publisherValueView = 2131231131;
    public static int publisherView = 2131231132;
    public static int resultKeyView = 2131231138;
    public static int resultValueView = 2131231139;
    public static int resultView = 2131231140;
    public static int background_view = R.id.background_view;
    public static int header_view = R.id.header_view;
    public static int items_view = R.id.items_view;
    public static int elements_view = R.id.elements_view;
}
