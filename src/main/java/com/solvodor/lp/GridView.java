/*
 * Draws and drives a logic-grid puzzle board: a corner image, a column of row clues, a row of
 * column clues and a staircase of answer cells. The grid is built once, at the first layout,
 * because cell size depends on the view width. A tap reaches the one cell under it: answer cells
 * cycle through states 0, 1 and 2, and clue labels toggle their lines. After each tap the encoded
 * rows are checked against the solution. Answer state is shared with PuzzleProgress: cellStates
 * holds each answer cell's value by index, and history holds snapshot arrays that undo pops.
 */
package com.solvodor.lp;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.hints.BackgroundDrawable;
import app.hints.BlankCell;
import app.hints.Cell;
import app.hints.CellSnapshot;
import app.hints.CompleteListener;
import app.hints.CornerCell;
import app.hints.CornerDrawable;
import app.hints.GridCell;
import app.hints.GridLogic;
import app.hints.GridRenderer;
import app.hints.GridValidator;
import app.hints.Hint;
import app.hints.HintDrawable;
import app.hints.HintTextDrawable;
import app.hints.PuzzleProgress;
import app.hints.SavedState;
import app.hints.Strings;
import app.hints.TouchListener;
import app.hints.UiUtils;

public class GridView extends ZoomImageView {

    /**
     * True while the cell most recently moved to state 2 can still be reverted together with the
     * other cells that move marked; it is saved with the view state and reset by undo.
     */
    boolean hintActive;
    PuzzleProgress puzzleStatus;
    /**
     * Indexed [x][y], column first: row 0 holds the column clue labels, column 0 the row clue
     * labels and [0][0] the corner.
     */
    Cell[][] cells;
    PuzzleLevel puzzle;
    /**
     * Cells highlighted by undo, checkPuzzle or restored state; null when there are none, and
     * cleared on the next tap.
     */
    List<Hint> highlighted;
    /**
     * Cells per side, counting the single header row and column.
     */
    int gridSize;
    float cellSize;
    /**
     * Width in cells of the header row and column, ceil(clueCount / 2), so 4 clues give 2 and 5
     * clues give 3.
     */
    int headerCells;
    GridRenderer gridRenderer;
    /**
     * Held from onRestoreInstanceState until the grid exists, then applied once and dropped.
     */
    SavedState savedState;
    int clueCount;
    CompleteListener completeListener;
    TouchListener touchListener;

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Links a new answer cell to puzzleStatus.cellStates[index], so values must have at least as many
     * entries as there are non-blank answer cells.
     */
    private void createHint(int index, RectF rectangle, int x, int y) {
        GridView view = this;
        HintDrawable drawable = new HintDrawable(context, rectangle);
        Hint hintEntry = new Hint(drawable, x, y);
        hintEntry.setOnActivate(() -> view.onHintClick(hintEntry));
        hintEntry.setIndex(index);
        // The cell starts from the stored value for its index, which carries progress over when
        // the grid is rebuilt.
        hintEntry.setState(puzzleStatus.cellStates[index]);
        cells[x][y] = hintEntry;
    }

    /**
     * Sets every cell's rectangle in view pixels and gives each answer cell the next index in
     * row-major order (y outer, x inner), the order cellStates uses. Example: 4 clues and 4 column
     * clue groups give 3 answer groups, gridSize 13 and headerCells 2.
     */
    private void buildGrid() {
        int value = puzzle.clueCount();
        clueCount = value;
        int hints = puzzle.columnClues.size() - 1;
        headerCells = (int)Math.ceil(value / (float)2);
        gridSize = hints * value + 1;
        cells = new Cell[gridSize][gridSize];
        // The header spans headerCells cells but takes one grid slot, so gridSize + headerCells -
        // 1 cells fit across; in the example that is width / 14.
        cellSize = getWidth() / (float)(gridSize + headerCells - 1);

        int hintIndex = 0;

        for(int y = 0; y < gridSize; ++y) {
            for(int x = 0; x < gridSize; ++x) {
                RectF rectangle = new RectF();

                if(x == 0 && y == 0) {
                    rectangle.set(0, 0, cellSize * headerCells, cellSize * headerCells);
                    CornerDrawable drawable = new CornerDrawable(getContext(), rectangle, puzzle.imageName);
                    CornerCell cornerCell = new CornerCell(drawable);
                    cells[x][y] = cornerCell;
                } else if(x == 0) {
                    // The (headerCells - 1) shift puts slot 1 right below the taller header, so
                    // with headerCells 2, y = 1 starts at 2 * cellSize.
                    rectangle.set(0, y * cellSize + (headerCells - 1) * cellSize, headerCells * cellSize, y * cellSize + headerCells * cellSize);
                    value = y - 1;
                    int card;
                    int size;

                    // The first block of rows shows group 0, and later blocks count down from the
                    // last group: with 3 answer groups and 4 clues, y = 5 gives group 3 and y = 9
                    // gives group 2, each with clue index (y - 1) % 4.
                    if(value < clueCount) {
                        card = 0;
                        size = value;
                    } else {
                        card = hints + 1 - value / clueCount;
                        size = value % clueCount;
                    }

                    String label = puzzle.getClue(card, size);
                    HintTextDrawable drawable = new HintTextDrawable(getContext(), rectangle, label, false);
                    GridCell rowLabelCell = new GridCell(drawable, y, false);
                    GridView view = this;
                    rowLabelCell.setOnActivate(() -> view.onRowClueClick(rowLabelCell));
                    rowLabelCell.setLabel(card, size);
                    cells[x][y] = rowLabelCell;
                } else if(y == 0) {
                    rectangle.set(x * cellSize + (headerCells - 1) * cellSize, 0, x * cellSize + headerCells * cellSize, cellSize * headerCells);

                    value = x - 1;
                    int size = value % clueCount;
                    // Column blocks count up from group 1: with 4 clues, x = 1..4 give group 1 and
                    // x = 5..8 give group 2.
                    int card = value / clueCount + 1;
                    String label = puzzle.getClue(card, size);
                    HintTextDrawable drawable = new HintTextDrawable(getContext(), rectangle, label, true);
                    GridCell colLabelCell = new GridCell(drawable, x, true);
                    GridView view = this;
                    colLabelCell.setOnActivate(() -> view.onColumnClueClick(colLabelCell));
                    colLabelCell.setLabel(card, size);
                    cells[x][y] = colLabelCell;
                } else {
                    rectangle.set(x * cellSize + (headerCells - 1) * cellSize, y * cellSize + (headerCells - 1) * cellSize, x * cellSize + headerCells * cellSize, y * cellSize + headerCells * cellSize);
                    // value now holds the block row that y falls in.
                    value = (y - 1) / clueCount;

                    // Each lower block row is one block narrower, the rest of the row stays blank
                    if(x + 1 > gridSize - clueCount * value) {
                        // With gridSize 13 and 4 clues, block row 1 is blank from x = 9 on and
                        // block row 2 from x = 5 on.
                        BackgroundDrawable drawable = new BackgroundDrawable(context, rectangle);
                        cells[x][y] = new BlankCell(drawable);
                    } else {
                        // Blank cells take no index, so that example numbers 48 + 32 + 16 = 96
                        // answer cells, 0 to 95.
                        createHint(hintIndex, rectangle, x, y);
                        ++hintIndex;
                    }
                }
            }
        }

        invalidate();
    }


    /**
     * Button handler for the no-mistakes dialog shown by checkPuzzle.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Cycles an answer cell 0 to 1 to 2 to 0. It collects, keyed by Hint, a snapshot of each
     * changed cell's previous state and hands that map to puzzleStatus. The move to 2 also applies
     * the marks GridLogic.markRange returns for the cell's range.
     */
    private void onHintClick(Hint entry) {
        int state = entry.getState();
        // Set on every answer-cell tap, even when the move is refused below.
        puzzleStatus.status = 1;
        HashMap map = new HashMap();

        if(state == 0) {
            entry.setState(1);
            // The snapshot keeps the old state 0 so the move can be undone.
            map.put(entry, new CellSnapshot(entry.getId(), state));
            hintActive = false;
        } else if(state == 1) {
            HashMap marks = GridLogic.markRange(clueCount, cells, entry.getRow(), entry.getColumn());

            // A null result refuses the move: only a toast is shown, and no state or map entry
            // changes.
            if(marks == null) {
                Toast toast = Toast.makeText(context, Strings.stringGroupHasO, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }

            // The tapped cell's own old state 1 joins the range marks, so one map covers the whole
            // move.
            marks.put(entry, new CellSnapshot(entry.getId(), state));
            map.putAll(marks);
            entry.setState(2);
            // Lets a later clear of a state-2 cell revert this move.
            hintActive = true;
        } else if(state == 2) {
            // Clearing the cell that was just marked with state 2 also reverts the cells recorded in
            // the latest history entry, which holds that cell; any other cell is only cleared.
            if(hintActive && !puzzleStatus.history.isEmpty()) {
                CellSnapshot[] elements = (CellSnapshot[]) puzzleStatus.history.get(puzzleStatus.history.size() - 1);
                boolean justMarked = false;
                for(CellSnapshot history : elements) {
                    // Checks whether the latest entry holds this cell's id.
                    justMarked |= history.getIndex() == entry.getId();
                }

                if(justMarked) {
                    for(CellSnapshot history : elements) {
                        // Restores both cellStates and the live cell, recording each cell's state
                        // before the revert so the revert lands in the map too.
                        puzzleStatus.cellStates[history.getIndex()] = history.getValue();
                        Hint otherEntry = GridLogic.findEntryById(cells, history.getIndex());

                        if(otherEntry != null) {
                            map.put(otherEntry, new CellSnapshot(history.getIndex(), otherEntry.getState()));
                            otherEntry.setState(history.getValue());
                        }
                    }
                }

                hintActive = false;
            }

            entry.setState(0);
            map.put(entry, new CellSnapshot(entry.getId(), state));
        }

        // Both calls take the same map of previous states.
        puzzleStatus.updateEntries(map);
        puzzleStatus.updateCells(map);
        GridLogic.updateCrossLines(cells, entry);
        invalidate();
    }

    /**
     * Toggles line highlighting for the tapped row label.
     */
    private void onRowClueClick(GridCell entry) {
        refreshCell(entry);
        invalidate();
    }

    /**
     * Toggles line highlighting for the tapped column label.
     */
    private void onColumnClueClick(GridCell entry) {
        refreshCell(entry);
        invalidate();
    }

    /**
     * Button handler for the nothing-to-undo dialog.
     */
    private static void closeDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Reapplies state kept across a rebuild: highlighted cell ids, the marked column and row
     * labels, which labels had lines drawn, and hintActive. It matches labels by their text and
     * casts header cells, so it must run after buildGrid.
     */
    private void applySavedState() {
        if(savedState == null) {
            return;
        }

        List cellIds = savedState.getHighlightedCells();

        if(cellIds != null) {
            for(Cell[] cellRow : cells) {
                for(Cell cell : cellRow) {
                    if(cell instanceof Hint) {
                        Hint entry = (Hint)cell;

                        // Ids are boxed so contains compares them with equals against the stored
                        // Integers.
                        if(cellIds.contains(Integer.valueOf(entry.getId()))) {
                            entry.setHighlighted(true);
                            addPendingMark(entry);
                        }
                    }
                }
            }
        }

        String xHeader = savedState.getXHeader();
        String yHeader = savedState.getYHeader();
        String xHeaderLine = savedState.getXHeaderLine();
        String yHeaderLine = savedState.getYHeaderLine();

        // Every label is compared against the saved text, so any label other than the saved one
        // ends up unmarked.
        if(!(xHeader == null && yHeader == null)) {
            for(int header = 1; header < gridSize; ++header) {
                if(xHeader != null) {
                    GridCell columnLabel = (GridCell)cells[header][0];
                    columnLabel.setMarked(xHeader.equals(columnLabel.getLabel()));
                    // TextUtils.isEmpty treats null and empty alike, so lines are redrawn only for
                    // a saved, non-empty label.
                    if(!(TextUtils.isEmpty(xHeaderLine)) && xHeaderLine.equals(columnLabel.getLabel())) {
                        GridLogic.refreshLines(cells, columnLabel, true);
                    }
                }

                if(yHeader != null) {
                    GridCell rowLabel = (GridCell)cells[0][header];
                    rowLabel.setMarked(yHeader.equals(rowLabel.getLabel()));
                    if(!(TextUtils.isEmpty(yHeaderLine)) && yHeaderLine.equals(rowLabel.getLabel())) {
                        GridLogic.refreshLines(cells, rowLabel, true);
                    }
                }
            }
        }

        hintActive = savedState.isLastOMarkReturnable();
        invalidate();
        // Dropped so a later layout does not apply it again.
        savedState = null;
    }

    /**
     * The touch listener hears every tap, including taps after the puzzle is solved.
     */
    @Override
    public void onImageTap(float x, float y) {
        if(touchListener != null) {
            touchListener.onTouch();
        }

        // Status 2 is set once the puzzle is solved, and from then on taps change no cells.
        if(puzzleStatus.status == 2) {
            return;
        }

        // Any tap removes the highlights left by undo or checkPuzzle.
        clearPendingMarks();

        for(int i = 0; i < gridSize; ++i) {
            for(int j = 0; j < gridSize; ++j) {
                Cell cell = cells[i][j];

                // The first cell whose bounds contain the point takes the tap; the coordinates are
                // truncated to int for Rect.contains.
                if(cell != null && cell.getDrawable().getBounds().contains((int)x, (int)y)) {
                    cell.activate();
                    // Every activation, including a label tap, is followed by the check, so
                    // onMistakes fires on each tap while the board is complete but wrong.
                    String[] rows = GridLogic.encodeRows(cells, clueCount);

                    if(GridValidator.isComplete(rows)) {
                        if(GridValidator.isSolved(rows, puzzle.solution)) {
                            puzzleStatus.status = 2;

                            if(completeListener != null) {
                                completeListener.onSolved();
                            }
                        } else if(completeListener != null) {
                            completeListener.onMistakes();
                        }
                    }

                    return;
                }
            }
        }
    }

    public Cell[][] getCells() {
        // clone copies only the outer array; the column arrays and the cells stay shared with this
        // view.
        return cells.clone();
    }

    public int getMistakesCount() {
        return GridLogic.countMismatches(cells, puzzle.solution);
    }

    public PuzzleProgress getPuzzleStatus() {
        return puzzleStatus;
    }

    /**
     * Creates the list lazily; clearPendingMarks sets it back to null.
     */
    public void addPendingMark(Hint entry) {
        if(highlighted == null) {
            highlighted = new ArrayList<>();
        }

        highlighted.add(entry);
    }

    public void clearPendingMarks() {
        if(highlighted != null && !highlighted.isEmpty()) {
            for(Hint entry : highlighted) {
                entry.setHighlighted(false);
            }

            highlighted.clear();
            // Set to null, not left empty, so onSaveInstanceState stores no ids.
            highlighted = null;
        }
    }

    /**
     * Takes the cells GridLogic.collectAutoMarks returns for the solution, copies each one's
     * current state into cellStates and keeps them highlighted until the next tap. Each returned
     * cell adds one to mistakes. With none returned, a dialog is shown and nothing is recorded.
     */
    public void checkPuzzle() {
        clearPendingMarks();
        HashMap map = GridLogic.collectAutoMarks(cells, puzzle.solution);
        Iterator iterator = map.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            getPuzzleStatus().cellStates[((Hint) entry.getKey()).getId()] = ((Hint) entry.getKey()).getState();
        }

        highlighted = new ArrayList(map.keySet());

        if(highlighted.isEmpty()) {
            UiUtils.showDialogWithButtons(context, context.getString(Strings.stringNoMistakes), context.getString(android.R.string.ok), (dialog, which) -> dismissDialog(dialog, which), null, null);
            highlighted = null;
        } else {
            puzzleStatus.mistakes += highlighted.size();
            puzzleStatus.updateEntries(map);
        }

        invalidate();
    }

    public void setInteractive(boolean clickable) {
        setClickable(clickable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cells are drawn through the view's matrix, so their rectangles stay in unzoomed layout
        // coordinates.
        canvas.save();
        canvas.concat(matrix);

        if(cells == null) {
            return;
        }

        for(int i = 0; i < gridSize; ++i) {
            for(int j = 0; j < gridSize; ++j) {
                Cell cell = cells[i][j];

                if(cell != null) {
                    cell.getDrawable().draw(canvas);
                }
            }
        }

        // Grid lines are drawn over the cell drawables.
        gridRenderer.drawGrid(canvas, gridSize, headerCells, clueCount, cellSize, getWidth());
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Runs only while cells is null, which holds at the first layout and after setPuzzle, once
        // getWidth gives a usable size.
        if(cells == null) {
            buildGrid();
            applySavedState();
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Kept until the next layout builds the grid it refers to.
        savedState = SavedState.restore(state);
        super.onRestoreInstanceState(savedState.getSuperState());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState();
        ss.setSuperState(super.onSaveInstanceState());

        // Highlighted cells are stored by id because the Hint objects are rebuilt.
        if(highlighted != null) {
            ArrayList cellIds = new ArrayList();
            for(Hint entry : highlighted) {
                cellIds.add(entry.getId());
            }
            ss.setHighlightedCells(cellIds);
        }

        // If several labels on one side are marked, the last in this order is the one saved.
        for(int i = 1; i < gridSize; ++i) {
            GridCell sectionLabel = (GridCell)cells[i][0];

            if(sectionLabel.isMarked()) {
                ss.setXHeader(sectionLabel.getLabel());
            }

            if(sectionLabel.isHighlighted()) {
                ss.setXHeaderLine(sectionLabel.getLabel());
            }

            GridCell rowLabel = (GridCell)cells[0][i];

            if(rowLabel.isMarked()) {
                ss.setYHeader(rowLabel.getLabel());
            }

            if(rowLabel.isHighlighted()) {
                ss.setYHeaderLine(rowLabel.getLabel());
            }
        }

        ss.setLastOMarkReturnable(hintActive);
        return SavedState.save(ss);
    }

    public void addMistake() {
        puzzleStatus.mistakes += 1;
    }

    public void setPuzzle(PuzzleLevel puzzle, PuzzleProgress puzzleStatus) {
        this.puzzle = puzzle;
        this.puzzleStatus = puzzleStatus;
        // A null grid makes the next onLayout build the new puzzle.
        cells = null;
        highlighted = null;
        // The listener is cleared, so setCompleteListener must follow setPuzzle.
        completeListener = null;
        gridRenderer = new GridRenderer(context);
    }

    public void setCompleteListener(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setOnTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setPuzzleStatus(PuzzleProgress puzzleStatus) {
        this.puzzleStatus = puzzleStatus;
    }

    public void refreshCell(GridCell cell) {
        // Passing the negation toggles the label's lines on or off.
        GridLogic.refreshLines(cells, cell, !cell.isHighlighted());
    }

    /**
     * Pops the latest history entry and writes each snapshot's value back into cellStates and its
     * cell. The restored cells stay highlighted until the next tap. Entries are CellSnapshot
     * arrays, as onHintClick records them.
     */
    public void undo() {
        clearPendingMarks();
        // After an undone move no cell was just marked, so no clear reverts an older entry.
        hintActive = false;

        if(puzzleStatus.history.isEmpty()) {
            // With an empty history, status returns to 0 and a dialog says there is nothing to
            // undo.
            puzzleStatus.status = 0;
            UiUtils.showDialogWithButtons(context,
                context.getString(Strings.stringNothingToUndo),
                context.getString(android.R.string.ok),
                (dialog, which) -> closeDialog(dialog, which),
                null,
                null);
        } else {
            CellSnapshot[] elements = (CellSnapshot[]) puzzleStatus.history.get(puzzleStatus.history.size() - 1);
            CellSnapshot[] snapshots = elements;
            int length = elements.length;

            for(int k = 0; k < length; ++k) {
                CellSnapshot snapshot = snapshots[k];
                puzzleStatus.cellStates[snapshot.getIndex()] = snapshot.getValue();
                Hint cellEntry = GridLogic.findEntryById(cells, snapshot.getIndex());

                if(cellEntry != null) {
                    cellEntry.setState(snapshot.getValue());
                    cellEntry.setHighlighted(true);
                    addPendingMark(cellEntry);
                }
            }

            // Removed only after all its snapshots are applied.
            puzzleStatus.history.remove(puzzleStatus.history.size() - 1);
        }

        invalidate();
    }

}
