/*
 * Layout IDs that AtriumAdapter.getItemViewType returns per item kind and that onCreateViewHolder
 * then inflates, so each kind's layout must hold the views bindItem looks up for that kind. Nine
 * fields map to the nine kinds, and the last three come from R.layout.
 */
package app.atrium;

public abstract class LayoutIds {
    public static int layoutId2131427356 = 2131427356;
    public static int badgeItem = 2131427357;
    public static int bannerItem = 2131427358;
    public static int buttonItem = 2131427359;
    public static int layoutId2131427360 = 2131427360;
    public static int infoItem = 2131427361;
    public static int productItem = 2131427362;
    public static int promotionItem = 2131427363;
    public static int puzzleItem = 2131427364;
    public static int radioItem = 2131427365;
    public static int layoutId2131427366 = 2131427366;
    public static int switchItem = 2131427367;
    public static int layoutId2131427368 = 2131427368;
    public static int layoutId2131427452 = 2131427452;
    public static int layoutId2131427453 = 2131427453;
    public static int layoutId2131427454 = 2131427454;
    public static int layoutId2131427455 = 2131427455;
    public static int sectionHeader = R.layout.section_header;
    public static int atrium_section = R.layout.atrium_section;
    public static int activity_scoring = R.layout.activity_scoring;
}
