/*
 * Stand-in for the K4L video trimmer view (life.knowledge4.videotrimmer.K4LVideoTrimmer, the fork
 * with setmOnTrimPickedListener), which no registry serves. A plain view: it reads the video's
 * length (MediaMetadataRetriever), lets the user pick a start and an end on a RangeSeekBarView within
 * the minimum and maximum durations, and reports them through the listeners. The caller trims the
 * file itself.
 */
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import app.trimmer.callbacks.ActionListener;
import app.trimmer.callbacks.RangeSeekListener;
import app.trimmer.callbacks.ResultCallback;
import app.trimmer.callbacks.VideoPreparedListener;
import life.knowledge4.videotrimmer.view.RangeSeekBarView;

public class K4LVideoTrimmer extends FrameLayout implements RangeSeekListener {

    private final RangeSeekBarView rangeSeekBarView;
    private final TextView rangeText;

    private ActionListener onTrimVideoListener;
    private VideoPreparedListener onK4LVideoListener;
    private ResultCallback onTrimPickedListener;

    private int maxDurationMs = Integer.MAX_VALUE;
    private int minDurationMs = 0;
    private int durationMs;
    private int startMs;
    private int endMs;
    private boolean adjusting;

    public K4LVideoTrimmer(Context context) {
        this(context, null);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);

        rangeSeekBarView = new RangeSeekBarView(context);
        rangeSeekBarView.addOnRangeSeekBarListener(this);
        column.addView(rangeSeekBarView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        rangeText = new TextView(context);
        rangeText.setGravity(Gravity.CENTER);
        column.addView(rangeText);

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(view -> {
            if (onTrimVideoListener != null) {
                onTrimVideoListener.cancelAction();
            }
        });
        Button save = new Button(context);
        save.setText(android.R.string.ok);
        save.setOnClickListener(view -> {
            if (onTrimPickedListener != null && durationMs > 0) {
                onTrimPickedListener.getResult(startMs, endMs);
            }
        });
        buttons.addView(cancel);
        buttons.addView(save);
        column.addView(buttons);

        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * @param seconds the longest range the user may pick
     */
    public void setMaxDuration(int seconds) {
        maxDurationMs = seconds * 1000;
    }

    /**
     * @param seconds the shortest range the user may pick
     */
    public void setMinDuration(int seconds) {
        minDurationMs = seconds * 1000;
    }

    /**
     * Told of a video that cannot be read (onError) and of the cancel button (cancelAction).
     */
    public void setOnTrimVideoListener(ActionListener listener) {
        onTrimVideoListener = listener;
    }

    /**
     * Told once the video's length is known.
     */
    public void setOnK4LVideoListener(VideoPreparedListener listener) {
        onK4LVideoListener = listener;
    }

    /**
     * Told the picked range, in milliseconds, when the user saves.
     */
    public void setmOnTrimPickedListener(ResultCallback listener) {
        onTrimPickedListener = listener;
    }

    /**
     * Reads the video's length; the range starts at 0 and is as long as the maximum duration
     * allows.
     */
    public void setVideoURI(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getContext(), uri);
            durationMs = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            durationMs = 0;
            if (onTrimVideoListener != null) {
                onTrimVideoListener.onError("Cannot read the video: " + e.getMessage());
            }
            return;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing left to free
            }
        }
        startMs = 0;
        endMs = Math.min(durationMs, maxDurationMs);
        showRange();
        if (onK4LVideoListener != null) {
            onK4LVideoListener.onVideoPrepared();
        }
    }

    /**
     * Nothing plays in the stand-in, so there is nothing to release.
     */
    public void destroy() {
    }

    @Override
    public void onRangeSeekStart(RangeSeekBarView rangeSeekBarView, int currentThumb, float value) {
        onRangeSeek(rangeSeekBarView, currentThumb, value);
    }

    /**
     * Moves the picked end, pulling the other end along when the range would leave the minimum or
     * maximum duration.
     */
    @Override
    public void onRangeSeek(RangeSeekBarView rangeSeekBarView, int currentThumb, float value) {
        if (adjusting || durationMs <= 0) {
            return;
        }
        int ms = Math.round(value * durationMs / 100f);
        if (currentThumb == RangeSeekBarView.THUMB_START) {
            startMs = ms;
            endMs = Math.max(endMs, startMs);
            endMs = Math.min(endMs, startMs + maxDurationMs);
            endMs = Math.min(durationMs, Math.max(endMs, startMs + minDurationMs));
        } else {
            endMs = ms;
            startMs = Math.min(startMs, endMs);
            startMs = Math.max(startMs, endMs - maxDurationMs);
            startMs = Math.max(0, Math.min(startMs, endMs - minDurationMs));
        }
        showRange();
    }

    @Override
    public void onRangeSeekEnd(RangeSeekBarView rangeSeekBarView, int currentThumb, float value) {
        onRangeSeek(rangeSeekBarView, currentThumb, value);
    }

    @Override
    public void onRangeSeekStop(RangeSeekBarView rangeSeekBarView, int currentThumb, float value) {
    }

    private void showRange() {
        adjusting = true;
        if (durationMs > 0) {
            rangeSeekBarView.setThumbValue(RangeSeekBarView.THUMB_END, endMs * 100f / durationMs);
            rangeSeekBarView.setThumbValue(RangeSeekBarView.THUMB_START, startMs * 100f / durationMs);
        }
        adjusting = false;
        rangeText.setText(String.format(Locale.ENGLISH, "%d s - %d s", startMs / 1000, endMs / 1000));
    }
}
