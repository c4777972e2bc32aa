package com.calrilor.videoclient.activity.advanceconnect;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.fragment.advanceconnect.PhoneNumbersFragment;

/**
 * Hosts the block / unblock calls flow of an Advance Connect account: PhoneNumbersFragment lists
 * the authorized numbers, BlockedCallsFragment the facilities blocked for the number picked, and
 * BlockCallsTypeFragment adds a block.
 */
public class BlockUnblockCallsActivity extends BaseActivity {

    public static final String TAG = BlockUnblockCallsActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_unblock_calls);

        displayToolBar(
                this.findViewById(R.id.block_unblock_activity_toolbar),
                true,
                R.string.adco_navigation_bar_title);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_fragment, PhoneNumbersFragment.newInstance());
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
