/*
 * Shows the Advance Connect transaction history in a vertical list. onCreate finds the views and
 * then requests the summary for the account id held in the cached contact info. A successful
 * response becomes a new list adapter; any failure shows the shared endpoint error. The
 * empty-state text is shown only when the adapter reports an empty summary through its
 * emptyTransactionSummary hook.
 */
package com.calrilor.videoclient.activity.advanceconnect;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.adapters.advanceconnect.TransactionSummaryAdapter;
import com.calrilor.videoclient.domain.advanceconnect.ACTransactionSummaryRequest;
import com.calrilor.videoclient.domain.advanceconnect.ACTransactionSummaryResponse;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;

public class TranscationSummaryActivity extends BaseActivity {
	
	public static final String TAG = TranscationSummaryActivity.class.getSimpleName();
	/**
	 * These three views are assigned in onCreate before the request starts, and the response
	 * callback uses them afterwards.
	 */
	private RecyclerView recList;
	private ProgressBar progressBar;
	private TextView tvEmpty;

	//-------------------------------------------------------------------------------------------
	//region <OVERRIDES>
	//-------------------------------------------------------------------------------------------
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transcation_summary);
		
		Toolbar toolbar = findViewById(R.id.transaction_summary_activity_toolbar);
		displayToolBar(toolbar, true, R.string.adco_navigation_bar_title);

		recList = findViewById(R.id.recyclerView);

	    // With false, the RecyclerView measures itself again whenever the adapter's contents
	    // change.
	    recList.setHasFixedSize(false);
	    LinearLayoutManager llm = new LinearLayoutManager(getBaseContext());
	    llm.setOrientation(LinearLayoutManager.VERTICAL);
	    recList.setLayoutManager(llm);

		progressBar = findViewById(R.id.progressBar);
		tvEmpty = findViewById(R.id.tv_empty_transsummary);
		// Must run after the view lookups, because the response callback writes to recList and
		// tvEmpty.
		getTransactionSummary();
	}

	//endregion

	public synchronized void getTransactionSummary() {
        // synchronized locks this activity only while the request is built and sent; the response
        // arrives later through the listener. A null contact info logs the user out and sends
        // nothing.
        GlobalDataUtil global = GlobalDataUtil.getInstance(TranscationSummaryActivity.this);
        final ContactInfo contactInfo = global.getContactInfo();

        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            logout(null);
            return;
        }

        final ServiceProduct serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT);
		
		final ACTransactionSummaryRequest request = new ACTransactionSummaryRequest();
		// The account type code goes in the request body, while the account id goes into the URL
		// below.
		request.setAcctType(LegacyAccountType.ADVANCE_CONNECT.getCode());

		EndpointHandler handler = new EndpointHandler(TranscationSummaryActivity.this);
		LogUtil.debug("Request:----->", request.toString());
		handler.setRequest(request);
		
		final EndpointHandler.Endpoint endpoint = EndpointHandler.Endpoint.ADVANCE_CONNECT_TRANSACTIONSUMMARY;
		String tmpUrl = endpoint.getEndpoint();
		String requestUrl = String.format(tmpUrl, serviceProduct.getAccountId());
		
		handler.setRequestUrl(requestUrl);
		handler.getEndpoint(endpoint, progressBar, new EndpointListener<ACTransactionSummaryResponse>() {
			
			@Override
			public void pass(ACTransactionSummaryResponse response) {
				if (response != null && response.getErrorCode() == 0) {

					// A new adapter is built for each response. The anonymous subclass supplies
					// the empty-state action by revealing tvEmpty.
					final TransactionSummaryAdapter recAdapter = new TransactionSummaryAdapter(getBaseContext(), response.getResultList()) {
						
						@Override
						public void emptyTransactionSummary() {
							tvEmpty.setVisibility(View.VISIBLE);
						}
					};
					
					recList.setAdapter(recAdapter);
					
				} else {
					fail(response);
				}
			}

			@Override
			public void fail(ACTransactionSummaryResponse response) {
				showEndpointError(TranscationSummaryActivity.this, response);
			}
			
		});
	
	}

}
