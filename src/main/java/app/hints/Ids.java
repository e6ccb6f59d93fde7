/*
 * View identifiers read by findViewById: ClueViewHolder looks up idClueContainer, idCluePosition
 * and idClueText, and MistakesDialog looks up idStatusView and idIcon. All fields are public,
 * static and not final.
 */
package app.hints;

public abstract class Ids {
    public static int idResults = 2131231212;
    public static int idStatusView = 2131231213;
    public static int idMessage = 2131231270;
    public static int idMistakes = 2131231271;
    public static int idExpertTime = 2131231272;
    public static int idCluePositionLabel = 2131231273;
    public static int idClueTextLabel = 2131231275;
    public static int idGridView = 2131230804;
    public static int idCellView = 2131230806;
    public static int idGameplayRoot = 2131230819;
    public static int idClueList = 2131230857;
    /**
     * bindClues casts this view to LinearLayout and empties it on every bind, so it must hold only
     * clue rows.
     */
    public static int idClueContainer = 2131230858;
    public static int idCluePosition = 2131230859;
    public static int idClueText = 2131230860;
    public static int idDialogButton = 2131230861;
    public static int idTimer = 2131230867;
    public static int idProgress = 2131230942;
    public static int idIconContainer = 2131230952;
    public static int idGrid = 2131230956;
    public static int idCheck = 2131230966;
    public static int idIcon = 2131230972;
    public static int idTrophy = 2131230990;
    public static int idScroll = 2131231005;
    public static int idNextPuzzle = 2131231077;
    public static int idNoteText = 2131231084;
    public static int idNote = 2131231086;
    public static int idReset = 2131231136;
    public static int idBadgeLayout = 2131231146;
    public static int idStats = 2131231147;
    public static int idLabel = 2131231171;
    public static int idValue = 2131231172;
    public static int idFlag = 2131231173;
    public static int idStory = 2131231184;
}
