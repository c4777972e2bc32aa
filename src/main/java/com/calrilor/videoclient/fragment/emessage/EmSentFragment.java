/*
 * A thin subclass of EmMessagesFragment whose only changes are the arguments set up by
 * newInstance, a debug log on create, and its own fragment_emsent layout.
 */
package com.calrilor.videoclient.fragment.emessage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.utils.LogUtil;

/**
 * Sent tab of the message list. It passes MessageType.SENT under the "messageType" argument key.
 */
public class EmSentFragment extends EmMessagesFragment {

    public static final String TAG = "EmSentFragment";

    /**
     * Use this factory rather than the constructor: a fragment created directly has no arguments
     * and therefore no message type.
     */
    public static EmSentFragment newInstance() {
        EmSentFragment emSentFragment = new EmSentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("messageType", MessageType.SENT);
        emSentFragment.setArguments(bundle);
        return emSentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "Starting EmSentFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_emsent, container, false);
    }
}
