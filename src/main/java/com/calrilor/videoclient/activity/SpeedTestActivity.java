/*
 * Runs a network speed test screen. The start button opens a countdown dialog that a CustomTimer
 * ticks down once per second, and when it reaches zero startSpeedTest begins. That method runs two
 * things at once: a java.util.Timer that moves the donut ring from 0 to 100, and a background
 * thread that calls TelepmxProxy.performBandwithTest. The shared timer field links them: the ring
 * task sets it to null at 100, and the thread waits for that before it passes the score to
 * finishSpeedTest on the UI thread. finishSpeedTest colours the result by score band and offers a
 * restart.
 */
package com.calrilor.videoclient.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.timer.CustomTimer;
import com.calrilor.videoclient.teleclient.TelepmxProxy;
import com.calrilor.videoclient.utils.FontUtils;
import com.calrilor.videoclient.utils.FontUtils.FontType;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class SpeedTestActivity extends BaseActivity {
	public static final String TAG = SpeedTestActivity.class.getSimpleName();

	private DonutProgress donutProgress;
	private RelativeLayout rlStart;
	private Button btnStart;
	private Button btnRestart;
	private TextView tvSpeedtest;
	private TextView tvTitle;
	private ImageView ivTach;
	private TextView tvMessage;

	private AlertDialog delayDialog;

	/**
	 * Seconds of expected test time. It sets the ring tick period and part of the background
	 * thread's wait limit.
	 */
	public static int NETWORK_TEST_DURATION = 10; // seconds
	/**
	 * Length of the countdown in seconds, shown in the wait dialog title.
	 */
	public static int SETUP_DELAY = 12;
	/**
	 * Seconds left in the countdown. It is reset to SETUP_DELAY before each countdown starts.
	 */
	private int delayTime = SETUP_DELAY;
	private CustomTimer delayTimer;

	/**
	 * Non-null only while the progress ring is animating. The background thread polls this field
	 * to learn that the animation has finished.
	 */
	private Timer timer;

	/**
	 * called when speed test animation done
	 */
	private void finishSpeedTest(final int score) {
		// A negative score is clamped to 0, so it lands in the red band. A score above 100 falls
		// into the last branch, the green one.
		int correctScore = score;
		if (correctScore < 0) {
			LogUtil.error(TAG, "Warning, score was " + correctScore);
			correctScore = 0;
		}

		// Bands are 20 wide: below 20 red, 20 to 39 orange, 40 to 59 yellow, 60 to 79
		// green-yellow, and 80 or more green. For example, a score of 55 fails the first two tests
		// and gets the yellow "beware" texts.
		if (correctScore < 20) {
			donutProgress.setFinishedStrokeColor(Color.RED);
			donutProgress.setTextColor(Color.RED);
			tvTitle.setText(R.string.svc_speed_test_page_result_stop_title);
			tvMessage.setText(R.string.svc_speed_test_page_result_stop_text);
		} else if (correctScore >= 20 && correctScore < 40) {
			donutProgress.setFinishedStrokeColor(0xFFFF4500);  // orange
			donutProgress.setTextColor(0xFFFF4500);  // orange
			tvTitle.setText(R.string.svc_speed_test_page_result_poor_title);
			tvMessage.setText(R.string.svc_speed_test_page_result_poor_text);
		} else if (correctScore >= 40 && correctScore < 60) {
			donutProgress.setFinishedStrokeColor(0xFFFFFF00);  // yellow
			donutProgress.setTextColor(0xFFFFFF00);  // yellow
			tvTitle.setText(R.string.svc_speed_test_page_result_beware_title);
			tvMessage.setText(R.string.svc_speed_test_page_result_beware_text);
		} else if (correctScore >= 60 && correctScore < 80) {
			donutProgress.setFinishedStrokeColor(0xFFADFF2F);  // green yellow
			donutProgress.setTextColor(0xFFADFF2F);  // green yellow
			tvTitle.setText(R.string.svc_speed_test_page_result_good_title);
			tvMessage.setText(R.string.svc_speed_test_page_result_good_text);
		} else { // if (correctScore >= 80) 
			donutProgress.setFinishedStrokeColor(0xFF008000);  // green
			donutProgress.setTextColor(0xFF008000);  // green
			tvTitle.setText(R.string.svc_speed_test_page_result_excellent_title);
			tvMessage.setText(R.string.svc_speed_test_page_result_excellent_text);
			tvMessage.setMovementMethod(new ScrollingMovementMethod());

		}

		ivTach.setVisibility(View.GONE);
		tvSpeedtest.setVisibility(View.GONE);

		// show restart button
		btnRestart.setVisibility(View.VISIBLE);
		btnRestart.setVisibility(View.VISIBLE);
		// Restart skips the countdown dialog and goes straight to startSpeedTest.
		btnRestart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The ring must go back to 0 because the tick task stops only when the progress
				// equals exactly 100.
				donutProgress.setProgress(0);
				donutProgress.setFinishedStrokeColor(0xFF0C7CC0);  // blue
				donutProgress.setTextColor(0xFF0C7CC0);  // blue
				tvTitle.setText(R.string.svc_speed_test_page_in_progress_label);
				tvMessage.setText(R.string.svc_speed_test_page_in_progress_text);
				ivTach.setVisibility(View.VISIBLE);
				tvSpeedtest.setVisibility(View.VISIBLE);
				btnRestart.setVisibility(View.GONE);
				startSpeedTest();
			}
		});
	}

	/**
	 * Shows the start panel. The first click hides it, shows the non-cancelable countdown dialog
	 * and starts a one-second CustomTimer that drives the countdown.
	 */
	private void initSpeedTest() {
		tvTitle.setText(R.string.svc_speed_test_page_in_progress_label);
		tvMessage.setText(getString(R.string.svc_speed_test_page_in_progress_text));

		rlStart.setVisibility(View.VISIBLE);
		btnStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				rlStart.setVisibility(View.GONE);

				AlertDialog.Builder dialog = new AlertDialog.Builder(SpeedTestActivity.this);
				dialog.setCancelable(false);
				// The "{seconds}" placeholder in the title is filled with the full delay (12)
				// before the first tick.
				String titleText = getString(R.string.svc_speed_test_page_wait_popup_title).replace("{seconds}", String.valueOf(SETUP_DELAY));
				dialog.setTitle(titleText);
				dialog.setMessage(getResources().getString(R.string.svc_speed_test_page_wait_popup_text));

				delayDialog = dialog.create();
				// The dialog cannot be cancelled, so Back is handled here: it stops the countdown
				// and closes the whole activity. Returning true consumes every key, not only Back.
				delayDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							if (delayTimer != null && delayTimer.isTimerRunning()) {
								delayTimer.stopTimer();
							}
							finish();
							delayDialog.dismiss();
						}

						return true;
					}
				});

				if (!isFinishing()) {
					delayDialog.show();
				}

				final SimpleCallback timerCallback = new SimpleCallback() {
					@Override
					public void callback1() {
						// Each tick removes one second. Starting from 12, the twelfth tick reaches
						// 0, closes the dialog, stops the timer and starts the test. Earlier ticks
						// only rewrite the title with the seconds left.
						delayTime--;

						if (delayTime == 0) {
							if (delayDialog != null) {
								delayDialog.dismiss();
								if (delayTimer != null) {
                  delayTimer.stopTimer();
                }
								startSpeedTest();
							}
						} else {
							if (delayDialog != null) {
								String titleText = getString(R.string.svc_speed_test_page_wait_popup_title).replace("{seconds}", String.valueOf(delayTime));
								delayDialog.setTitle(titleText);
							}
						}
					}

					@Override
					public void callback2() {
					}
				};

				delayTime = SETUP_DELAY;
				delayTimer = new CustomTimer();
				delayTimer.startTimer(SpeedTestActivity.this, 1000, 1000, timerCallback);

			}
		});
	}

	/**
	 * Starts the ring animation and the bandwidth measurement in parallel. The result is shown
	 * only after both have finished.
	 */
	private void startSpeedTest() {
		// 0 to 100 progress percent
		timer = new Timer();
		// Starts after 1 second and then repeats every (10 + 3) * 1000 / 100 = 130 ms. The 100
		// steps take 13 s, so the ring reaches 100 about 14 s after the start.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Ticks run on the UI thread, so the progress is read and written there
						// and not from the Timer thread.
						int num = donutProgress.getProgress();
						int nextNum = num + 1;
						donutProgress.setProgress(nextNum);
						// On reaching 100 the task cancels itself and nulls the field. That is the
						// signal the background thread is waiting for.
						if (donutProgress.getProgress() == 100) {
							donutProgress.setInnerBottomText(getString(R.string.svc_speed_test_page_done_label));
							if (timer != null) {
								timer.cancel();
								timer = null;
							}
						} else {
							donutProgress.setInnerBottomText("");
						}
					}
				});
			}
		}, 1000, (NETWORK_TEST_DURATION + 3) * 1000 / 100);

		// notify when test is done
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Blocks this background thread until the measurement returns. It runs before
					// the wait loop, so the wait is counted from when the test ends.
					final int score = TelepmxProxy.performBandwithTest();

					LogUtil.debug(TAG, "Speed test score: " + score);

					final int maxWaitTime = 5;
					// Polls once per second while the ring is still running. It gives up after
					// NETWORK_TEST_DURATION + maxWaitTime = 15 polls, which is about 15 s.
					for (int iCount = 0; timer != null ? true : false; ++iCount) {
						if (iCount == NETWORK_TEST_DURATION + maxWaitTime) {
							break; // give up
						}

						Thread.sleep(1000);
					}

					// The score is shown only if the ring has finished. If the loop gave up while
					// the timer was still set, nothing is posted.
					if (timer == null) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								finishSpeedTest(score);
							}
						});
					}
				} catch (Exception e) {
					// Any failure, including an interrupted sleep, stops the ring and shows a
					// score of 0, the red result.
					LogUtil.log(Log.ERROR, TAG, "Error with speed test", e); 
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (timer != null) {
								timer.cancel();
								timer = null;
							}
							finishSpeedTest(0);
						}
					});
				}

			}
		}).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate, so it runs before the base activity sets itself up.
		checkLowLevelClientInit(this);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speedtest);

		// toolbar
		Toolbar toolbar = findViewById(R.id.speed_test_activity_toolbar);
		displayToolBar(toolbar, true, "ACME");

		donutProgress = findViewById(R.id.circle_progress);

		rlStart = findViewById(R.id.rl_start);
		btnStart = findViewById(R.id.btn_start);
		btnRestart = findViewById(R.id.btn_restart);
		tvSpeedtest = findViewById(R.id.tv_speedtest);
		ivTach = findViewById(R.id.iv_tach);
		tvTitle = findViewById(R.id.tv_title);
		tvMessage = findViewById(R.id.tv_message);

		LinearLayout helpLayout = findViewById(R.id.ll_help);
		// The help panel shows a basic message box, but only while the activity is not finishing.
		helpLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Dialog dialog = getBasicMessageBox(getString(R.string.svc_speed_test_page_help_popup_title),
						getString(R.string.svc_speed_test_page_help_popup_text));
				if (!isFinishing()) {
					dialog.show();
				}
			}
		});
		// The touch listeners return true, so they consume every event. On ACTION_UP a click is
		// raised by hand with performClick, and only when buttonPressed accepts the release.
		// ACTION_CANCEL only restores the look.
		helpLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View view, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						view.setBackgroundColor(Color.LTGRAY);
						view.invalidate();
						break;
					case MotionEvent.ACTION_UP:
						// set to normal color
						view.setBackgroundColor(0x00FFFFFF);
						if (buttonPressed(view, event)) {
							view.performClick();
						}
						break;
					case MotionEvent.ACTION_CANCEL: {
						// set to normal color
						view.setBackgroundColor(0x00FFFFFF);
						view.invalidate();
						break;
					}
				}

				return true;
			}
		});

		// btn start color change
		btnStart.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						view.getBackground().setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
						btnStart.setTextColor(Color.LTGRAY);
						view.invalidate();
						break;
					case MotionEvent.ACTION_UP:
						// clear the overlay
						view.getBackground().clearColorFilter();
						btnStart.setTextColor(Color.WHITE);
						if (buttonPressed(view, event)) {
							view.performClick();
						}
						break;
					case MotionEvent.ACTION_CANCEL: {
						// clear the overlay
						view.getBackground().clearColorFilter();
						btnStart.setTextColor(Color.WHITE);
						view.invalidate();
						break;
					}
				}
				return true;
			}
		});
		// btn restart color change
		btnRestart.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						view.getBackground().setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
						view.invalidate();
						break;
					case MotionEvent.ACTION_UP:
						// clear the overlay
						view.getBackground().clearColorFilter();
						if (buttonPressed(view, event)) {
							view.performClick();
						}
						break;
					case MotionEvent.ACTION_CANCEL: {
						// clear the overlay
						view.getBackground().clearColorFilter();
						view.invalidate();
						break;
					}
				}
				return true;
			}
		});

		TextView tvHelp = findViewById(R.id.tv_help);
		// font set
		tvTitle.setTypeface(FontUtils.getTypeface(SpeedTestActivity.this, FontType.OPENSANS_REGULAR));
		tvMessage.setTypeface(FontUtils.getTypeface(SpeedTestActivity.this, FontType.OPENSANS_REGULAR));
		tvSpeedtest.setTypeface(FontUtils.getTypeface(SpeedTestActivity.this, FontType.OPENSANS_REGULAR));
		tvHelp.setTypeface(FontUtils.getTypeface(SpeedTestActivity.this, FontType.OPENSANS_REGULAR));

		// show the start button
		initSpeedTest();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menue_speedtest, menu);
		
		// Called after the menu is inflated, so it receives the menu with its items already added.
		showAmelia(menu);
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		// Cancels the ring timer, stops the countdown if it is running and closes the wait dialog,
		// so neither timer keeps updating views of a destroyed activity.
		super.onDestroy();

		if (timer != null) {
			timer.cancel();
		}
		if (delayTimer != null && delayTimer.isTimerRunning()) {
			delayTimer.stopTimer();
		}
		if (delayDialog != null && delayDialog.isShowing()) {
			delayDialog.dismiss();
		}
	}
	
}
