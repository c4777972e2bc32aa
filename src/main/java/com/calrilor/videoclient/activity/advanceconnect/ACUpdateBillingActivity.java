package com.calrilor.videoclient.activity.advanceconnect;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.fragment.advanceconnect.AcBillingInfoFragment;
import com.calrilor.videoclient.utils.LogUtil;

/**
 * Hosts AcBillingInfoFragment for the update-billing flow (card on file of the Advance Connect
 * account). The "dataHolder" extra is required: an ACDataHolder with the UPDATE_BILLING flow type,
 * the account details and the stored card. AcCreditCardFragment then sends UPDATE_PAYMENTINFO.
 */
public class ACUpdateBillingActivity extends BaseActivity {

    public static final String TAG = ACUpdateBillingActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_addfunds);

        displayToolBar(
                this.findViewById(R.id.ac_add_funds_activity_toolbar),
                true,
                R.string.adco_navigation_bar_title);

        ACDataHolder acDataHolder = (ACDataHolder) getIntent().getSerializableExtra("dataHolder");
        if (acDataHolder == null) {
            LogUtil.error(TAG, "Error no data holder was passed in");
            finish();
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_fragment, AcBillingInfoFragment.newInstance(acDataHolder));
        transaction.commitAllowingStateLoss();
        handleOnBackPressed();
    }

    /**
     * Back goes through the fragment manager first. The activity finishes only as the fallback.
     */
    private void handleOnBackPressed() {

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                FragmentManager fm = getSupportFragmentManager();
                if (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow first gives the hosted fragment a chance to consume it.
        if (item.getItemId() == android.R.id.home) {
            try {
                SupportFragment fragment = (SupportFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
                if (fragment != null && fragment.onBackPressed()) {
                    return true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
