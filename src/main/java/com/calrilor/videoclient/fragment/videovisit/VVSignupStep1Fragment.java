/*
 * Lets the user pick a home-user or attorney visitor type during video-visit signup and shows the
 * photo step for that choice in the parent's rl_fragment container. onCreateView stores the tab
 * views, and onActivityCreated, which runs after it, uses them. onActivityCreated builds one
 * VVSignupDataHolder, defaults it to HOMEUSER and loads the photo fragment at once. Both click
 * handlers share that holder, so its visitor type follows the last tab chosen.
 */
package com.calrilor.videoclient.fragment.videovisit;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.videovisit.VVSignupDataHolder;
import com.calrilor.videoclient.domain.enums.VisitorType;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.utils.LogUtil;

public class VVSignupStep1Fragment extends SupportFragment implements View.OnClickListener {
	public static final String TAG = "VVSignupStep1Fragment";
	private RelativeLayout family_rl;
	private RelativeLayout attorney_rl;
	private TextView tvFamily;
	private TextView tvAttorney;
	
	/**
	 * Creates the fragment with no arguments; all signup state is built later in
	 * onActivityCreated.
	 */
	public static VVSignupStep1Fragment newInstance() {
        VVSignupStep1Fragment videoVisitLandingPage = new VVSignupStep1Fragment();
        Bundle args = new Bundle();
        return videoVisitLandingPage;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


		// This one holder is shared by both click handlers and every photo fragment they create,
		// so its visitor type decides which tab counts as already selected.
		final VVSignupDataHolder holder = new VVSignupDataHolder();
		holder.setVisitorType(VisitorType.HOMEUSER);
		// default to home user and show the next step right away
		FragmentTransaction ft = getParentFragmentManager().beginTransaction();
		ft.replace(R.id.rl_fragment,  VVSignupPhotoFragment.newInstance(holder));
		// The commit is skipped while the activity is finishing, so no photo fragment is shown in
		// that case.
		if(!getActivity().isFinishing())
			ft.commit();
		// Highlights the family tab to match the HOMEUSER default; text colours are not changed
		// here.
		family_rl.setBackgroundColor(getResources().getColor(R.color.calrilor_blue));
		family_rl.setOnClickListener(v->{
			// Tapping the tab that is already selected does nothing, so the photo fragment is not
			// rebuilt for an unchanged choice.
			if(holder.getVisitorType()==VisitorType.HOMEUSER)
				return;
			attorney_rl.setBackgroundColor(Color.WHITE);
			family_rl.setBackgroundColor(getResources().getColor(R.color.calrilor_blue));
			tvFamily.setTextColor(Color.WHITE);
			tvAttorney.setTextColor(getResources().getColor(R.color.calrilor_blue));
			holder.setVisitorType(VisitorType.HOMEUSER);
			FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
			// replace swaps out whatever fragment rl_fragment holds; the new photo fragment
			// receives the same holder, now set to HOMEUSER.
			transaction.replace(R.id.rl_fragment, VVSignupPhotoFragment.newInstance(holder));
			if(!getActivity().isFinishing())
				transaction.commit();
		});
		attorney_rl.setOnClickListener(v->{
			// Mirrors the family handler: a repeat tap is ignored, otherwise colours flip and the
			// holder switches to ATTORNEY.
			if(holder.getVisitorType()==VisitorType.ATTORNEY)
				return;
			family_rl.setBackgroundColor(Color.WHITE);
			attorney_rl.setBackgroundColor(getResources().getColor(R.color.calrilor_blue));
			tvAttorney.setTextColor(Color.WHITE);
			tvFamily.setTextColor(getResources().getColor(R.color.calrilor_blue));
			holder.setVisitorType(VisitorType.ATTORNEY);
			FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
			transaction.replace(R.id.rl_fragment,  VVSignupPhotoFragment.newInstance(holder));
			if(!getActivity().isFinishing())
				transaction.commit();
		});
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		LogUtil.debug(TAG, "Starting VVSignupStep2Fragment");
    }

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The four views are kept in fields because onActivityCreated sets their colours and click
        // listeners.
        View view = inflater.inflate(R.layout.fragment_vvsignup_step1, container, false);
		family_rl = view.findViewById(R.id.family_rl);
		attorney_rl = view.findViewById(R.id.attorney_rl);
		tvFamily = view.findViewById(R.id.tv_family);
		tvAttorney = view.findViewById(R.id.tv_attorney);
        return view;
    }

	@Override
	public void onClick(View v) {

	}


}
