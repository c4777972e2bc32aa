/*
 * Inbox screen of e-messages: it reuses the message list of EmMessagesFragment with the INBOX
 * message type and adds a floating button that opens the composer. The view comes from a view
 * binding whose root is handed to setupView before being returned.
 */
package com.calrilor.videoclient.fragment.emessage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrilor.videoclient.activity.emessage.EmComposeActivity;
import com.calrilor.videoclient.databinding.FragmentEminboxBinding;
import com.calrilor.videoclient.utils.LogUtil;

public class EmInboxFragment extends EmMessagesFragment {

    public static final String TAG = "EmInboxFragment";

    private FragmentEminboxBinding fragmentEminboxBinding;

    public static EmInboxFragment newInstance() {
        EmInboxFragment emInboxFragment = new EmInboxFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("messageType", MessageType.INBOX);
        emInboxFragment.setArguments(bundle);
        return emInboxFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "Starting EmInboxFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragmentEminboxBinding = FragmentEminboxBinding.inflate(inflater, container, false);

        RelativeLayout view = fragmentEminboxBinding.getRoot();
        // setupView is inherited and receives the binding root before it is returned as the
        // fragment view.
        setupView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Set here rather than in onCreateView; the binding is already inflated by then.
        fragmentEminboxBinding.floatingButton.setOnClickListener(v -> floatingButtonClicked());
    }

    private void floatingButtonClicked() {
        Intent intent = new Intent(getActivity(), EmComposeActivity.class);
        // Started through the activity, so the result with request code 123 is delivered to the
        // activity's onActivityResult, not to this fragment.
        getActivity().startActivityForResult(intent, 123);
    }
}
