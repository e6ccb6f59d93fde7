/*
 * Fills a vertical container in the holder's view with one inflated row per clue: a 1-based
 * number, the clue text struck through when crossed, and a click listener that passes the clue's
 * 0-based index to the caller's callback. Each bind clears the container first, so a recycled
 * holder shows only the new list.
 */
package app.hints;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ClueViewHolder extends RecyclerView.ViewHolder {
    /**
     * Same view the superclass receives; bindClues reads the context and the container from it.
     */
    private final View itemView;

    public ClueViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        this.itemView = view;
    }

    /**
     * Passes the zero-based position to the callback as its only argument; the clicked view plays
     * no part.
     */
    private static final void notifyItemClicked(Function1 itemClicked, int position, View view) {
        Intrinsics.checkNotNullParameter(itemClicked, "$itemClicked");
        itemClicked.invoke(position);
    }

    public final void bindClues(List<Clue> list, Function1 itemClicked) {
        Intrinsics.checkNotNullParameter(list, "clueEntities");
        Intrinsics.checkNotNullParameter(itemClicked, "itemClicked");
        Context context = this.itemView.getContext();
        View containerView = this.itemView.findViewById(Ids.idClueContainer);
        Intrinsics.checkNotNullExpressionValue(containerView, "view.findViewById(R.id.clueContainer)");
        LinearLayout linearLayout = (LinearLayout) containerView;
        // Clearing first stops rows from an earlier bind piling up when the holder is reused.
        linearLayout.removeAllViews();
        int index = 0;
        for (Object obj : list) {
            int number = index + 1;
            // index only goes negative after int overflow, and then the loop throws instead of
            // numbering rows wrongly.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            Clue clue = (Clue) obj;
            // Inflating with the container as parent but attachToRoot false gives the row the
            // container's layout params; addView then attaches it once.
            View clueView = LayoutInflater.from(context).inflate(Layouts.layoutClue, (ViewGroup) linearLayout, false);
            linearLayout.addView(clueView);
            View positionResult = clueView.findViewById(Ids.idCluePosition);
            Intrinsics.checkNotNullExpressionValue(positionResult, "clueView.findViewById(R.id.cluePosition)");
            TextView positionText = (TextView) positionResult;
            View textResult = clueView.findViewById(Ids.idClueText);
            Intrinsics.checkNotNullExpressionValue(textResult, "clueView.findViewById(R.id.clueText)");
            TextView clueText = (TextView) textResult;
            positionText.setText(number + ". ");
            clueText.setText(clue.getText());
            if (clue.isCrossed()) {
                // Set strike-through when crossed and clear only that flag otherwise, so other
                // paint flags survive reuse.
                clueText.setPaintFlags(clueText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                clueText.setPaintFlags(clueText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // Captures this pass's index for the lambda, so the third row shows "3. " but reports
            // 2.
            final int clickedIndex = index;
            clueView.setOnClickListener(view -> notifyItemClicked(itemClicked, clickedIndex, view));
            index = number;
        }
    }
}
