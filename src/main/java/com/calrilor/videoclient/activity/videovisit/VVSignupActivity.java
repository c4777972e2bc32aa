package com.calrilor.videoclient.activity.videovisit;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.fragment.videovisit.VVSignupStep1Fragment;
import com.calrilor.videoclient.utils.LogUtil;

/**
 * Sign-up for video visits, opened from the products page when the user has no video visit
 * account. It hosts the sign-up steps in fl_fragment: VVSignupStep1Fragment (visitor type and
 * photos), VVSignupAttorneyFragment for attorneys, VVSignupStep2Fragment (consent, sign-up and
 * facility) and VVSignupCompleteFragment, which closes this screen. The steps pass their values
 * along in a VVSignupDataHolder.
 */
public class VVSignupActivity extends BaseActivity {
    public static final String TAG = VVSignupActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.debug(TAG, "Starting VVSignupActivity");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vv_signup);

        Toolbar toolbar = findViewById(R.id.vv_sign_up_activity_toolbar);
        displayToolBar(toolbar, true, R.string.svc_navigation_bar_short_title);

        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl_fragment, VVSignupStep1Fragment.newInstance());
            // The transaction is committed only if the activity is not already finishing.
            if (!isFinishing()) {
                fragmentTransaction.commitAllowingStateLoss();
            }
        }

        handleOnBackPressed();
    }

    private void handleOnBackPressed() {
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                final FragmentManager fragmentManager = getSupportFragmentManager();
                // A step put on the back stack goes back to the step before it; otherwise the
                // screen closes.
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    finish();
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            try {
                // The current step gets the first chance at the home button.
                SupportFragment fragment = (SupportFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
                if (null != fragment && fragment.onBackPressed()) {
                    return true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
