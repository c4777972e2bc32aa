/*
 * Hosts the inmate list fragment for the EmType given in the "emType" extra and returns the inmate
 * the user picks to the caller. onCreate puts the fragment in the fl_fragment container and wires
 * its selection callback to inmateClicked. That method sends the inmate back under "inmate" with
 * RESULT_CANCELED as the result code and closes the screen. Back presses pop the fragment back
 * stack first and close the activity only once it is empty.
 */
package com.calrilor.videoclient.activity.emessage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.domain.emessage.EmInmate;
import com.calrilor.videoclient.domain.emessage.EmType;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.fragment.emessage.EmInmatesFragment;
import com.calrilor.videoclient.utils.LogUtil;

public class EmInmatesActivity extends BaseActivity {

    public static final String TAG = EmInmatesActivity.class.getSimpleName();

    private void handleOnBackPressed() {

        // Passing true enables the callback from the start, so it receives every back press while
        // it is registered.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

                FragmentManager fragmentManager = getSupportFragmentManager();
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    // fragment list not empty so pop the last one off
                    fragmentManager.popBackStack();
                } else {
                    // otherwise close this screen
                    finish();
                }
            }
        };
        // With this activity as its lifecycle owner, the callback is removed when the activity is
        // destroyed.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    private void inmateClicked(EmInmate inmate) {

        Intent intent = new Intent();
        intent.putExtra("inmate", inmate);
        // The result code is RESULT_CANCELED even though an inmate is attached, so the caller gets
        // the inmate under "inmate" with that code.
        setResult(Activity.RESULT_CANCELED, intent);
        EmInmatesActivity.this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        LogUtil.debug(TAG, "Starting EmInmatesActivity");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_emessage_signup);

        Toolbar toolbar = findViewById(R.id.emessage_signup_activity_toolbar);
        displayToolBar(toolbar, true, R.string.emessaging_inmates_page_in_tab_top_label);
        // Without an "emType" extra no fragment is shown and the screen closes.
        if (getIntent().hasExtra("emType")) {

            EmInmatesFragment fragment = EmInmatesFragment.newInstance((EmType) getIntent().getSerializableExtra("emType"));
            // The fragment reports the chosen inmate through this lambda.
            fragment.setEmInmatesInterface(inmate -> inmateClicked(inmate));

            // Replace current fragment with the inmate list fragment
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();

            fragmentTransaction.replace(R.id.fl_fragment, fragment);
            // No transaction is committed once the activity is finishing.
            if (!isFinishing()) {
                fragmentTransaction.commit();
            }

            // Register the back handler
            handleOnBackPressed();
        } else {
            LogUtil.debug(TAG, "Error no emType passed in");
            this.finish();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Let the current fragment handle the up action first, otherwise go back
            try {

                // If the fragment is not a SupportFragment, the cast throws and the catch sends
                // control on to the normal back path below.
                SupportFragment fragment = (SupportFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
                if (fragment != null) {
                    // A fragment that returns true has handled the up action itself, so the
                    // activity does nothing more.
                    if (fragment.onBackPressed()) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // onBackPressed goes through the back-press dispatcher, so it reaches the callback
            // registered in handleOnBackPressed.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
