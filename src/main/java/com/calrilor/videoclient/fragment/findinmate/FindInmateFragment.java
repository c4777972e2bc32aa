/*
 * Hosts an inmate search with two tabs, by name and by id, each a FindInmateTabFragment swapped
 * into the rl_fragment child container. onCreate reads the FindInmateHolder and optional heading
 * from the arguments, onCreateView binds the tab rows, and onActivityCreated needs both of these
 * to build the two children, show the name tab and wire the clicks. inmatesFound then replaces
 * this whole screen in the parent's fl_fragment with SelectInmateFragment. onResume tells a
 * FindInmate host activity that the search screen is active.
 */
package com.calrilor.videoclient.fragment.findinmate;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.domain.findinmate.FindInmateHolder;
import com.calrilor.videoclient.domain.findinmate.FindInmateInmate;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.interfaces.FindInmate;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.List;

public class FindInmateFragment extends SupportFragment implements View.OnClickListener {

    public static final String TAG = "FindInmateFragment";

    /**
     * Both tabs are built once in onActivityCreated and reused on every switch, so each keeps its
     * own instance between taps.
     */
    FindInmateTabFragment nameFragment;
    FindInmateTabFragment idFragment;

    private FindInmateHolder findInmateHolder;


    private RelativeLayout rlName;
    private RelativeLayout rlId;
    private TextView tvName;
    private TextView tvId;
    private TextView tvTopText;
    String topText;


    /**
     * Passes a null heading, so onActivityCreated leaves tvTopText as the layout defines it.
     */
    public static FindInmateFragment newInstance(FindInmateHolder holder) {
        return newInstance(holder, null);
    }

    public static FindInmateFragment newInstance(FindInmateHolder holder, String topText) {
        FindInmateFragment fragment = new FindInmateFragment();
        Bundle args = new Bundle();
        args.putSerializable("findInmateHolder", holder);
        // A null heading is still stored under its key, so the containsKey check in onCreate
        // passes and topText is read back as null.
        args.putString("topText", topText);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Replaces this fragment, not a child, in the parent's fl_fragment and records it on the back
     * stack under the class name, so Back returns to the search tabs. The commit is skipped once
     * the activity is gone or finishing, and commitAllowingStateLoss lets it run even after state
     * is saved.
     */
    public void inmatesFound(FindInmateHolder findInmateHolder, List<FindInmateInmate> inmates) {

        FragmentManager fm = getParentFragmentManager();
        if (fm != null ) {
            FragmentTransaction ft = fm.beginTransaction();

            Fragment selectInmate = SelectInmateFragment.newInstance(findInmateHolder, inmates);
            ft.replace(R.id.fl_fragment, selectInmate, SelectInmateFragment.class.getName());
            ft.addToBackStack(SelectInmateFragment.class.getName());
            if ( getActivity() != null && !getActivity().isFinishing() ) {
                ft.commitAllowingStateLoss();
            }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both tabs share the same holder, which onCreate has already read, and differ only in the
        // search mode.
        nameFragment = FindInmateTabFragment.newInstance(findInmateHolder, FindInmateTabFragment.SearchBy.INMATE_NAME);
        idFragment = FindInmateTabFragment.newInstance(findInmateHolder, FindInmateTabFragment.SearchBy.INMATE_ID);

        try {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.rl_fragment, nameFragment);
            ft.addToBackStack(null);

            if ( !getActivity().isFinishing() ) {
                ft.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The starting highlight matches the name tab being shown first; the id row keeps its
        // layout colours.
        rlName.setBackgroundColor(getResources().getColor(R.color.calrilor_blue));

        rlName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                rlId.setBackgroundColor(Color.WHITE);
                rlName.setBackgroundColor(getResources().getColor(R.color.calrilor_blue));
                tvName.setTextColor(Color.WHITE);
                tvId.setTextColor(getResources().getColor(R.color.calrilor_blue));

                // Skips the transaction when the name tab is already showing, so repeated taps add
                // no extra back stack entries.
                if (nameFragment == null || !nameFragment.isVisible()) {
                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    ft.replace(R.id.rl_fragment, nameFragment);
                    ft.addToBackStack(null);

                    if ( !getActivity().isFinishing() ) {
                        ft.commitAllowingStateLoss();
                    }
                }

            }
        });

        rlId.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                rlName.setBackgroundColor(Color.WHITE);
                rlId.setBackgroundColor(getResources().getColor(R.color.calrilor_blue));
                tvId.setTextColor(Color.WHITE);
                tvName.setTextColor(getResources().getColor(R.color.calrilor_blue));

                if (idFragment == null || !idFragment.isVisible()) {
                    // Unlike the name tab, this replace is not added to the child back stack.
                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    ft.replace(R.id.rl_fragment, idFragment);
                    if ( !getActivity().isFinishing() ) {
                        ft.commitAllowingStateLoss();
                    }
                }

            }
        });

        // The heading row is shown only when a non-null heading was passed to newInstance.
        if (topText != null) {
            tvTopText.setVisibility(View.VISIBLE);
            tvTopText.setText(topText);
        }
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "Starting FindInmateFragment");

        try {
            // Missing arguments or a value of the wrong type throw here; the empty catch leaves
            // findInmateHolder null, which the next block handles.
            findInmateHolder = (FindInmateHolder) getArguments().getSerializable("findInmateHolder");

            if (getArguments().containsKey("topText")) {
                topText = (String) getArguments().getString("topText");
            }

        } catch (Exception e) {

        }

        try {
            // Without a holder the search cannot run, so the parent's top back stack entry is
            // popped to leave this screen.
            if ( findInmateHolder == null ) {
                LogUtil.error(TAG, "Error no findInmateHolder passed in");
                if ( !getActivity().isFinishing() ) {
                    getParentFragmentManager().popBackStack();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_findinmate, container, false);

        rlName = view.findViewById(R.id.name_rl);
        rlId = view.findViewById(R.id.id_rl);
        tvName = view.findViewById(R.id.tv_name);
        tvId = view.findViewById(R.id.tv_id);
        tvTopText = view.findViewById(R.id.topText);

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();

        // The instanceof test is also false for a null activity, and the callback runs on each
        // resume, not only the first.
        if ( getActivity() != null && getActivity() instanceof FindInmate) {
            ((FindInmate)getActivity()).onFindInmate();
        }
    }
}
