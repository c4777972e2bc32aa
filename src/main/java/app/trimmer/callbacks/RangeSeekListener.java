/*
 * Callbacks for four stages of a thumb drag on a RangeSeekBarView; each passes the bar, the thumb
 * index and a float value.
 */
package app.trimmer.callbacks;

import life.knowledge4.videotrimmer.view.RangeSeekBarView;

public interface RangeSeekListener {

    void onRangeSeekStart(RangeSeekBarView rangeSeekBarView, int currentThumb, float value);

    void onRangeSeek(RangeSeekBarView rangeSeekBarView, int currentThumb, float value);

    void onRangeSeekEnd(RangeSeekBarView rangeSeekBarView, int currentThumb, float value);

    void onRangeSeekStop(RangeSeekBarView rangeSeekBarView, int currentThumb, float value);
}
