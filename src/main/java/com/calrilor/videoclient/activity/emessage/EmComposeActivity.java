package com.calrilor.videoclient.activity.emessage;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.fragment.emessage.EmComposeFragment;
import com.calrilor.videoclient.utils.LogUtil;

/**
 * New e-message: hosts EmComposeFragment, whose menu_compose items attach and send. Started for a
 * result by the inbox; the fragment may answer RESULT_OK with "showDraftsTab".
 */
public class EmComposeActivity extends BaseActivity {

    public static final String TAG = EmComposeActivity.class.getSimpleName();

    /**
     * Set once the fragment has had its say on leaving (its save draft prompt); the next back
     * press then closes the screen. Cleared for every new compose screen.
     */
    public static boolean SHOWED_SAVE_DRAFT_ONCE = false;

    private void handleOnBackPressed() {
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The fragment either shows its prompt, whose answer comes back here, or comes back
                // here at once; both times the flag is set and the screen closes.
                if (!SHOWED_SAVE_DRAFT_ONCE) {
                    SHOWED_SAVE_DRAFT_ONCE = true;
                    SupportFragment fragment = (SupportFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
                    if (fragment != null && fragment.onBackPressed()) {
                        return;
                    }
                }
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.debug(TAG, "Starting EmComposeActivity");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_emessage_compose);

        Toolbar toolbar = findViewById(R.id.emessage_compose_activity_toolbar);
        displayToolBar(toolbar, true, R.string.emessaging_draft_page_top_label);

        SHOWED_SAVE_DRAFT_ONCE = false;

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_fragment, EmComposeFragment.newInstance());
        if (!isFinishing()) {
            fragmentTransaction.commit();
        }

        handleOnBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_compose, menu);
        showAmelia(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
