/*
 * Shows all clues through a RecyclerView with exactly one item: the view holder lays out every
 * clue in that row. The adapter then resizes each clue's position and text views to the text-size
 * dimension, in pixels, times the scale from setScale. buildClueList pairs clue i's text with
 * markStates[i] from the saved progress.
 */
package app.hints;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

import kotlin.Unit;

/**
 * The clue list: one row that ClueViewHolder fills with every clue, its text scaled by the pinch
 * zoom. A tap on a clue reports the clue's position.
 */
public class ClueAdapter extends RecyclerView.Adapter<ClueViewHolder> {
    private final Context context;
    private final List<Clue> clues;
    private float scale = 1f;
    private IntConsumer onItemClick;

    public ClueAdapter(Context context, List<Clue> clues, String category) {
        this.context = context;
        this.clues = clues;
    }

    /**
     * A clue is crossed when its mark in progress.markStates is 1.
     */
    public static List<Clue> buildClueList(List<String> rowClues, PuzzleProgress progress) {
        List<Clue> list = new ArrayList<>();
        for (int i = 0; i < rowClues.size(); i++) {
            // markStates needs at least as many entries as rowClues or this throws; any value
            // other than 1 leaves the clue uncrossed.
            list.add(new Clue(rowClues.get(i), progress.markStates[i] == 1));
        }
        return list;
    }

    public void setScale(float scale) {
        // Only stored; the row takes the new size when it is next bound.
        this.scale = scale;
    }

    public void setOnItemClickListener(IntConsumer onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public ClueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClueViewHolder(LayoutInflater.from(context).inflate(Layouts.layoutRow, parent, false));
    }

    @Override
    public void onBindViewHolder(ClueViewHolder holder, int position) {
        // The Kotlin callback passes the clicked position untyped, so it is cast to Integer here,
        // and it must return Unit.
        holder.bindClues(clues, clicked -> {
            onItemClick.accept((Integer) clicked);
            return Unit.INSTANCE;
        });
        // getDimension already gives pixels, which is why the size is set in COMPLEX_UNIT_PX; for
        // example 14 px at scale 1.5 gives 21 px.
        float textSize = context.getResources().getDimension(Dimens.dimenTextSize) * scale;
        ViewGroup container = ((RecyclerView.ViewHolder) holder).itemView.findViewById(Ids.idClueContainer);
        // Walks the children that bindClues has just put in the container, so it must run after
        // that call.
        for (int i = 0; i < container.getChildCount(); i++) {
            View clueView = container.getChildAt(i);
            ((TextView) clueView.findViewById(Ids.idCluePosition)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            ((TextView) clueView.findViewById(Ids.idClueText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
