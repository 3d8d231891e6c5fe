// Stand-in for the ScratchCard view of in.myinnos:androidscratchcard (not served here). It draws the
// scratch drawable over its background, clears it where a finger drags, and reports the share of its
// area scratched so far.
package in.myinnos.androidscratchcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

public class ScratchCard extends View {

    public interface OnScratchListener {
        void onScratch(ScratchCard scratchCard, float visiblePercent);
    }

    // The area is tracked as a grid of cells; a cell is scratched once the finger has passed its centre.
    private static final int GRID = 20;
    private final boolean[] scratched = new boolean[GRID * GRID];
    private int scratchedCells;
    private final float radius;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable scratchDrawable;
    private OnScratchListener listener;
    private Bitmap cover;
    private Canvas coverCanvas;
    private float lastX, lastY;

    /**
     * With only a Context constructor, this view can be built from code but not inflated from a
     * layout file, because inflation needs a constructor that also takes an AttributeSet.
     */
    public ScratchCard(Context context) {
        super(context);
        radius = 20 * getResources().getDisplayMetrics().density;
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setStrokeWidth(2 * radius);
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setScratchDrawable(Drawable drawable) {
        scratchDrawable = drawable;
        cover = null;
        invalidate();
    }

    public void setOnScratchListener(OnScratchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cover == null && getWidth() > 0 && getHeight() > 0) {
            cover = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            coverCanvas = new Canvas(cover);
            if (scratchDrawable != null) {
                scratchDrawable.setBounds(0, 0, getWidth(), getHeight());
                scratchDrawable.draw(coverCanvas);
            }
        }
        if (cover != null) {
            canvas.drawBitmap(cover, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
        } else if (action != MotionEvent.ACTION_MOVE) {
            return true;
        }
        if (coverCanvas != null) {
            coverCanvas.drawLine(lastX, lastY, x, y, clearPaint);
        }
        // Walks the stroke in steps of half the radius, so a fast drag leaves no gaps.
        float length = (float) Math.hypot(x - lastX, y - lastY);
        int steps = Math.max(1, (int) Math.ceil(length / (radius / 2)));
        for (int i = 0; i <= steps; i++) {
            scratchAround(lastX + (x - lastX) * i / steps, lastY + (y - lastY) * i / steps);
        }
        lastX = x;
        lastY = y;
        invalidate();
        if (listener != null) {
            listener.onScratch(this, (float) scratchedCells / scratched.length);
        }
        return true;
    }

    private void scratchAround(float x, float y) {
        float cellWidth = (float) getWidth() / GRID;
        float cellHeight = (float) getHeight() / GRID;
        for (int row = 0; row < GRID; row++) {
            for (int column = 0; column < GRID; column++) {
                int cell = row * GRID + column;
                if (!scratched[cell] && Math.hypot((column + 0.5f) * cellWidth - x, (row + 0.5f) * cellHeight - y) <= radius) {
                    scratched[cell] = true;
                    scratchedCells++;
                }
            }
        }
    }
}
