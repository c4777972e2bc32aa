package com.calrilor.videoclient.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.fragment.createaccount.EmailAndPasswordFragment;
import com.calrilor.videoclient.utils.LogUtil;

/**
 * Hosts the create account steps: EmailAndPasswordFragment, then SecurityQuestionsFragment,
 * AccountInfoFragment and CreateAccountSuccessFragment, each replacing the last in fl_fragment.
 * Started by LoginActivity for a result: an "email" extra in the result fills its email field.
 */
public class CreateAccountActivity extends BaseActivity {
    public static final String TAG = "CreateAccountActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.debug(TAG, "Starting CreateAccountActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createaccount);

        Toolbar toolbar = findViewById(R.id.create_account_activity_toolbar);
        displayToolBar(toolbar, true, R.string.create_account_page_navigation_bar_title);

        // Only the first step is added here; the steps add the ones after it themselves.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl_fragment, EmailAndPasswordFragment.newInstance());
            fragmentTransaction.commitAllowingStateLoss();
        }

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back returns to the previous step while there is one, else closes account creation.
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
        if (item.getItemId() == android.R.id.home) {
            // The current step may consume the home button; otherwise it acts as back.
            SupportFragment fragment = (SupportFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
            if (fragment != null && fragment.onBackPressed()) {
                return true;
            }
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
