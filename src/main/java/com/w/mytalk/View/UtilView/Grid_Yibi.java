package com.w.mytalk.View.UtilView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 一笔画: a square grid of blocked and free cells with a start cell. The player drags from the start
 * through side-adjacent free cells, never entering a cell twice; dragging back onto the previous
 * cell takes the last step back. Covering every free cell passes the level.
 * <p>
 * A level comes from its number: a self-avoiding walk from a java.util.Random seeded with the number
 * frees the cells it passes, the rest are blocked, so every level is solvable (the walk is the
 * solution) and a number always gives the same level.
 */
public class Grid_Yibi extends View {

    public interface OnPassListener {
        void onPass();
    }

    private static final int COLOR_BLOCKED = Color.parseColor("#455A64");
    private static final int COLOR_FREE = Color.parseColor("#ECEFF1");
    private static final int COLOR_PATH = Color.parseColor("#FFAB91");
    private static final int COLOR_LINE = Color.parseColor("#D9480F");
    private static final int COLOR_START = Color.parseColor("#2E7D32");
    private static final int COLOR_END = Color.parseColor("#1565C0");

    //边长（格数），格子编号 = 行 * size + 列
    int size;
    boolean[] free;
    //生成关卡的路线，第一格是起点
    final List<Integer> walk = new ArrayList<>();
    //玩家走过的格子，第一格是起点
    final List<Integer> path = new ArrayList<>();
    private boolean passed;
    private OnPassListener onPassListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Grid_Yibi(Context context) {
        super(context);
    }

    public Grid_Yibi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPassListener(OnPassListener onPassListener) {
        this.onPassListener = onPassListener;
    }

    /**
     * Builds the level of this number (1 and up): 4x4 for levels 1-9, one row and column more every
     * ten levels, at most 7x7.
     */
    public void setLevel(int level) {
        size = Math.min(4 + level / 10, 7);
        Random random = new Random(level);
        int cells = size * size;
        // 路线走到无路可走或走满3/4的格子为止；太短的路线重新走（同一个Random，结果不变）
        do {
            walk.clear();
            free = new boolean[cells];
            int cell = random.nextInt(cells);
            while (true) {
                walk.add(cell);
                free[cell] = true;
                if (walk.size() >= cells * 3 / 4) {
                    break;
                }
                List<Integer> next = new ArrayList<>();
                for (int n : neighbours(cell)) {
                    if (!free[n]) {
                        next.add(n);
                    }
                }
                if (next.isEmpty()) {
                    break;
                }
                cell = next.get(random.nextInt(next.size()));
            }
        } while (walk.size() < size * 2);
        restart();
    }

    /**
     * Back to the start cell alone.
     */
    public void restart() {
        path.clear();
        path.add(walk.get(0));
        passed = false;
        invalidate();
    }

    public boolean isPassed() {
        return passed;
    }

    private List<Integer> neighbours(int cell) {
        List<Integer> list = new ArrayList<>();
        int row = cell / size, col = cell % size;
        if (row > 0) list.add(cell - size);
        if (row < size - 1) list.add(cell + size);
        if (col > 0) list.add(cell - 1);
        if (col < size - 1) list.add(cell + 1);
        return list;
    }

    private float cellSize() {
        return (float) Math.min(getWidth(), getHeight()) / size;
    }

    private float left() {
        return (getWidth() - cellSize() * size) / 2;
    }

    private float top() {
        return (getHeight() - cellSize() * size) / 2;
    }

    private int cellAt(float x, float y) {
        int col = (int) Math.floor((x - left()) / cellSize());
        int row = (int) Math.floor((y - top()) / cellSize());
        return row < 0 || row >= size || col < 0 || col >= size ? -1 : row * size + col;
    }

    /**
     * The finger is on this cell: back onto the previous cell takes the last step back; a free,
     * side-adjacent, not yet visited cell is the next step; anything else, or any cell once the
     * level is passed, is refused.
     */
    private void step(int cell) {
        int end = path.get(path.size() - 1);
        if (passed || cell < 0 || cell == end) {
            return;
        }
        if (path.size() > 1 && cell == path.get(path.size() - 2)) {
            path.remove(path.size() - 1);
        } else if (free[cell] && !path.contains(cell) && neighbours(end).contains(cell)) {
            path.add(cell);
        } else {
            return;
        }
        invalidate();
        if (path.size() == walk.size()) {
            passed = true;
            if (onPassListener != null) {
                onPassListener.onPass();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // 手指移动快时一次MOVE会跨过几格，历史点按顺序补上
            for (int i = 0; i < event.getHistorySize(); i++) {
                step(cellAt(event.getHistoricalX(i), event.getHistoricalY(i)));
            }
            step(cellAt(event.getX(), event.getY()));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cs = cellSize(), left = left(), top = top(), gap = cs / 20;
        paint.setStyle(Paint.Style.FILL);
        for (int cell = 0; cell < size * size; cell++) {
            float x = left + cell % size * cs, y = top + cell / size * cs;
            paint.setColor(!free[cell] ? COLOR_BLOCKED : path.contains(cell) ? COLOR_PATH : COLOR_FREE);
            canvas.drawRect(x + gap, y + gap, x + cs - gap, y + cs - gap, paint);
        }
        paint.setColor(COLOR_LINE);
        paint.setStrokeWidth(cs / 6);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (int i = 1; i < path.size(); i++) {
            canvas.drawLine(centerX(path.get(i - 1)), centerY(path.get(i - 1)),
                    centerX(path.get(i)), centerY(path.get(i)), paint);
        }
        int start = path.get(0), end = path.get(path.size() - 1);
        paint.setColor(COLOR_START);
        canvas.drawCircle(centerX(start), centerY(start), cs / 4, paint);
        if (end != start) {
            paint.setColor(COLOR_END);
            canvas.drawCircle(centerX(end), centerY(end), cs / 5, paint);
        }
    }

    private float centerX(int cell) {
        return left() + (cell % size + 0.5f) * cellSize();
    }

    private float centerY(int cell) {
        return top() + (cell / size + 0.5f) * cellSize();
    }
}
