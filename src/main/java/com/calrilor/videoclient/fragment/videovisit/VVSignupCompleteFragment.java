/*
 * Shows the final signup screen, whose only action is the finish text view, which closes the
 * hosting activity. onCreateView inflates the layout and keeps the view. onActivityCreated runs
 * after it and wires the click listener and the pressed and normal background colours. onClick
 * then ends the activity unless it is already finishing.
 */
package com.calrilor.videoclient.fragment.videovisit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.utils.LogUtil;

public class VVSignupCompleteFragment extends SupportFragment implements View.OnClickListener {

    public static final String TAG = "VVSignupCompleteFragment";

    private TextView tvFinish;

    /**
     * The arguments bundle is empty and is only set so that getArguments() returns a bundle.
     */
    public static VVSignupCompleteFragment newInstance() {
        VVSignupCompleteFragment frag = new VVSignupCompleteFragment();
        frag.setArguments(new Bundle());
        return frag;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // tvFinish is assigned in onCreateView, which the fragment lifecycle runs before this
        // callback, so it is set by the time the listener is attached.
        tvFinish.setOnClickListener(this);
        STouchListener.setBackground(tvFinish, getResources().getColor(R.color.calrilor_green_clicked), getResources().getColor(R.color.calrilor_green));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.tv_finish) {
            // Checking isFinishing avoids calling finish() a second time when the button is tapped
            // again while the activity is already closing.
            if (!getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "Starting VVSignupCompleteFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vv_signup_complete, container, false);

        tvFinish = view.findViewById(R.id.tv_finish);

        return view;
    }

}
