/*
 * Wires a RecyclerView to a ClueAdapter built from a level's row clues and the saved progress,
 * toggles a clue's crossed flag on tap, and scales the list with a two-finger pinch. bind must run
 * before any tap or scale event, since toggleClue and onScale use the adapter it creates. The
 * scale is clamped to 0.7 through 1.5 and pushed to the adapter on every change.
 */
package app.hints;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvodor.lp.PuzzleLevel;

import java.util.List;

public class ZoomTouchListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {


    final ScaleGestureDetector detector;

    final Context context;

    /**
     * Cumulative zoom factor, reset to 1 on every bind.
     */
    float scale;

    private ClueAdapter adapter;

    private RecyclerView recyclerView;

    public ZoomTouchListener(Context context) {
        this.scale = 1f;
        this.detector = new ScaleGestureDetector(context, this);
        this.context = context;
    }

    private void toggleClue(List<Clue> clueList, PuzzleProgress progress, int position) {
        // A position of -1 means no valid row, so the tap changes nothing.
        if (position == -1) return;
        Clue clue = clueList.get(position);
        clue.setCrossed(!clue.isCrossed());
        // Keeps progress.markStates in step with the clue, 1 for crossed and 0 for not, so marks must
        // be at least as long as the clue list.
        progress.markStates[position] = clue.isCrossed() ? 1 : 0;
        adapter.notifyDataSetChanged();
    }

    private boolean handlePointer(View v, MotionEvent event) {
        if (event.getPointerCount() >= 2) {
            detector.onTouchEvent(event); // handle zoom
            return true; // consume multi-touch
        }
        return false; // let RecyclerView handle single touch
    }

    public void bind(RecyclerView recyclerView, PuzzleLevel puzzleLevel, PuzzleProgress progress) {
        this.recyclerView = recyclerView;
        this.scale = 1f;

        // The click lambda captures this same list, so a toggle edits the objects the adapter
        // shows.
        List<Clue> clueList = ClueAdapter.buildClueList(puzzleLevel.rowClues, progress);
        adapter = new ClueAdapter(context, clueList, puzzleLevel.category);
        // Stable ids must be set before setAdapter, because RecyclerView refuses the change once
        // the adapter has observers.
        adapter.setHasStableIds(true);
        adapter.setScale(scale);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter.setOnItemClickListener(position -> toggleClue(clueList, progress, position));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // Replaces any earlier touch listener; returning false leaves single-finger touches to the
        // RecyclerView.
        recyclerView.setOnTouchListener((v, event) -> handlePointer(v, event));
    }


    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        scale *= detector.getScaleFactor();
        // With scale 1.4 and factor 1.2 the product 1.68 clamps to 1.5; 0.8 times 0.8 gives 0.64,
        // which clamps to 0.7.
        scale = Math.max(0.7f, Math.min(scale, 1.5f));
        adapter.setScale(scale);
        adapter.notifyDataSetChanged();
        return true;
    }
}
