/*
 * Hosts the add-funds billing flow by taking the account details and relationship id from the
 * launching intent, packing them with the ADD_FUNDS flow type into an ACDataHolder, and showing
 * AcBillingInfoFragment in the fl_fragment container. Back handling has two layers: the home menu
 * item first asks the current SupportFragment to consume it, and the system back callback pops the
 * fragment back stack before finishing the activity.
 */
package com.calrilor.videoclient.activity.advanceconnect;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.domain.advanceconnect.AccountDetail;
import com.calrilor.videoclient.domain.enums.ACBillingFlowType;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.fragment.advanceconnect.AcBillingInfoFragment;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.ThreatMetrix;

public class ACAddFundsActivity extends BaseActivity {

    public static final String TAG = ACAddFundsActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_addfunds);

        displayToolBar(
                this.findViewById(R.id.ac_add_funds_activity_toolbar),
                true,
                R.string.adco_navigation_bar_title);

        ThreatMetrix.profileThreatMetrix(this);

        AccountDetail acDetails = (AccountDetail) getIntent().getSerializableExtra("acDetails");
        if (acDetails == null) {
            LogUtil.error(TAG, "Error no AC details was passed in");
            // finish() does not return, so the code below still runs with a null acDetails; the
            // isFinishing() check before the commit is what keeps the fragment from being shown in
            // that case.
            finish();
        }

        // Defaults to 0 when the intent carries no relationship id.
        long relationshipId = getIntent().getLongExtra("relationshipId", 0L);

        ACDataHolder acDataHolder = new ACDataHolder();
        acDataHolder.setBillingFlowType(ACBillingFlowType.ADD_FUNDS);
        acDataHolder.setAcDetails(acDetails);
        acDataHolder.setRelationshipId(relationshipId);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fl_fragment, AcBillingInfoFragment.newInstance(acDataHolder));
        if (!isFinishing()) {
            // skip the commit when the activity is already finishing
            transaction.commitAllowingStateLoss();
        }
        handleOnBackPressed();
    }

    private void handleOnBackPressed() {

        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                FragmentManager fm = getSupportFragmentManager();
                // Each back press pops one entry; with two entries on the stack it takes three
                // presses to leave the activity.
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

        int id = item.getItemId();
        // If no fragment consumes the press, onBackPressed() goes through the dispatcher, which
        // runs the callback added in handleOnBackPressed.
        if (id == android.R.id.home) { //if is back button
            // First try to find a fragment that handles its own back button press
            try {
                FragmentManager fm = getSupportFragmentManager();
                // A fragment in the container that is not a SupportFragment makes this cast throw;
                // the catch then falls through to the default back handling.
                SupportFragment fragment = (SupportFragment) fm.findFragmentById(R.id.fl_fragment);
                if (fragment != null) {
                    if (fragment.onBackPressed()) {
                        //If a fragment was found that handles back pressed we stop the execution here
                        return true;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            //... no fragment found, let us handle it here
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
