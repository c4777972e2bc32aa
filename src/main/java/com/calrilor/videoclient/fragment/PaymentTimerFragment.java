/*
 * Enforces a 13-minute payment window for screens that extend this abstract fragment, timed from
 * one static start time that all instances share. onResume works out the time left from the wall
 * clock. It either ends the session at once or starts a CountDownTimer that writes the remaining
 * time into paymentTimerTextView each second; subclasses assign that view. onPause and
 * stopPaymentTimer only raise a flag, so the running timer cancels itself on its next tick. On
 * expiry the start time is cleared and a dialog leads back to the appointment screen.
 */
package com.calrilor.videoclient.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.concurrent.TimeUnit;

public abstract class PaymentTimerFragment extends SupportFragment {

    public static final String TAG = PaymentTimerFragment.class.getSimpleName();
    /**
     * Zero means no window is open; the first getPaymentTimeLeft after a reset stamps the current
     * time here, and being static it outlives any one fragment.
     */
    private static long paymentStartTime = 0;

    public static void resetPaymentStartTime() {
        LogUtil.debug(TAG, "# In resetPaymentStartTime");
        paymentStartTime = 0;
    }

    private CountDownTimer countDownTimer = null;
    protected TextView paymentTimerTextView = null;
    private boolean isPaused = false;

    /**
     * The timeout is 780000 ms, and the result turns negative once it has passed: 14 minutes in,
     * it is 780000 - 840000 = -60000, which callers treat as expired.
     */
    protected long getPaymentTimeLeft() {
        LogUtil.debug(TAG, "# In getPaymentTimeLeft");
        if (paymentStartTime == 0) {
            paymentStartTime = System.currentTimeMillis();
            LogUtil.debug(TAG, " - paymentStartTime: " + paymentStartTime);
        }

        long paymentTimeout = 13 * 60 * 1000;

        long paymentTime = System.currentTimeMillis() - paymentStartTime;
        long paymentTimeLeft = paymentTimeout - paymentTime;
        LogUtil.debug(TAG, " - paymentTime: " + paymentTime + " - " + paymentTimeLeft + " - " + paymentStartTime);

        return paymentTimeLeft;
    }

    /**
     * Only the flag is set; the timer runs until its next onTick sees it and cancels, so up to one
     * more second may pass.
     */
    protected void stopPaymentTimer() {
        LogUtil.debug(TAG, "# In stopPaymentTimer");
        isPaused = true;
    }

    protected void startPaymentTimer() {
        LogUtil.debug(TAG, "# In startPaymentTimer");
        // Cancelling first keeps two timers from writing into the same label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = getCountDownTimer();

        isPaused = false;
        countDownTimer.start();
    }

    /**
     * Clearing the start time makes the next getPaymentTimeLeft open a fresh 13-minute window.
     */
    protected void onTimerFinished() {
        resetPaymentStartTime();

        DialogUtil.getCustomDialog(getActivity(), getString(R.string.svc_billing_address_page_session_expired_popup_title), getString(R.string.svc_billing_address_page_session_expired_popup_text), getString(R.string.popup_back_button), new SimpleCallback() {
            @Override
            public void callback1() {
                if (!getActivity().isFinishing()) {
                    // Pop back to the appointment screen, inclusive
                    getActivity().getSupportFragmentManager().popBackStack(CreateAppointmentFragment.class.getName(), 1);
                }
            }

            @Override
            public void callback2() {
            }
        }).show();
    }

    /**
     * Stores the new timer in countDownTimer as well as returning it; when no time is left it ends
     * the session instead and leaves the field as it was.
     */
    protected CountDownTimer getCountDownTimer() {
        LogUtil.debug(TAG, "# In getCountDownTimer");
        long timeLeft = getPaymentTimeLeft();

        if (timeLeft <= 0) {
            stopPaymentTimer();
            onTimerFinished();
        } else {
            countDownTimer = new CountDownTimer(timeLeft, 1000) {
                public void onFinish() {
                    LogUtil.debug(TAG, "!!! CountDownTimer complete");
                    // While hidden no dialog is shown; onResume later finds no time left and ends
                    // the session then.
                    if (isVisible()) {
                        onTimerFinished();
                    } else {
                        LogUtil.debug(TAG, "!!! Can't show countDownTimer modal, app in background");
                    }
                }

                public void onTick(long millisUntilFinished) {
                    if (isPaused) {
                        LogUtil.debug(TAG, "- countDownTimer isPaused = true");
                        cancel();
                    } else if (paymentTimerTextView != null) {
                        // Format as 00:00
                        String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                        // Getting label and adding value
                        final String label = getString(R.string.svc_billing_address_page_count_down_label);
                        String labelText = label.replace("{time}", hms);

                        // Displaying result
                        paymentTimerTextView.setText(labelText);
                    }
                }
            };
        }

        return countDownTimer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onPrepareOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem ameliaMenuItem = menu.findItem(R.id.menu_amelia);

        if (ameliaMenuItem != null) {
            ameliaMenuItem.setVisible(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug(TAG, "# In onPause");

        // The window keeps counting on the wall clock, so time spent in the background still uses
        // it up.
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug(TAG, "# In onResume");


        long timeLeft = getPaymentTimeLeft();

        if (timeLeft <= 0) {
            stopPaymentTimer();
            onTimerFinished();
        } else {
            startPaymentTimer();
        }
    }
}
