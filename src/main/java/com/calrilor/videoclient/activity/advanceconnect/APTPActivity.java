/*
 * Shows the APTP screen by placing an APTPFragment in the layout's fragment container. onCreate
 * copies the account details and any notifications from the intent extras into an ACDataHolder and
 * passes it to the fragment. The toolbar's home button and the back dispatcher both handle back
 * presses: the first gives the current fragment the first chance, the second pops the fragment
 * back stack before finishing.
 */
package com.calrilor.videoclient.activity.advanceconnect;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.domain.advanceconnect.APTPGetNotificationsResponse;
import com.calrilor.videoclient.domain.advanceconnect.AccountDetail;
import com.calrilor.videoclient.domain.enums.ACBillingFlowType;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.fragment.advanceconnect.APTPFragment;
import com.calrilor.videoclient.utils.LogUtil;

/**
 * APTPActivity hosts the APTP fragment screen.
 */
public class APTPActivity extends BaseActivity {

    public static final String TAG = APTPActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aptp);

        Toolbar toolbar = findViewById(R.id.aptp_activity_toolbar);
        displayToolBar(toolbar, true, R.string.adco_navigation_bar_title);

        // The account details arrive as a serializable extra under the key "acDetails".
        AccountDetail details = (AccountDetail) getIntent().getSerializableExtra("acDetails");

        if (details == null) {
            // details passed in was null, this is unexpected, just log the error and go back
            LogUtil.error(TAG, "Error no AC details was passed in");

            finish();
        }

        // the holder passes the data on to the fragment
        ACDataHolder dh = new ACDataHolder();
        dh.setBillingFlowType(ACBillingFlowType.APTP);
        dh.setAcDetails(details);

        APTPGetNotificationsResponse response = (APTPGetNotificationsResponse) getIntent().getSerializableExtra("notifications");

        if (response != null) {
            // Notifications are set only when the "notifications" extra is present; otherwise the
            // holder is left without them.
            dh.setNotifications(response.getResult().getNotifications());
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        fragmentTransaction.replace(R.id.fl_fragment, APTPFragment.newInstance(dh));

        // The transaction is committed only while the activity is not finishing; state loss is
        // allowed so the commit cannot throw after state has been saved.
        if (!isFinishing()) {
            fragmentTransaction.commitAllowingStateLoss();
        }

        handleOnBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            try {
                // The current fragment is cast to SupportFragment; if its onBackPressed returns
                // true it has handled the press and the activity does nothing more.
                SupportFragment currentFrag = (SupportFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment);

                if (currentFrag != null && currentFrag.onBackPressed()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            onBackPressed();

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void handleOnBackPressed() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                FragmentManager fragmentManager = getSupportFragmentManager();

                // Popping the back stack returns to the previous fragment; the activity closes
                // only once the stack is empty.
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    finish();
                }
            }
        });
    }
}
