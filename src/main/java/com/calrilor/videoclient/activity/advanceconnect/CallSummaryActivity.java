/*
 * Shows two tabs, call summary and call attempts, by swapping one fragment container between two
 * fragment instances created once in onCreate. The summary fragment is built from the
 * AccountDetail passed in the intent extra "acDetails", and the attempts fragment takes no
 * arguments. The selected tab gets a blue background with white text, and the other gets white
 * with blue text.
 */
package com.calrilor.videoclient.activity.advanceconnect;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.domain.advanceconnect.AccountDetail;
import com.calrilor.videoclient.fragment.advanceconnect.CallAttemptsFragment;
import com.calrilor.videoclient.fragment.advanceconnect.CallSummaryFragment;
import com.calrilor.videoclient.utils.LogUtil;

public class CallSummaryActivity extends BaseActivity {

    CallSummaryFragment callSummaryFragment;
    CallAttemptsFragment callAttempsFragment;

    private RelativeLayout callSummary_rl, callAttemps_rl;
    private TextView tvCallSummary, tvCallAttempts;

    private static final String TAG = "CallSummaryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The "acDetails" extra must carry a serialized AccountDetail; when it is absent the error
        // is logged and finish() is called.
        AccountDetail accountDetail = (AccountDetail) intent.getSerializableExtra("acDetails");

        if (accountDetail == null) {
            LogUtil.error(TAG, "Error no AC details was passed in");
            finish();
        }

        setContentView(R.layout.activity_call_summary);

        Toolbar toolbar = findViewById(R.id.call_summary_activity_toolbar);

        displayToolBar(toolbar, true, R.string.adco_navigation_bar_title);


        callSummary_rl = findViewById(R.id.call_summary_rl);
        callAttemps_rl = findViewById(R.id.call_attemps_rl);
        tvCallSummary = findViewById(R.id.tv_call_summary);
        tvCallAttempts = findViewById(R.id.tv_call_attempts);

        // Both fragments are created once here and reused on every tab switch, so each keeps its
        // instance for the activity's lifetime.
        callSummaryFragment = CallSummaryFragment.newInstance(accountDetail);
        callAttempsFragment = new CallAttemptsFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The summary tab is shown first. The commit is skipped when the activity is finishing,
        // and commitAllowingStateLoss lets it go through even after state has been saved.
        transaction.replace(R.id.fl_fragment, callSummaryFragment);
        if (!isFinishing()) {
            transaction.commitAllowingStateLoss();
        }
        // Marks the summary tab as selected to match the fragment that was just placed.
        callSummary_rl.setBackgroundColor(getResources().getColor(R.color.calrilor_blue));


        callSummary_rl.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                callAttemps_rl.setBackgroundColor(Color.WHITE);
                callSummary_rl.setBackgroundColor(getResources().getColor(R.color.calrilor_blue));
                tvCallSummary.setTextColor(Color.WHITE);
                tvCallAttempts.setTextColor(getResources().getColor(R.color.calrilor_blue));
                // Colors update on every tap, but the swap is skipped when this fragment is
                // already visible, which avoids a redundant replace.
                if (callSummaryFragment != null && callSummaryFragment.isVisible()) {
                    return;
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fl_fragment, callSummaryFragment);
                if (!isFinishing()) {
                    transaction.commitAllowingStateLoss();
                }
            }
        });
        callAttemps_rl.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                callSummary_rl.setBackgroundColor(Color.WHITE);
                callAttemps_rl.setBackgroundColor(getResources().getColor(R.color.calrilor_blue));
                tvCallAttempts.setTextColor(Color.WHITE);
                tvCallSummary.setTextColor(getResources().getColor(R.color.calrilor_blue));
                // Same guard for the attempts tab: a second tap only recolors the tabs.
                if (callAttempsFragment != null && callAttempsFragment.isVisible()) {
                    return;
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // replace removes whichever fragment is in the container before it adds the
                // attempts fragment.
                transaction.replace(R.id.fl_fragment, callAttempsFragment);
                if (!isFinishing()) {
                    transaction.commitAllowingStateLoss();
                }
            }
        });

    }


}
