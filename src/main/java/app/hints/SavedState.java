/*
 * Holds a view's saved data (a list of cells, header and header-line strings for two axes, a
 * boolean, and the parent's state) and converts it to and from a Bundle. save writes each field
 * under a fixed string key and restore reads the same keys, so the two key sets must stay
 * identical. restore also accepts a Parcelable that is not a Bundle and treats it as the parent
 * state, leaving the other fields null or false.
 */
package app.hints;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SavedState {
    private boolean lastOMarkReturnable;

    /**
     * Written with putSerializable, so its elements must be Serializable for the Bundle to be
     * written to a Parcel.
     */
    private ArrayList highlightedCells;

    private String xHeader;

    private String xHeaderLine;

    private String yHeader;
    private String yHeaderLine;

    private Parcelable superState;

    // Restore saved state from a Parcelable into a SavedState object
    public static SavedState restore(final Parcelable parcelable) {
        SavedState state = new SavedState();
        if (parcelable instanceof Bundle) {
            Bundle bundle = (Bundle) parcelable;
            state.setSuperState(bundle.getParcelable("KEY_SUPER_STATE"));
            // Unchecked cast of whatever was stored under the key; a missing key leaves the list
            // null.
            state.setHighlightedCells((ArrayList) bundle.getSerializable("KEY_HIGHLIGHTED_CELLS"));
            state.setXHeader(bundle.getString("KEY_HIGHLIGHTED_X_HEADER"));
            state.setYHeader(bundle.getString("KEY_HIGHLIGHTED_Y_HEADER"));
            state.setXHeaderLine(bundle.getString("KEY_HIGHLIGHTED_X_HEADER_LINE"));
            state.setYHeaderLine(bundle.getString("KEY_HIGHLIGHTED_Y_HEADER_LINE"));
            // Falls back to false when the key is absent, as for any Bundle written without it.
            state.setLastOMarkReturnable(bundle.getBoolean("KEY_LAST_O_MARK_CAN_BE_RETURNED", false));
        } else state.setSuperState(parcelable);
        return state;
    }

    // Save the state of this SavedState into a Parcelable
    public static Parcelable save(final SavedState savedState) {
        // A new Bundle on each call; the parent state rides inside it under its own key.
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_SUPER_STATE", savedState.superState);
        bundle.putSerializable("KEY_HIGHLIGHTED_CELLS", savedState.highlightedCells);
        bundle.putString("KEY_HIGHLIGHTED_X_HEADER", savedState.xHeader);
        bundle.putString("KEY_HIGHLIGHTED_Y_HEADER", savedState.yHeader);
        bundle.putString("KEY_HIGHLIGHTED_X_HEADER_LINE", savedState.xHeaderLine);
        bundle.putString("KEY_HIGHLIGHTED_Y_HEADER_LINE", savedState.yHeaderLine);
        bundle.putBoolean("KEY_LAST_O_MARK_CAN_BE_RETURNED", savedState.lastOMarkReturnable);
        return bundle;
    }

    /**
     * Returns the stored list itself, so caller edits change this object.
     */
    public List getHighlightedCells() {
        return highlightedCells;
    }
    public String getXHeader() {
        return xHeader;
    }
    public String getYHeader() {
        return yHeader;
    }

    public Parcelable getSuperState() {
        return superState;
    }

    public String getXHeaderLine() {
        return xHeaderLine;
    }

    public String getYHeaderLine() {
        return yHeaderLine;
    }

    public boolean isLastOMarkReturnable() {
        return lastOMarkReturnable;
    }


    public void setHighlightedCells(ArrayList highlightedCells) {
        this.highlightedCells = highlightedCells;
    }

    public void setXHeader(String xHeader) {
        this.xHeader = xHeader;
    }

    public void setYHeader(String yHeader) {
        this.yHeader = yHeader;
    }

    public void setLastOMarkReturnable(boolean lastOMarkReturnable) {
        this.lastOMarkReturnable = lastOMarkReturnable;
    }

    public void setSuperState(Parcelable superState) {
        this.superState = superState;
    }

    public void setXHeaderLine(String xHeaderLine) {
        this.xHeaderLine = xHeaderLine;
    }

    public void setYHeaderLine(String yHeaderLine) {
        this.yHeaderLine = yHeaderLine;
    }

}
