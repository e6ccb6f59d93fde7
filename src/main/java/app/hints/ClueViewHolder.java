package app.hints;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b4.l_2;

import c4.i_2;

import java.util.List;

/**
 * A single row that holds every clue; bindClues rebuilds its child views on each bind.
 */
public final class ClueViewHolder extends RecyclerView.ViewHolder {
    private final View itemView;

    public ClueViewHolder(View view) {
        super(view);
        i_2.f(view, "view");
        this.itemView = view;
    }

    private static final void notifyItemClicked(l_2 itemClicked, int position, View view) {
        i_2.f(itemClicked, "$itemClicked");
        itemClicked.f(position);
    }

    public final void bindClues(List<Clue> list, l_2 itemClicked) {
        i_2.f(list, "clueEntities");
        i_2.f(itemClicked, "itemClicked");
        Context context = this.itemView.getContext();
        View containerView = this.itemView.findViewById(Ids.idClueContainer);
        i_2.e(containerView, "view.findViewById(R.id.clueContainer)");
        LinearLayout linearLayout = (LinearLayout) containerView;
        // Clear the old clue views first, because the holder may be recycled for another bind.
        linearLayout.removeAllViews();
        int index = 0;
        for (Object obj : list) {
            // Shown numbers are one-based, while click positions stay zero-based.
            int number = index + 1;
            if (index < 0) {
                r3.l_2.g();
            }
            Clue clue = (Clue) obj;
            // attachToRoot is false and the view is added explicitly, so its layout params come
            // from the container.
            View clueView = LayoutInflater.from(context).inflate(Layouts.layoutClue, (ViewGroup) linearLayout, false);
            linearLayout.addView(clueView);
            View positionResult = clueView.findViewById(Ids.idCluePosition);
            i_2.e(positionResult, "clueView.findViewById(R.id.cluePosition)");
            TextView positionText = (TextView) positionResult;
            View textResult = clueView.findViewById(Ids.idClueText);
            i_2.e(textResult, "clueView.findViewById(R.id.clueText)");
            TextView clueText = (TextView) textResult;
            positionText.setText(number + ". ");
            clueText.setText(clue.getText());
            if (clue.isCrossed()) {
                // Set bit 16 when crossed and clear only that bit otherwise (-17 is ~16), so other
                // paint flags survive reuse.
                clueText.setPaintFlags(clueText.getPaintFlags() | 16);
            } else {
                clueText.setPaintFlags(clueText.getPaintFlags() & -17);
            }
            // A final copy of the index for the lambda, because the loop variable keeps changing.
            final int clickedIndex = index;
            clueView.setOnClickListener(view -> notifyItemClicked(itemClicked, clickedIndex, view));
            index = number;
        }
    }
}
