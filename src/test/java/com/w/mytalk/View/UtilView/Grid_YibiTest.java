/*
 * Checks the puzzle view Grid_Yibi on its own through its touch handling. A level number must give
 * a fixed layout whose walk visits every free cell once through side neighbours. A drag must
 * accept only a fresh free neighbour, and moving back onto the previous cell must undo one step.
 * Covering all free cells must pass the level exactly once. grid() builds a view laid out at
 * exactly 420x420 so touch() can hit a cell's centre, and drag() chains touch() calls along part
 * of a walk.
 */
package com.w.mytalk.View.UtilView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The puzzle rules, driven through the view's touch path on a laid-out 420x420 grid.
 */
@RunWith(RobolectricTestRunner.class)
public class Grid_YibiTest {
    /**
     * Width and height of every grid built here, so cells start at 0,0 with no centring offset.
     */
    private static final int SIDE = 420;

    /**
     * Counts the pass listener's calls. JUnit makes a new instance for each test method, so it
     * starts at 0 in each.
     */
    private int passes;

    private Grid_Yibi grid(int level) {
        Grid_Yibi grid = new Grid_Yibi(RuntimeEnvironment.getApplication());
        grid.setLevel(level);
        grid.setOnPassListener(() -> passes++);
        // The view is in no window, so it is measured and laid out here to give it its 420x420
        // size.
        grid.measure(View.MeasureSpec.makeMeasureSpec(SIDE, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(SIDE, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, SIDE, SIDE);
        return grid;
    }

    /** Puts the finger on the middle of the cell (row * size + column). */
    private void touch(Grid_Yibi grid, int action, int cell) {
        // Example: size 4 gives side 105, so cell 6 (row 1, column 2) is touched at 262.5, 157.5.
        float side = (float) SIDE / grid.size;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action,
                (cell % grid.size + 0.5f) * side, (cell / grid.size + 0.5f) * side, 0);
        grid.dispatchTouchEvent(event);
        // Returns the event to MotionEvent's pool once dispatched.
        event.recycle();
    }

    /** Down on the first cell, through the others. */
    private void drag(Grid_Yibi grid, List<Integer> cells) {
        touch(grid, MotionEvent.ACTION_DOWN, cells.get(0));
        for (int i = 1; i < cells.size(); i++) {
            touch(grid, MotionEvent.ACTION_MOVE, cells.get(i));
        }
    }

    private static boolean adjacent(int size, int a, int b) {
        // True only for the four side neighbours, whose rows and columns differ by 1 in total.
        // With size 4, cells 5 and 6 are adjacent. Cells 3 and 4 are not (rows 0 and 1, columns 3
        // and 0, distance 4), so a row end does not wrap.
        return Math.abs(a / size - b / size) + Math.abs(a % size - b % size) == 1;
    }

    @Test
    public void levelNumberGivesSameLevelAndItsWalkCoversEveryFreeCell() {
        for (int level = 1; level <= 60; level++) {
            Grid_Yibi a = grid(level), b = grid(level);
            assertEquals(a.size, b.size);
            // Two grids of one level must match in size, free cells and walk.
            assertArrayEquals("level " + level, a.free, b.free);
            assertEquals("level " + level, a.walk, b.walk);

            int freeCells = 0;
            for (boolean free : a.free) {
                if (free) freeCells++;
            }
            // The walk must hold each free cell exactly once: as many distinct cells as there are
            // free cells, and as many entries.
            assertEquals("walk covers every free cell once", freeCells, new HashSet<>(a.walk).size());
            assertEquals(freeCells, a.walk.size());
            for (int i = 0; i < a.walk.size(); i++) {
                assertTrue(a.free[a.walk.get(i)]);
                if (i > 0) assertTrue("walk steps to a side neighbour", adjacent(a.size, a.walk.get(i - 1), a.walk.get(i)));
            }
            // A fresh grid's path holds only the walk's first cell.
            assertEquals("the start is the walk's first cell", a.walk.subList(0, 1), a.path);
        }
        assertEquals(4, grid(1).size);
        assertEquals(7, grid(60).size);
    }

    @Test
    public void dragThroughAdjacentFreeCellsIsAcceptedAndOtherCellsRefused() {
        int blocked = 0, visited = 0, far = 0;
        for (int level : new int[]{1, 2, 3, 35}) {
            Grid_Yibi grid = grid(level);
            // For each prefix of the walk, the test restarts, drags along the prefix, then tries
            // moves that must all leave path unchanged.
            for (int k = 1; k < grid.walk.size(); k++) {
                grid.restart();
                List<Integer> prefix = grid.walk.subList(0, k);
                drag(grid, prefix);
                assertEquals("level " + level, prefix, grid.path);
                int end = prefix.get(k - 1);
                for (int cell = 0; cell < grid.size * grid.size; cell++) {
                    boolean inPath = prefix.contains(cell);
                    // Three kinds of cell are tried: blocked cells; visited cells other than the
                    // end and the previous cell, counted only when next to the end; and unvisited
                    // cells not next to the end. The end, the previous cell (a step back) and
                    // unvisited neighbours are skipped, since moves there are not refusals.
                    if (!grid.free[cell]) {
                        blocked++;
                    } else if (inPath && cell != end && (k < 2 || cell != prefix.get(k - 2))) {
                        if (adjacent(grid.size, cell, end)) visited++;
                    } else if (!inPath && !adjacent(grid.size, cell, end)) {
                        far++;
                    } else {
                        continue;
                    }
                    touch(grid, MotionEvent.ACTION_MOVE, cell);
                    assertEquals("level " + level + " cell " + cell + " refused", prefix, grid.path);
                }
                // Lifts the finger on the end cell before the next prefix restarts the grid.
                touch(grid, MotionEvent.ACTION_UP, end);
            }
        }
        // Each kind of refusal must have been met at least once, so the loop cannot pass by trying
        // nothing.
        assertTrue(blocked > 0 && visited > 0 && far > 0);
    }

    @Test
    public void draggingBackOntoThePreviousCellTakesOneStepBack() {
        Grid_Yibi grid = grid(7);
        List<Integer> walk = grid.walk;
        drag(grid, walk.subList(0, 4));
        // Each move onto the cell before the end removes the end from path, one step per move.
        touch(grid, MotionEvent.ACTION_MOVE, walk.get(2));
        assertEquals(walk.subList(0, 3), grid.path);
        touch(grid, MotionEvent.ACTION_MOVE, walk.get(1));
        assertEquals(walk.subList(0, 2), grid.path);
        touch(grid, MotionEvent.ACTION_MOVE, walk.get(0));
        assertEquals(walk.subList(0, 1), grid.path);
        // the start alone has nothing to take back; forward again works
        touch(grid, MotionEvent.ACTION_MOVE, walk.get(0));
        assertEquals(walk.subList(0, 1), grid.path);
        touch(grid, MotionEvent.ACTION_MOVE, walk.get(1));
        assertEquals(walk.subList(0, 2), grid.path);
    }

    @Test
    public void coveringAllFreeCellsPassesAndTellsTheListenerOnce() {
        Grid_Yibi grid = grid(12);
        List<Integer> walk = new ArrayList<>(grid.walk);
        drag(grid, walk.subList(0, walk.size() - 1));
        assertFalse(grid.isPassed());
        assertEquals(0, passes);

        touch(grid, MotionEvent.ACTION_MOVE, walk.get(walk.size() - 1));
        assertTrue(grid.isPassed());
        assertEquals(1, passes);
        // a passed level takes no more steps and does not pass again
        touch(grid, MotionEvent.ACTION_MOVE, walk.get(walk.size() - 2));
        touch(grid, MotionEvent.ACTION_MOVE, walk.get(walk.size() - 1));
        assertEquals(walk, grid.path);
        assertEquals(1, passes);

        // restart clears the pass and leaves only the start in path.
        grid.restart();
        assertFalse(grid.isPassed());
        assertEquals(walk.subList(0, 1), grid.path);
    }
}
