/*
 * Shows the e-cards of one category, fetched from the server, and hands the one the user taps back
 * to the calling activity. onCreate needs a "facilityId" extra and reads the chosen category from
 * the "category" extra, then getEcardForCategory requests that category's e-cards. When the
 * request passes, it fills the list with an adapter whose tap handler puts the chosen e-card in
 * the result intent with RESULT_OK and closes the screen. The views are bound in onCreate before
 * the request starts, because the response callback uses the list view.
 */
package com.calrilor.videoclient.activity.emessage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.adapters.emessage.EmEcardCategoryAdapter;
import com.calrilor.videoclient.domain.BaseRequest;
import com.calrilor.videoclient.domain.emessage.EmEcard;
import com.calrilor.videoclient.domain.emessage.EmEcardCategory;
import com.calrilor.videoclient.domain.emessage.EmEcardsResponse;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.List;

public class EmEcardCategoryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag used for this activity's debug log lines.
     */
    public static final String TAG = EmEcardCategoryActivity.class.getSimpleName();

    /**
     * Set in onCreate only when a facility id was passed; it shows the category name as the
     * header.
     */
    private TextView categoryName = null;
    private RecyclerView recList = null;
    /**
     * Handed to the endpoint call with each request.
     */
    private ProgressBar progressBar;

    /**
     * Loads the ecards of a category and shows them in the list.
     *
     * @param facilityId    facility the ecards belong to
     * @param ecardCategory category to load
     */
    private void getEcardForCategory(String facilityId, final EmEcardCategory ecardCategory) {

        // A new handler is built for each request, with this activity as its context.
        EndpointHandler handler = new EndpointHandler(EmEcardCategoryActivity.this);
        BaseRequest request = new BaseRequest();
        handler.setRequest(request);
        // The endpoint template is filled with the facility id first and the category id second,
        // so the arguments must stay in this order.
        handler.setRequestUrl(String.format(EndpointHandler.Endpoint.EMESSAGE_ECARD_CATEGORY.getEndpoint(), facilityId, ecardCategory.getCategoryId()));
        handler.getEndpoint(EndpointHandler.Endpoint.EMESSAGE_ECARD_CATEGORY, progressBar, new EndpointListener<EmEcardsResponse>() {
            @Override
            public void fail(EmEcardsResponse response) {
                // A failed request is reported through the shared error helper and leaves the list
                // empty.
                showEndpointError(EmEcardCategoryActivity.this, response);
            }

            @Override
            public void pass(EmEcardsResponse response) {
                // With a null result list no adapter is set, so the list stays blank and no error
                // is shown.
                if (response.getResultList() != null) {

                    final List<EmEcard> ecards = response.getResultList();

                    // The adapter is subclassed in place so that a tap can reach this activity;
                    // ecards is the same list the adapter shows, so a position maps straight to
                    // its e-card.
                    EmEcardCategoryAdapter emEcardCategoryAdapter = new EmEcardCategoryAdapter(EmEcardCategoryActivity.this, ecardCategory, ecards) {

                        @Override
                        public void ecardClicked(int position) {
                            EmEcard ecard = ecards.get(position);
                            Intent intent = new Intent();
                            // The chosen e-card goes back to the caller under the "ecard" key.
                            intent.putExtra("ecard", ecard);
                            EmEcardCategoryActivity.this.setResult(Activity.RESULT_OK, intent);
                            // Finishing returns the RESULT_OK intent to the activity that started
                            // this one.
                            EmEcardCategoryActivity.this.finish();
                        }
                    };
                    recList.setAdapter(emEcardCategoryAdapter);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        LogUtil.debug(TAG, "Starting EmEcardCategoryActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emessage_ecardcategory);

        Toolbar toolbar = findViewById(R.id.emessage_ecard_category_activity_toolbar);
        displayToolBar(toolbar, true, R.string.select_ecard_page_top_label);

        // Without a facility id the screen closes at once, before any view is bound or any request
        // is made.
        if (!getIntent().hasExtra("facilityId")) {
            LogUtil.debug(TAG, "Error no facility id passed in");
            this.finish();
        } else {
            categoryName = findViewById(R.id.name);
            progressBar = findViewById(R.id.progressBar);

            recList = findViewById(R.id.recyclerView);
            recList.setHasFixedSize(false);
            LinearLayoutManager llm = new LinearLayoutManager(this);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            recList.setLayoutManager(llm);

            // Category chosen by the caller
            final EmEcardCategory ecardCategory = (EmEcardCategory) getIntent().getSerializableExtra("category");

            // Show the category name as the header
            categoryName.setText(ecardCategory.getCategoryName());
            // The fetch starts only after the list and progress bar are bound, because the
            // callbacks use them.
            getEcardForCategory(getIntent().getStringExtra("facilityId"), ecardCategory);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts the same as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
