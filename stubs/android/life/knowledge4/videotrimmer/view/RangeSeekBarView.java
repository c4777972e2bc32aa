/*
 * Stand-in for the K4L video trimmer's range bar (life.knowledge4.videotrimmer.view.RangeSeekBarView),
 * which no registry serves. A plain bar with two thumbs, start (0) and end (1), each a percent of
 * the video's length; dragging moves the nearer thumb and tells the listeners.
 */
package life.knowledge4.videotrimmer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.trimmer.callbacks.RangeSeekListener;

public class RangeSeekBarView extends View {

    public static final int THUMB_START = 0;
    public static final int THUMB_END = 1;

    private final float[] values = {0f, 100f};
    private final List<RangeSeekListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentThumb = THUMB_START;

    public RangeSeekBarView(Context context) {
        this(context, null);
    }

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) (32 * getResources().getDisplayMetrics().density));
    }

    public void addOnRangeSeekBarListener(RangeSeekListener listener) {
        listeners.add(listener);
    }

    /**
     * Moves a thumb to a percent (0 to 100) and tells the listeners, as a finished drag would.
     */
    public void setThumbValue(int thumb, float percent) {
        currentThumb = thumb;
        values[thumb] = Math.max(0f, Math.min(100f, percent));
        invalidate();
        for (RangeSeekListener listener : listeners) {
            listener.onRangeSeekEnd(this, thumb, values[thumb]);
        }
    }

    /**
     * Drags the current thumb; the start never passes the end.
     */
    private void move(float percent) {
        float value = Math.max(0f, Math.min(100f, percent));
        values[currentThumb] = currentThumb == THUMB_START ? Math.min(value, values[THUMB_END]) : Math.max(value, values[THUMB_START]);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0 || !isEnabled()) {
            return false;
        }
        float percent = event.getX() * 100f / getWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentThumb = Math.abs(percent - values[THUMB_START]) <= Math.abs(percent - values[THUMB_END])
                        ? THUMB_START : THUMB_END;
                move(percent);
                for (RangeSeekListener listener : listeners) {
                    listener.onRangeSeekStart(this, currentThumb, values[currentThumb]);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                move(percent);
                for (RangeSeekListener listener : listeners) {
                    listener.onRangeSeek(this, currentThumb, values[currentThumb]);
                }
                return true;
            case MotionEvent.ACTION_UP:
                move(percent);
                for (RangeSeekListener listener : listeners) {
                    listener.onRangeSeekEnd(this, currentThumb, values[currentThumb]);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                for (RangeSeekListener listener : listeners) {
                    listener.onRangeSeekStop(this, currentThumb, values[currentThumb]);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float middle = getHeight() / 2f;
        float start = width * values[THUMB_START] / 100f;
        float end = width * values[THUMB_END] / 100f;
        paint.setStrokeWidth(getHeight() / 4f);
        paint.setColor(Color.GRAY);
        canvas.drawLine(0, middle, width, middle, paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(start, middle, end, middle, paint);
        canvas.drawCircle(start, middle, getHeight() / 3f, paint);
        canvas.drawCircle(end, middle, getHeight() / 3f, paint);
    }
}
