package com.calrilor.videoclient.activity.emessage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.adapters.emessage.EmEcardCategoriesAdapter;
import com.calrilor.videoclient.domain.BaseRequest;
import com.calrilor.videoclient.domain.emessage.EmEcardCategoriesResponse;
import com.calrilor.videoclient.domain.emessage.EmEcardCategory;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.List;

/**
 * Shows the ecard categories of a facility; a tapped category opens EmEcardCategoryActivity, and
 * the ecard picked there is handed back to the caller as this activity's result.
 */
public class EmEcardCategoriesActivity extends BaseActivity {

    public static final String TAG = EmEcardCategoriesActivity.class.getSimpleName();

    private RecyclerView recList = null;
    private ProgressBar progressBar;

    /**
     * Loads the ecard categories of a facility and shows them in the list.
     *
     * @param facilityId facility the ecards belong to
     */
    private void getEcardCategories(final String facilityId) {

        EndpointHandler handler = new EndpointHandler(EmEcardCategoriesActivity.this);
        handler.setRequest(new BaseRequest());
        handler.setRequestUrl(String.format(EndpointHandler.Endpoint.EMESSAGE_ECARD_CATEGORIES.getEndpoint(), facilityId));
        handler.getEndpoint(EndpointHandler.Endpoint.EMESSAGE_ECARD_CATEGORIES, progressBar, new EndpointListener<EmEcardCategoriesResponse>() {
            @Override
            public void fail(EmEcardCategoriesResponse response) {
                showEndpointError(EmEcardCategoriesActivity.this, response);
            }

            @Override
            public void pass(EmEcardCategoriesResponse response) {
                if (response.getResultList() != null) {
                    final List<EmEcardCategory> categories = response.getResultList();

                    recList.setAdapter(new EmEcardCategoriesAdapter(EmEcardCategoriesActivity.this, categories) {
                        @Override
                        public void categoryClicked(int position) {
                            Intent intent = new Intent(EmEcardCategoriesActivity.this, EmEcardCategoryActivity.class);
                            intent.putExtra("facilityId", facilityId);
                            intent.putExtra("category", categories.get(position));
                            startActivityForResult(intent, 125);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        LogUtil.debug(TAG, "Starting EmEcardCategoriesActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emessage_ecardcategories);

        Toolbar toolbar = findViewById(R.id.emessage_ecard_categories_activity_toolbar);
        displayToolBar(toolbar, true, R.string.select_ecard_page_top_label);

        if (!getIntent().hasExtra("facilityId")) {
            LogUtil.debug(TAG, "Error no facility id passed in");
            this.finish();
        } else {
            progressBar = findViewById(R.id.progressBar);

            recList = findViewById(R.id.recyclerView);
            recList.setHasFixedSize(false);
            LinearLayoutManager llm = new LinearLayoutManager(this);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            recList.setLayoutManager(llm);

            getEcardCategories(getIntent().getStringExtra("facilityId"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked ecard goes back to the composer unchanged.
        if (requestCode == 125 && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("ecard")) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
