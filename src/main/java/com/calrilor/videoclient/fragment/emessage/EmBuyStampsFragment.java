/*
 * First step of buying stamps: the user chooses an inmate, picks a stamp package for that inmate,
 * and moves on to billing. The inmate either comes fixed from the arguments or is picked through
 * EmInmatesActivity and returned in onActivityResult. Either way inmateSelected fetches the
 * packages for the inmate's facility and the user's eMessage account, fills the list, and enables
 * Next when any exist. Next builds a fresh EmDataHolder with the new-user flag, the inmate and the
 * selected package, then swaps in EmBillingInfoFragment. Each resume also reloads the inmate list
 * and offers to add an inmate when it is empty.
 */
package com.calrilor.videoclient.fragment.emessage;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.BaseActivity;
import com.calrilor.videoclient.activity.emessage.EmAddInmateActivity;
import com.calrilor.videoclient.activity.emessage.EmBuyStampsActivity;
import com.calrilor.videoclient.activity.emessage.EmInmatesActivity;
import com.calrilor.videoclient.adapters.PackageClickListener;
import com.calrilor.videoclient.adapters.StampPackageAdapter;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.databinding.FragmentEmbuystampsBinding;
import com.calrilor.videoclient.domain.BaseRequest;
import com.calrilor.videoclient.domain.emessage.EmDataHolder;
import com.calrilor.videoclient.domain.emessage.EmInmate;
import com.calrilor.videoclient.domain.emessage.EmInmatesResponse;
import com.calrilor.videoclient.domain.emessage.EmStampPackage;
import com.calrilor.videoclient.domain.emessage.EmStampPackagesResponse;
import com.calrilor.videoclient.domain.emessage.EmType;
import com.calrilor.videoclient.domain.emessage.EmUtility;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.services.EndpointHandler;
import com.calrilor.videoclient.services.EndpointListener;
import com.calrilor.videoclient.services.endpoint.EmInmatesService;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;

import java.util.List;
import java.util.Locale;

public class EmBuyStampsFragment extends SupportFragment implements View.OnClickListener
{
    public static final String TAG = EmBuyStampsFragment.class.getSimpleName();

    private FragmentEmbuystampsBinding binding;
    private PackageClickListener itemClickListener;
    /**
     * Set by the list's click listener; it stays null until a package row is tapped.
     */
    private EmStampPackage selectedPackage;
    private StampPackageAdapter adapter;
    private EmInmate inmate;
    /**
     * Read from the arguments and only copied into the data holder when Next is pressed.
     */
    private boolean newUser;
    /**
     * Set to false when an inmate is preset through the arguments, which makes inmateNameClicked
     * ignore taps.
     */
    private boolean canChangeInmate = true;

    /**
     * Null until the packages endpoint passes; nextClicked uses null to tell that packages never
     * loaded.
     */
    private List<EmStampPackage> stampPackages;

    public static EmBuyStampsFragment newInstance(boolean newUser, EmInmate inmate)
    {
        EmBuyStampsFragment fragment = new EmBuyStampsFragment();
        Bundle args = new Bundle();
        args.putBoolean("newUser", newUser);
        // The inmate key is only written when an inmate exists, because onCreate uses containsKey
        // on it to decide whether the inmate is locked.
        if (inmate != null)
        {
            args.putSerializable("inmate", inmate);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        binding = FragmentEmbuystampsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, including the return from EmAddInmateActivity, so the no-inmates
        // prompt shows again for as long as the list stays empty.
        getInmates();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        binding.btnNext.setOnClickListener(this);
        STouchListener.setColorFilter(binding.btnNext, 0xff349421, PorterDuff.Mode.SRC_ATOP);
        // The listener set above is removed again here, so Next does nothing until packages load
        // and enableNext(true) runs.
        enableNext(false);

        binding.tvInmateName.setText(getString(R.string.emessaging_purchase_stamps_page_inmate_field_placeholder));
        binding.tvInmateName.setOnClickListener(this);

        // A preset inmate is applied only once the views exist, and applying it starts the package
        // fetch straight away.
        if (inmate != null)
        {
            inmateSelected(inmate);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        LogUtil.debug(TAG, "Starting EmBuyStampsFragment");

        if (getArguments() != null)
        {
            newUser = getArguments().getBoolean("newUser", false);
            if (getArguments().containsKey("inmate"))
            {
                inmate = (EmInmate) getArguments().getSerializable("inmate");
                canChangeInmate = false;
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.tv_inmate_name)
        {
            inmateNameClicked();
        }
        else if (view.getId() == R.id.btn_next)
        {
            nextClicked();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result carrying an inmate extra is accepted, whatever the request or result code;
        // the only request started here uses code 0.
        if ((data != null) && (data.hasExtra("inmate")))
        {
            EmInmate infoInmateObj = (EmInmate) data.getSerializableExtra("inmate");
            if (infoInmateObj != null)
            {
                inmateSelected(infoInmateObj);
            }
        }
    }

    private void nextClicked()
    {
        EmDataHolder emDataHolder;
        FragmentTransaction transaction;
        FragmentManager fragmentManager;

        emDataHolder = new EmDataHolder();
        emDataHolder.setNewUser(newUser);
        emDataHolder.setInmate(inmate);

        fragmentManager = getParentFragmentManager();
        transaction = fragmentManager.beginTransaction();

        if (stampPackages != null)
        {
            // The holder gets whichever package row was last tapped.
            emDataHolder.setStampPackage(selectedPackage);

            // This replace is not added to the back stack, so Back does not return to this screen
            // from billing.
            transaction.replace(R.id.fl_fragment, EmBillingInfoFragment.newInstance(emDataHolder));

            if ((getActivity() != null) && (!getActivity().isFinishing()))
            {
                transaction.commitAllowingStateLoss();
            }
        }
        else
        {
            // With no packages loaded, detaching and reattaching synchronously rebuilds the view,
            // which runs onCreateView, onActivityCreated and onResume again. That refetches the
            // inmates and, for an inmate already chosen, the packages.
            fragmentManager.beginTransaction().detach(this).commitNow();
            fragmentManager.beginTransaction().attach(this).commitNow();
        }
    }

    /**
     * Sets the enabled state of the continue button
     *
     * @param enable true to show enabled
     */
    public void enableNext(boolean enable)
    {
        // Enabling re-registers the click listener and sets pressed and normal colors. Disabling
        // clears both the click and touch listeners, so the button is inert as well as greyed out.
        if (enable)
        {
            binding.btnNext.setBackgroundResource(R.color.calrilor_green);
            binding.btnNext.setOnClickListener(this);
            STouchListener.setBackground(binding.btnNext, getResources().getColor(R.color.calrilor_green_clicked), getResources().getColor(R.color.calrilor_green));
        }
        else
        {
            binding.btnNext.setBackgroundResource(R.color.calrilor_green_notclickable);
            binding.btnNext.setOnClickListener(null);
            binding.btnNext.setOnTouchListener(null);
        }
    }

    /**
     * Fetches the inmates; if there are none, prompts the user to add one
     */
    private void getInmates()
    {
        new EmInmatesService()
        {
            @Override
            public void pass(EmInmatesResponse object)
            {
                // Only an empty list is handled; with one or more inmates the label keeps its
                // placeholder text until one is chosen.
                if (object.getResultList().size() == 0)
                {
                    binding.tvInmateName.setText(getString(R.string.emessaging_purchase_stamps_page_tap_to_add_inmate));
                    showNoInmates();
                }
            }
        }.execute(requireContext(), EmType.STAMPPURCHASE, 1, binding.progressBar);
    }

    /**
     * Show the inmate selection screen
     */
    private void inmateNameClicked()
    {
        // A locked inmate from the arguments cannot be swapped.
        if (!canChangeInmate)
        {
            return;
        }

        Intent intent = new Intent(getActivity(), EmInmatesActivity.class);
        intent.putExtra("emType", EmType.STAMPPURCHASE);
        // Request code 0; the chosen inmate comes back through onActivityResult.
        startActivityForResult(intent, 0);
    }

    /**
     * An inmate was selected, so now we can fetch the stamp packages
     *
     * @param inmateObj inmate
     */
    private void inmateSelected(EmInmate inmateObj)
    {
        ContactInfo contactInfo;
        EndpointHandler eh;

        this.inmate = inmateObj;

        // If the host is an EmBuyStampsActivity, it is told the chosen inmate so it can show that
        // inmate's stamps.
        EmBuyStampsActivity activity = (EmBuyStampsActivity) getActivity();
        if (activity != null)
        {
            activity.setAvailableStamps(inmateObj);
        }

        binding.tvInmateName.setText(String.format(Locale.getDefault(), "%s %s", inmateObj.getFirstName(), inmateObj.getLastName()));

        contactInfo = GlobalDataUtil.getInstance(getActivity()).getContactInfo();
        // The package URL needs the account ID from the contact info, so without it the user is
        // logged out and no fetch is made.
        if (contactInfo == null)
        {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            ((BaseActivity) getActivity()).logout(null);
            return;
        }

        // A tap posts to the list, so the adapter refresh and the update of selectedPackage run
        // together after the current event.
        itemClickListener = esp -> binding.rvPackages.post(() -> {
            adapter.notifyDataSetChanged();
            selectedPackage = esp;
        });

        // The EMESSAGE account ID and the inmate's facility ID fill the endpoint's format
        // template, in that order.
        ServiceProduct serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.EMESSAGE);

        eh = new EndpointHandler(getActivity());
        eh.setRequest(new BaseRequest());
        eh.setRequestUrl(
                String.format(
                        EndpointHandler.Endpoint.EMESSAGE_STAMP_PACKAGES.getEndpoint(),
                        serviceProduct.getAccountId(),
                        inmateObj.getFacilityId()
                )
        );

        eh.getEndpoint(EndpointHandler.Endpoint.EMESSAGE_STAMP_PACKAGES, binding.progressBar, new EndpointListener<EmStampPackagesResponse>()
        {
            @Override
            public void fail(EmStampPackagesResponse object)
            {
                showEndpointError(getActivity(), object);
            }

            @Override
            public void pass(EmStampPackagesResponse object)
            {
                stampPackages = object.getResultList();
                // An empty result sets stampPackages but builds no adapter and leaves Next
                // disabled.
                if (!stampPackages.isEmpty())
                {
                    binding.rvPackages.setLayoutManager(new LinearLayoutManager(requireContext()));
                    adapter = new StampPackageAdapter(stampPackages, itemClickListener);

                    binding.rvPackages.setAdapter(adapter);
                    enableNext(true);
                }
            }
        });
    }

    private void addInmates()
    {
        Intent intent = new Intent(getActivity(), EmAddInmateActivity.class);
        startActivity(intent);
    }

    private void showNoInmates()
    {
        // callback1 opens the add-inmate screen, and callback2 takes no action.
        Dialog noInmatesDialog = EmUtility.getEmPurchaseNoInmatesDialog(requireContext(), new SimpleCallback()
        {
            @Override
            public void callback1()
            {
                addInmates();
            }

            @Override
            public void callback2()
            {

            }
        });

        noInmatesDialog.setCancelable(true);
        noInmatesDialog.show();
    }
}
