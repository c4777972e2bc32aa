/*
 * Shows an informational screen with a link that opens a scheduling web address in an outside app
 * and a button that opens SpeedTestActivity. onCreate turns on the action bar's up arrow, loads
 * the layout, then gives each of the two views a click listener for its action and a touch
 * listener that draws a pressed highlight and turns a qualifying release into a click. Three text
 * views get the same regular typeface from FontUtils.
 */
package com.calrilor.videoclient.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.utils.FontUtils;
import com.calrilor.videoclient.utils.LogUtil;

/**
 * Informative text about Schedule new visit.
 */

public class ScheduleActivity extends BaseActivity {

    /**
     * Log tag built from the class's simple name and used for the LogUtil debug message on link
     * clicks.
     */
    public static final String TAG = ScheduleActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        actionBar();
        // The up arrow is turned on before super.onCreate runs; when getActionBar returns null
        // this step is skipped and no up arrow appears.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);

        TextView scheduleVisitLink = findViewById(R.id.textViewScheduleLink);
        scheduleVisitLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtil.debug(TAG, "Clicked button schedule link");
                // The target address is read from a string resource, so it can change without
                // touching this code.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.schedule_visit_url)));
                // resolveActivity returns null when no installed app can view the address; the
                // click then does nothing, because startActivity would otherwise throw
                // ActivityNotFoundException.
                if (browserIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(browserIntent);
                }
            }
        });

        scheduleVisitLink.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every branch returns true, which consumes the whole gesture, so the view's own
                // click detection never runs and the click must be raised by hand on release.
                switch ( event.getAction() ) {
                    case MotionEvent.ACTION_DOWN: {
                        // Alpha FF makes this light gray fully opaque, marking the pressed state.
                        v.setBackgroundColor(0xFFCCCCCC);
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        // Alpha 00 makes the background fully transparent again; performClick
                        // fires only when buttonPressed accepts the release, and this branch
                        // returns before the invalidate below.
                        v.setBackgroundColor(0x00FFFFFF);
                        if (buttonPressed(v, event))
                            v.performClick();
                        return true;
                    }

                    case MotionEvent.ACTION_CANCEL: {
                        v.setBackgroundColor( 0x00FFFFFF);
                        break;
                    }

                    // Other actions, such as moves, are consumed without a repaint.
                    default:
                        return true;
                }

                // Reached only after a down or cancel, so the new background is redrawn.
                v.invalidate();
                return true;
            }
        });

        LinearLayout speedTestButton = findViewById(R.id.speedTestButton);
        speedTestButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScheduleActivity.this, SpeedTestActivity.class);
                startActivity(intent);
            }
        });

        // Same highlight and manual click handling as the link, applied to the speed test layout.
        speedTestButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.setBackgroundColor(0xFFCCCCCC);
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        v.setBackgroundColor(0x00FFFFFF);
                        if (buttonPressed(v, event))
                            v.performClick();
                        return true;
                    }

                    case MotionEvent.ACTION_CANCEL: {
                        v.setBackgroundColor(0x00FFFFFF);
                        break;
                    }

                    default:
                        return true;
                }

                v.invalidate();
                return true;
            }
        });

        TextView whyScheduleText = findViewById(R.id.textViewWhySchedule);
        TextView descriptionOneText = findViewById(R.id.textViewDescriptionOne);
        // All three text views share one regular typeface taken from FontUtils.
        scheduleVisitLink.setTypeface(FontUtils.getTypeface(this, FontUtils.FontType.OPENSANS_REGULAR));
        descriptionOneText.setTypeface(FontUtils.getTypeface(this, FontUtils.FontType.OPENSANS_REGULAR));
        whyScheduleText.setTypeface(FontUtils.getTypeface(this, FontUtils.FontType.OPENSANS_REGULAR));
    }
}
