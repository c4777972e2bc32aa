/*
 * Shows the security-questions screen for an email and a SecurityQuestionsPath, both read from the
 * launching intent. onCreate chooses the toolbar title by path, places a SecurityQuestionsFragment
 * in fl_fragment and registers a back callback. If either extra is missing, it logs an error and
 * finishes without showing a fragment. The Up button lets the current SupportFragment consume the
 * event before falling back to onBackPressed.
 */
package com.calrilor.videoclient.activity.security;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.domain.security.SecurityQuestionsPath;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.fragment.security.SecurityQuestionsFragment;
import com.calrilor.videoclient.fragment.security.SecurityQuestionsHolder;
import com.calrilor.videoclient.utils.LogUtil;

public class SecurityQuestionsActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "SecurityQuestionsActivity";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.debug(TAG, "Starting SecurityQuestionsActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_questions);

        // Stays null when the extra is absent, which sends onCreate to the finish branch below.
        SecurityQuestionsPath securityQuestionsPath = null;
        if (getIntent().hasExtra("securityQuestionsPath"))
            securityQuestionsPath = (SecurityQuestionsPath) getIntent().getSerializableExtra("securityQuestionsPath");

        Toolbar toolbar = findViewById(R.id.security_questions_activity_toolbar);
        boolean popOnBack = false;

        // Example: FORGOT_PASSWORD gives the forgot-password title and popOnBack true; any other
        // path, including null, gives the general title and popOnBack false, which is then passed
        // to the fragment.
        if (securityQuestionsPath == SecurityQuestionsPath.FORGOT_PASSWORD) {
            popOnBack = true;
            displayToolBar(toolbar, true, R.string.security_questions_page_forgot_password_navigation_bar_title);

        } else {
            displayToolBar(toolbar, true, R.string.security_questions_page_navigation_bar_title);
        }

        String email = null;
        if (getIntent().hasExtra("email"))
            email = getIntent().getStringExtra("email");

        // Both extras are required, and with a null email the screen closes even when a path was
        // given.
        if (securityQuestionsPath != null && email != null) {
            SecurityQuestionsHolder securityQuestionsHolder = new SecurityQuestionsHolder();
            securityQuestionsHolder.setEmail(email);
            securityQuestionsHolder.setSecurityQuestionsPath(securityQuestionsPath);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            SecurityQuestionsFragment fragment = SecurityQuestionsFragment.newInstance(securityQuestionsHolder, popOnBack);
            fragmentTransaction.replace(R.id.fl_fragment, fragment);
            // The commit is skipped if the activity is already finishing, and
            // commitAllowingStateLoss avoids an exception when state has already been saved.
            if(!isFinishing()){
                fragmentTransaction.commitAllowingStateLoss();
            }

            // The back callback is registered only on this branch; the error branch finishes right
            // away and needs none.
            handleOnBackPressed();
        } else {
            LogUtil.error(TAG, "Error data not passed in");
            finish();
        }
    }

    private void handleOnBackPressed() {

        getOnBackPressedDispatcher().addCallback(SecurityQuestionsActivity.this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

                FragmentManager fm = getSupportFragmentManager();
                // Back finishes the activity only when the fragment back stack is empty; otherwise
                // fm.popBackStack() handles it.
                if (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStack();
                } else {
                    finish();
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the Up button the same way as in the add-inmate screen: a fragment returning
        // true ends handling, and a failed cast is printed before the activity falls back to
        // onBackPressed.
        if(item.getItemId() == android.R.id.home){
            try {
                SupportFragment fragment = (SupportFragment)getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
                if (fragment != null && fragment.onBackPressed()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            onBackPressed();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }
}
