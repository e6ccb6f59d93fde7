/*
 * Builds and shows the end-of-puzzle dialog: the solution's clue pairs under the column clue
 * headers, mistake and time stats, and a progress marker that slides by how fast the puzzle was
 * solved. setPuzzle and setPuzzleStatus must be called before showDialog. showDialog computes the
 * cell width, fills the grid and sets the stats, then waits for layout so animateResult can use
 * measured widths. The next-puzzle button asks a script for the next id and launches that puzzle.
 */
package com.solvodor.lp;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;

import com.solvodor.appcore.LuaKt;

import java.util.Arrays;
import java.util.List;

import app.hints.AppColors;
import app.hints.Dimens;
import app.hints.Ids;
import app.hints.LayoutIds;
import app.hints.Layouts;
import app.hints.PuzzleProgress;
import app.hints.Strings;
import app.hints.UiUtils;

public class ResultDialog {

    final Activity activity;
    Dialog dialog;
    /**
     * Margin on every side of each grid cell.
     */
    private final int cellMargin;
    ViewGroup statsLayout;
    private FrameLayout progressFrame;
    /**
     * Set by computeCellWidth before any cell is created.
     */
    private int cellWidth;
    private TextView messageView;
    private PuzzleLevel puzzle;
    private PuzzleProgress puzzleStatus;
    private TextView elapsedView;
    private ImageView trophyView;
    private RelativeLayout badgeLayout;
    private TextView mistakesView;
    private TextView timeView;
    private final int edgePadding;

    public ResultDialog(Activity activity) {
        this.activity = activity;
        this.cellMargin = activity.getResources().getDimensionPixelSize(Dimens.dimenCluePadding);
        this.edgePadding = activity.getResources().getDimensionPixelSize(Dimens.dimenGridMargin);
    }

    /**
     * Splits the dialog width among the clue groups after taking off two margins per cell and two
     * edge paddings: a 972 px dialog with 4 groups, 8 px margins and 16 px padding gives (972 - 64
     * - 32) / 4 = 219.
     */
    private void computeCellWidth() {
        int size = puzzle.columnClues.size();
        cellWidth = Math.round(((float)getDialogWidth() - cellMargin * size * 2 - edgePadding * 2) / size);
    }

    private TextView createCell(boolean header, String value) {
        TextView view = new TextView(activity);
        int cellDim = activity.getResources().getDimensionPixelSize(Dimens.dimenCellSize);
        // Puzzles with 3 or fewer groups use the larger icon-size text.
        int textDim = activity.getResources().getDimensionPixelSize(puzzle.columnClues.size() <= 3 ? Dimens.dimenIconSize : Dimens.dimenTextSize);
        view.setPadding(0, cellDim, 0, cellDim);
        // Header cells invert the body colours: accent background with white text.
        view.setBackgroundColor(ContextCompat.getColor(activity, header ? AppColors.accent : android.R.color.white));
        view.setTextColor(ContextCompat.getColor(activity, !header ? AppColors.accent : android.R.color.white));
        view.setText(value);
        // The dimension is used as raw pixels.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)textDim);
        view.setGravity(Gravity.CENTER);
        view.setWidth(cellWidth);
        return view;
    }

    private int getDialogWidth() {
        // Portrait gives 90% of the screen width; otherwise 70%. For
        // example, 1080 px wide in portrait gives 972.
        float scale = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 0.9f : 0.7f;
        DisplayMetrics metrics = UiUtils.getScreenMetrics(activity);
        return Math.round((float)metrics.widthPixels * scale);
    }

    /**
     * Reads solution codes of the form letter, digit, letter, digit: each letter is a group index
     * counted from 'A', each digit a one-based clue index from 1 to 9. Only codes starting with
     * 'A' are used. For "A2C3", values[0][1] = clue(0, 1) and values[2][1] = clue(2, 2), so the
     * paired clue shares the column of the first clue.
     */
    private String[][] buildSolutionGrid(int rows, int columns) {
        String[][] values = new String[rows][columns];
        boolean[][] filled = new boolean[rows][columns];

        for(boolean[] filledRow : filled) {
            Arrays.fill(filledRow, false);
        }

        for(String code : (List<String>) puzzle.solution) {
            if(code.charAt(0) != 'A') {
                continue;
            }

            int row1 = code.charAt(0) - 'A';
            int col1 = Integer.parseInt(code.substring(1, 2)) - 1;

            // A slot keeps the first value written to it.
            if(!filled[row1][col1]) {
                values[row1][col1] = puzzle.getClue(row1, col1);
                filled[row1][col1] = true;
            }

            int row2 = code.charAt(2) - 'A';
            int col2 = Integer.parseInt(code.substring(3, 4)) - 1;

            if(!filled[row2][col1]) {
                values[row2][col1] = puzzle.getClue(row2, col2);
            }

            filled[row2][col1] = true;
        }

        return values;
    }

    private void onNextPuzzleClick(View view) {
        dialog.dismiss();
        // The script picks the next id from this puzzle's size; on null the dialog stays closed
        // and nothing is launched.
        Integer nextId = LuaKt.callForInteger("atrium", "next-puzzle-id", puzzle.size);
        if(nextId != null) {
            GameplayActivity.launchPuzzle(activity, nextId);
        }
    }

    private void animateTrophy() {
        // Grows from 10% to full size about its own centre; fill-after keeps the final size.
        ScaleAnimation animation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, 1, 0.5f, 1, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(1500L);
        trophyView.startAnimation(animation);
    }

    private void animateProgress(float fraction, boolean award, boolean animate) {
        // Moves the frame across the free width of the stats row by fraction: a 800 px row, 100 px
        // frame and fraction 0.5 give 350 px. Measured widths exist only after layout, which is
        // why runAfterLayout calls this.
        int width = (int)((float)(statsLayout.getMeasuredWidth() - progressFrame.getMeasuredWidth()) * fraction);
        // Without animation both duration and delay are 0, so the frame jumps straight to its
        // place.
        long duration = animate ? 1500L : 0L;
        long offset = animate ? 400L : 0L;
        TranslateAnimation slide = new TranslateAnimation(0.0f, (float)width, 0.0f, 0.0f);
        slide.setDuration(duration);
        slide.setFillAfter(true);
        slide.setInterpolator(new DecelerateInterpolator());
        slide.setStartOffset(offset);
        progressFrame.startAnimation(slide);

        if(award) {
            // The badge grows from 80% with the same timing as the slide.
            ScaleAnimation badge = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, 1, 0.5f, 1, 0.5f);
            badge.setFillAfter(true);
            badge.setDuration(duration);
            badge.setStartOffset(offset);
            badgeLayout.startAnimation(badge);
        }
    }

    private void runAfterLayout(boolean animate) {
        // The listener removes itself, so the animation starts once, on the first layout pass.
        statsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                statsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                animateResult(animate);
            }
        });
    }

    /**
     * Zen mode or a level of 0 shows only the message line, left empty in zen mode. Otherwise the
     * stats show mistakes, the expert time (puzzle.level read as seconds) and the elapsed time
     * (timeTaken read as milliseconds).
     */
    private void updateStats(boolean zenEnabled) {
        if (zenEnabled || puzzle.level == 0) {
            messageView.setText(zenEnabled ? "" : activity.getString(Strings.stringMistakesCount, new Object[]{Integer.valueOf(puzzleStatus.mistakes)}));
            statsLayout.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.GONE);
            statsLayout.setVisibility(View.VISIBLE);
            mistakesView.setText(activity.getString(Strings.stringMistakesCount, new Object[]{Integer.valueOf(puzzleStatus.mistakes)}));
            timeView.setText(activity.getString(Strings.stringExpertTime, new Object[]{formatTime(puzzle.level)}));
            elapsedView.setText(formatTime((long)((float)puzzleStatus.timeTaken / 1000.0f)));
        }
    }

    private void fillGrid(GridLayout layout) {
        int clueCount = puzzle.clueCount();
        String[][] values = buildSolutionGrid(puzzle.columnClues.size(), clueCount);
        layout.setColumnCount(puzzle.columnClues.size());
        layout.setRowCount(clueCount + 1);
        int column = 0;
        for(PuzzleLevel.ClueLine clue : (List<PuzzleLevel.ClueLine>) puzzle.columnClues) {
            GridLayout.LayoutParams p = new GridLayout.LayoutParams(GridLayout.spec(0, GridLayout.CENTER), GridLayout.spec(column, GridLayout.CENTER));
            p.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
            layout.addView(createCell(true, clue.getName()), p);

            ++column;
        }


        // The layout is transposed from values: each group becomes a column with its header in row
        // 0, and clue slot col of group row goes to grid row col + 1, column row.
        for(int row = 0; row < values.length; ++row) {
            for(int col = 0; col < values[row].length; ++col) {
                column = col + 1;
                String value = values[row][col];
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(column, GridLayout.CENTER), GridLayout.spec(row, GridLayout.CENTER));
                int margin = activity.getResources().getDimensionPixelSize(Dimens.dimenCluePadding);
                lp.setMargins(margin, margin, margin, margin);
                layout.addView(createCell(false, value), lp);
            }
        }
    }

    /**
     * Formats whole seconds as minutes:seconds, with two-digit seconds and no cap on minutes: 125
     * gives "2:05", 60 gives "1:00" and 3725 gives "62:05".
     */
    private String formatTime(long secs) {
        long seconds = secs % 60L;
        long minutes = secs / 60L;
        StringBuilder builder = new StringBuilder();
        if (minutes > 0L) {
            builder.append(minutes).append(':');
        } else {
            builder.append("0:");
        }

        if (seconds > 0L) {
            if (seconds < 10L) {
                builder.append('0');
            }
            builder.append(seconds);
        } else {
            builder.append("00");
        }

        return builder.toString();
    }

    public void showDialog(boolean animate) {
        this.dialog = new Dialog(activity, LayoutIds.layoutId);
        // It must be requested before setContentView.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(Layouts.layoutResultDialog);
        // Gives the scroll area the same width the window is set to below.
        this.dialog.findViewById(Ids.idScroll).setMinimumWidth(getDialogWidth());
        final GridLayout grid = (GridLayout)this.dialog.findViewById(Ids.idIcon);
        this.messageView = (TextView)this.dialog.findViewById(Ids.idMessage);
        this.statsLayout = (ViewGroup)this.dialog.findViewById(Ids.idStats);
        this.mistakesView = (TextView)this.dialog.findViewById(Ids.idMistakes);
        this.timeView = (TextView)this.dialog.findViewById(Ids.idExpertTime);
        progressFrame = (FrameLayout)this.dialog.findViewById(Ids.idProgress);
        trophyView = (ImageView)this.dialog.findViewById(Ids.idTrophy);
        badgeLayout = (RelativeLayout)this.dialog.findViewById(Ids.idBadgeLayout);
        elapsedView = (TextView)this.dialog.findViewById(Ids.idCluePosition);
        final ResultDialog resultDialog = this;
        ((AppCompatButton)this.dialog.findViewById(Ids.idNextPuzzle)).setOnClickListener(view -> resultDialog.onNextPuzzleClick(view));
        // cellWidth must be set before fillGrid creates the cells.
        this.computeCellWidth();
        this.fillGrid(grid);
        this.updateStats(LuaKt.callForBoolean("scaffold", "zen-enabled?"));
        // Registered before show, so the listener catches the first layout.
        this.runAfterLayout(animate);
        if(this.dialog.getWindow() != null) {
            // The height follows the content while the width is fixed.
            this.dialog.getWindow().setLayout(this.getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        this.dialog.show();
    }

    /**
     * Maps elapsed seconds onto a window from half the expert time to 1.5 times it. With level
     * 120: base 60 and max 180, so elapsed is clamped to 60..180 and fraction = 1 - (elapsed - 60)
     * / 120. Up to 120 s shows the trophy and badge, up to 150 s only the badge, and beyond that
     * neither.
     */
    void animateResult(boolean animate) {
        int size = puzzle.level;
        long base = size / 2L;
        long max = (size - base) * 2L + base;
        // timeTaken is in milliseconds, and the integer division drops any part of a second.
        float elapsed = Math.min((float)(puzzleStatus.timeTaken / 1000L), (float)max);
        float clampedElapsed = Math.max(elapsed, (float)base);
        float progress = max - base;
        float fraction = 1f - (clampedElapsed - (float)base) / progress;

        if ((clampedElapsed - (float)base) <= progress / 2f) {
            // The trophy becomes visible even without animation; only its grow effect depends on
            // animate.
            trophyView.setVisibility(View.VISIBLE);
            animateProgress(fraction, true, animate);
            if (animate) {
                animateTrophy();
            }
        } else if ((clampedElapsed - (float)base) <= progress * 0.75f) {
            animateProgress(fraction, true, animate);
        } else {
            animateProgress(fraction, false, animate);
        }
    }

    /**
     * Returns this so the setters can be chained before showDialog.
     */
    public ResultDialog setPuzzle(PuzzleLevel puzzle) {
        this.puzzle = puzzle;
        return this;
    }

    public ResultDialog setPuzzleStatus(PuzzleProgress puzzleStatus) {
        this.puzzleStatus = puzzleStatus;
        return this;
    }

}
