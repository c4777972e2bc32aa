/*
 * Lists the e-message headers of one mailbox (INBOX or SENT) for the signed-in account's e-message
 * service product, with pull-to-refresh and endless scrolling. onResume and swipe-to-refresh fetch
 * page 1 (25 headers), record the server's total count and install a fresh adapter, while the
 * scroll listener requests later pages and appends them to that adapter. The mailbox type comes
 * from the fragment arguments in onCreate and is formatted into every request URL. setupView must
 * bind the views before the first load, because the load callbacks touch the list, the empty view
 * and the progress bar. Declared abstract, so a subclass supplies the concrete fragment.
 */
package com.calrilor.videoclient.fragment.emessage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.activity.InmateDebitActivity;
import com.calrilor.videoclient.activity.emessage.EmMessageActivity;
import com.calrilor.videoclient.adapters.emessage.EmMessagesAdapter;
import com.calrilor.videoclient.controls.EndlessRecyclerOnScrollListener;
import com.calrilor.videoclient.domain.BaseHolder;
import com.calrilor.videoclient.domain.emessage.EmMessageHeader;
import com.calrilor.videoclient.domain.emessage.EmMessageHeadersRequest;
import com.calrilor.videoclient.domain.emessage.EmMessageHeadersResponse;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.inmatedebit.InmateDebitHolder;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.List;

public abstract class EmMessagesFragment extends SupportFragment implements View.OnClickListener {

    public static final String TAG = "EmMessagesFragment";

    /**
     * Each constant's name() is formatted into the header request URL, and the constant itself is
     * passed to EmMessageActivity as the "messageType" extra.
     */
    public enum MessageType {INBOX, SENT}

    private SwipeRefreshLayout swipeRefreshLayout = null;
    private RecyclerView recList = null;
    private LinearLayout llEmptyView = null;
    private ProgressBar progressBar;
    private MessageType messageType;
    private RelativeLayout deliveredMessage = null;
    private ImageView deliveredMessageClose = null;
    private RelativeLayout reminderMessage = null;
    private ImageView reminderMessageClose = null;

    /**
     * Total header count from the most recent page-1 load; it stays 0 until that load passes, so
     * an earlier page-2 request (25 > 0) is skipped.
     */
    private int totalMessageCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.debug(TAG, "Starting EmMessagesFragment");

        // Needs an arguments bundle with "messageType" holding a MessageType; without it the
        // fragment removes itself from the back stack, unless the activity is already finishing.
        this.messageType = (MessageType) getArguments().getSerializable("messageType");

        if (this.messageType == null) {
            LogUtil.error(TAG, "Error no data holder passed in");
            if (!getActivity().isFinishing()) {
                getParentFragmentManager().popBackStack();
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_emmessages, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupView(view);
    }

    /**
     * Binds the views and wires refresh, paging and the two banners; no adapter is set here, so
     * the list stays empty until getMessageHeaders succeeds.
     */
    public void setupView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads page 1 and swaps in a new adapter, dropping any pages appended
                // while scrolling.
                getMessageHeaders();
            }
        });

        recList = view.findViewById(R.id.recyclerView);
        recList.setHasFixedSize(false);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recList.setLayoutManager(llm);
        recList.setOnScrollListener(new EndlessRecyclerOnScrollListener(llm) {
            @Override
            public void onLoadMore(int current_page) {
                LogUtil.debug(TAG, "Current page: " + current_page);

                // load our next set of records
                int messagesLoaded = ((current_page) - 1) * 25;
                // Skips the request once earlier pages already cover the total; for example page 3
                // gives 50 headers loaded, so with 40 total nothing is fetched, but with exactly
                // 50 total page 3 is still requested.
                if (messagesLoaded > totalMessageCount) {
                    LogUtil.debug(TAG, "No need to load more");
                    return;
                }

                // If the contact info has been lost, the user is logged out instead of building a
                // request with no account.
                ContactInfo contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
                if (contactInfo == null) {
                    Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
                    ((BaseActivity) getActivity()).logout(null);
                    return;
                }

                ServiceProduct serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.EMESSAGE);

                EndpointHandler endpointHandler = new EndpointHandler(getActivity());

                EmMessageHeadersRequest emMessageHeadersRequest = new EmMessageHeadersRequest();
                emMessageHeadersRequest.setPage(current_page);
                emMessageHeadersRequest.setCount(25);

                endpointHandler.setRequest(emMessageHeadersRequest);
                // Same URL as the page-1 load: the endpoint template filled with the e-message
                // account id and the mailbox name; only the page in the request body differs.
                endpointHandler.setRequestUrl(String.format(EndpointHandler.Endpoint.EMESSAGE_MESSAGE_HEADERS.getEndpoint(), serviceProduct.getAccountId(), messageType.name()));
                endpointHandler.getEndpoint(EndpointHandler.Endpoint.EMESSAGE_MESSAGE_HEADERS, progressBar, new EndpointListener<EmMessageHeadersResponse>() {
                    @Override
                    public void fail(EmMessageHeadersResponse response) {
                        // Only an error is shown; the list keeps what it already holds.
                        showEndpointError(getActivity(), response);
                    }

                    @Override
                    public void pass(EmMessageHeadersResponse response) {
                        List<EmMessageHeader> messages = response.getResultList();
                        // Assumes the page-1 load has already installed an EmMessagesAdapter; the
                        // new headers are appended and the whole list is redrawn.
                        EmMessagesAdapter emMessagesAdapter = (EmMessagesAdapter) recList.getAdapter();

                        emMessagesAdapter.addItems(messages);
                        emMessagesAdapter.notifyDataSetChanged();
                    }
                });
            }
        });

        llEmptyView = view.findViewById(R.id.ll_empty_messages);

        progressBar = view.findViewById(R.id.progressBar);

        deliveredMessage = view.findViewById(R.id.deliveredMessage);
        deliveredMessageClose = view.findViewById(R.id.close);
        // The delivered banner appears only in the SENT mailbox; closing it hides it just for this
        // view, so it shows again when the view is recreated.
        if (messageType == MessageType.SENT) {
            deliveredMessage.setVisibility(View.VISIBLE);
            deliveredMessageClose.setOnClickListener(v -> deliveredMessage.setVisibility(View.GONE));
        }
        reminderMessage = view.findViewById(R.id.reminderMessage);
        reminderMessageClose = view.findViewById(R.id.reminderClose);
        // The reminder banner needs both the inbox and the global reminder flag; closing it clears
        // that flag, so later views keep it hidden, and tapping it opens the inmate debit screen.
        if (messageType == MessageType.INBOX && GlobalDataUtil.isReminderDebit) {
            reminderMessage.setVisibility(View.VISIBLE);
            reminderMessageClose.setOnClickListener(v -> {
                reminderMessage.setVisibility(View.GONE);
                GlobalDataUtil.isReminderDebit = false;
            });

            reminderMessage.setOnClickListener(v -> inmateDebitClicked());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, for example on returning from an opened
        // message, so the list reflects the server's current state.
        getMessageHeaders();
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Loads the first page and rebuilds the list from scratch; both outcomes stop the
     * swipe-refresh spinner.
     */
    private void getMessageHeaders() {
        ContactInfo contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            ((BaseActivity) getActivity()).logout(null);
            return;
        }

        ServiceProduct serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.EMESSAGE);

        EndpointHandler endpointHandler = new EndpointHandler(getActivity());

        EmMessageHeadersRequest emMessageHeadersRequest = new EmMessageHeadersRequest();
        emMessageHeadersRequest.setPage(1);
        // This page size of 25 must match the 25 used in the paging arithmetic and request in
        // onLoadMore.
        emMessageHeadersRequest.setCount(25);

        endpointHandler.setRequest(emMessageHeadersRequest);
        endpointHandler.setRequestUrl(String.format(EndpointHandler.Endpoint.EMESSAGE_MESSAGE_HEADERS.getEndpoint(), serviceProduct.getAccountId(), messageType.name()));
        endpointHandler.getEndpoint(EndpointHandler.Endpoint.EMESSAGE_MESSAGE_HEADERS, progressBar, new EndpointListener<EmMessageHeadersResponse>() {
            @Override
            public void fail(EmMessageHeadersResponse response) {
                showEndpointError(getActivity(), response);
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void pass(EmMessageHeadersResponse response) {
                totalMessageCount = response.getTotalRecords();

                List<EmMessageHeader> messages = response.getResultList();

                // The empty view is hidden before the new adapter is set; the adapter's
                // emptyMessages callback turns it back on.
                llEmptyView.setVisibility(View.GONE);

                recList.setAdapter(new EmMessagesAdapter(getActivity(), messages, messageType) {

                    @Override
                    public void emptyMessages() {
                        llEmptyView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void messageClicked(EmMessageHeader messageHeader) {
                        // Opening a message passes its id, this mailbox type and its site id to
                        // EmMessageActivity.
                        Intent intent = new Intent(getActivity(), EmMessageActivity.class);
                        intent.putExtra("messageId", messageHeader.getMessageId());
                        intent.putExtra("messageType", messageType);
                        intent.putExtra("siteId", messageHeader.getSiteId());
                        startActivity(intent);
                    }
                });

                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Builds an inmate-debit holder from the current contact info and starts InmateDebitActivity
     * with it under the schedule-visit extra key; a missing contact info logs the user out
     * instead.
     */
    private void inmateDebitClicked() {
        ContactInfo contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            ((BaseActivity) getActivity()).logout(null);
            return;
        }

        BaseHolder idh = new InmateDebitHolder();
        idh.setContactInfo(contactInfo);
        idh.setAccountType(LegacyAccountType.INMATE_DEBIT);
        Intent intent = new Intent(getActivity(), InmateDebitActivity.class);
        intent.putExtra(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT(), idh);
        startActivity(intent);
    }

}
