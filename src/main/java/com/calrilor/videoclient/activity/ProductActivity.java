/*
 * Shows the signed-in user's product panel and sends each tap to the right product screen or a
 * sign-up screen. The panel is the single row of a RecyclerView, and every bind rebuilds it from
 * the cached ContactInfo: each launch button shows a launch or a sign-up label depending on
 * whether that product exists. The bound row is kept in productBinding, and every later UI method
 * writes through it, so those methods depend on a bind having happened. A tap clears all button
 * listeners, then starts the chosen screen through launchProductActivityResult. When that screen
 * returns, products are fetched again and the adapter rebinds the row. The text-connect button
 * goes through a Flutter MethodChannel that first passes the login token to the Dart side.
 */
package com.calrilor.videoclient.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.activity.advanceconnect.ACDirectBillActivity;
import com.calrilor.videoclient.activity.advanceconnect.ACSignUpActivity;
import com.calrilor.videoclient.activity.advanceconnect.AdvanceConnectActivity;
import com.calrilor.videoclient.activity.emessage.EmMainActivity;
import com.calrilor.videoclient.activity.emessage.EmSignUpActivity;
import com.calrilor.videoclient.activity.emessage.EmSnapnsendActivity;
import com.calrilor.videoclient.activity.emessage.EmVideogramActivity;
import com.calrilor.videoclient.activity.videovisit.VVSignupActivity;
import com.calrilor.videoclient.controls.ReportIssueDialog;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.databinding.ActivityProductBinding;
import com.calrilor.videoclient.databinding.ProductRowItemBinding;
import com.calrilor.videoclient.domain.BaseHolder;
import com.calrilor.videoclient.domain.LoginToken;
import com.calrilor.videoclient.domain.ServerConstants;
import com.calrilor.videoclient.domain.advanceconnect.AccountDetail;
import com.calrilor.videoclient.domain.advanceconnect.AccountDetailsResponse;
import com.calrilor.videoclient.domain.emessage.EmStampHistory;
import com.calrilor.videoclient.domain.emessage.EmStampsCallback;
import com.calrilor.videoclient.domain.emessage.EmUserDetail;
import com.calrilor.videoclient.domain.emessage.EmUtility;
import com.calrilor.videoclient.domain.enums.FlutterProductType;
import com.calrilor.videoclient.domain.enums.LegacyAccountType;
import com.calrilor.videoclient.domain.inmatedebit.InmateDebitHolder;
import com.calrilor.videoclient.domain.payment.ContactInfo;
import com.calrilor.videoclient.domain.payment.ServiceProduct;
import com.calrilor.videoclient.fragment.SupportFragment;
import com.calrilor.videoclient.services.endpoint.AccountDetailsService;
import com.calrilor.videoclient.utils.CalendarUtil;
import com.calrilor.videoclient.utils.DialogUtil;
import com.calrilor.videoclient.utils.GlobalDataUtil;
import com.calrilor.videoclient.utils.LogUtil;
import com.calrilor.videoclient.utils.PermissionsUtil;
import com.calrilor.videoclient.utils.PhoneUtil;
import com.calrilor.videoclient.utils.PushUtil;

import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens for clicks on the row's buttons itself; onClick maps each view id to a product handler.
 */
public class ProductActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = ProductActivity.class.getSimpleName();

    /**
     * Set to true whenever a launched product screen returns; from then on onResume stops
     * rebinding the row, because the result callback refetches and rebinds instead.
     */
    private boolean onlyCallServiceProductsOnce = false;
    /**
     * Set once a permission result has arrived, so later binds stop asking for notification
     * permission.
     */
    private boolean skipPermissionsCheck = false;

    private ActivityProductBinding binding;
    /**
     * Binding of the row from the most recent bind; null until the RecyclerView binds its first
     * item, which happens after the first onResume.
     */
    private ProductRowItemBinding productBinding;
    /**
     * Read once in onCreate; green marks a product the user already has, blue marks one still to
     * sign up for.
     */
    private int blueColor, greenColor;
    /**
     * Cleared before each account-details request and filled by the service callback, so
     * setACDetails never shows an earlier account's data.
     */
    private AccountDetail acDetails;
    /**
     * Copied from server constants in onCreate; when false the account grid stays hidden even for
     * subscribed users.
     */
    private boolean showAccountInactivity = false;
    private boolean isGlobalDisclosuresDisabled = false;
    /**
     * Every product screen is started through this launcher, so its result callback can refresh
     * the panel when the user comes back.
     */
    private ActivityResultLauncher<Intent> launchProductActivityResult;

    @SuppressLint("DiscouragedPrivateApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Sets the platform's private sHasPermanentMenuKey flag to false so the framework acts as
        // if there is no hardware menu key; any reflection failure is ignored and the screen still
        // opens.
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if(menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {
            // Ignore
        }
    
        super.onCreate(savedInstanceState);
        binding = ActivityProductBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Toolbar toolbar = binding.productsActivityToolbar.getRoot();
        // Default title with the {name} placeholder removed, used when no first name is available.
        String toolbarText = getString(R.string.products_page_navigation_bar_title).replace("{name}", "");
        try {

            ContactInfo contactInfo = GlobalDataUtil.getInstance(this).getContactInfo();
            if ( contactInfo != null ) {

                if ( contactInfo.getFirstName() != null ) {
                    String firstName = contactInfo.getFirstName();
                    // Normalises case, so "jOHN" becomes "John"; an empty first name makes
                    // substring throw, and the catch below keeps the default title.
                    firstName = firstName.substring(0, 1).toUpperCase() + firstName.substring(1).toLowerCase();
                    toolbarText = getString(R.string.products_page_navigation_bar_title).replace("{name}", firstName);
                }
            }

        } catch ( Exception ex ) {
            LogUtil.debug(TAG, ex.getMessage());
        }

        displayToolBar(toolbar, false, toolbarText);

        // LinkMovementMethod makes links inside the banner text respond to taps.
        binding.banner.tvBanner.setMovementMethod(LinkMovementMethod.getInstance());
        stripUnderlines(binding.banner.tvBanner);

        binding.recyclerView.setHasFixedSize(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        ((LinearLayoutManager) layoutManager).setReverseLayout(false);
        binding.recyclerView.setLayoutManager(layoutManager);

        // The adapter always reports a single item, so the list is really one scrollable panel.
        RecyclerView.Adapter<ProductAdapter.ProductViewHolder> adapter = new ProductAdapter(this);
        binding.recyclerView.setAdapter(adapter);

        blueColor = getResources().getColor(R.color.calrilor_blue);
        greenColor = getResources().getColor(R.color.calrilor_green);


        // Must be registered here, before the activity starts, as the activity result API
        // requires; the result data is ignored and any return triggers a refresh.
        launchProductActivityResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {

                    // Set before the refetch so the onResume that also runs on return does not
                    // rebind the row a second time.
                    onlyCallServiceProductsOnce = true;
                    ContactInfo contactInfo = GlobalDataUtil.getInstance(ProductActivity.this).getContactInfo();
                    if (contactInfo == null) {
                        LogUtil.error(TAG, "ERROR: Contact info is now null, user needs to relogin");
                        logout(null);
                        return;
                    }

                    // Fetches products again through the base class; callback1 rebinds the row, so
                    // setupServiceProducts runs against the new ContactInfo.
                    getContactProducts(contactInfo, ProductActivity.this, binding.progressBar, new SimpleCallback() {
                        @Override
                        public void callback1() {
                            if ( binding.recyclerView.getAdapter() != null ) {
                                binding.recyclerView.getAdapter().notifyDataSetChanged();
                            }
                        }
                        @Override
                        public void callback2() {

                        }
                    });

                }
        );

        // The flag is copied only when true; otherwise the field keeps its default of false.
        if (GlobalDataUtil.getInstance(this).getServerConstants().isShowAccountInactivity()) {
            showAccountInactivity = GlobalDataUtil.getInstance(this).getServerConstants().isShowAccountInactivity();
        }

    }
    /**
     * One-row adapter; every bind runs the whole panel setup again, so notifyDataSetChanged is how
     * the rest of the activity refreshes the panel.
     */
    public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

        private final String TAG = ProductAdapter.class.getSimpleName();

        private Context context;

        public ProductAdapter(Context context) {
            this.context = context;
        }
        @NonNull
        @Override
        public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            ProductRowItemBinding itemBinding = ProductRowItemBinding.inflate(getLayoutInflater());
            return new ProductViewHolder(itemBinding);
        }
        @Override
        public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {

            LogUtil.debug(TAG, "onBindViewHolder");

            // Stores the bound row so that click handlers, async callbacks and enableButtons can
            // reach its views.
            productBinding = holder.binding;
            setupServiceProducts();

            // check for push notification permission
            if ( !skipPermissionsCheck ) {
                // When permission is already granted, push setup runs straight away; otherwise a
                // request is made and onRequestPermissionsResult continues the flow.
                if ( checkPushNotificationPermission() ) {
                    hasPermissions();
                }
            }

            // Listeners are restored after each bind because a tap removes them before launching a
            // screen.
            enableButtons(true);
        }
        @Override
        public int getItemCount() {
            return 1;
        }

        public class ProductViewHolder extends RecyclerView.ViewHolder {
            protected ProductRowItemBinding binding;
            public ProductViewHolder(@NonNull ProductRowItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /**
     * Returns true only when PermissionsUtil reports no missing notification permissions;
     * otherwise it requests them with code 123, which onRequestPermissionsResult checks, and
     * returns false.
     */
    private boolean checkPushNotificationPermission() {

        List<String> permissionsNeeded = PermissionsUtil.checkAndroidNotificationPermissions(ProductActivity.this);
        if ( permissionsNeeded.size() > 0) {
            ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 123);
            return false;
        }

        return true;
    }

    /**
     * Runs only once notification permission is confirmed, either at bind time or in the
     * permission result.
     */
    private void hasPermissions() {

        LogUtil.debug(TAG, "Initializing firebase push notifications");
        PushUtil.getInstance().getPush().initUser();

        System.out.println("######### hasPermissions");

    }

    private void syncCalendar() {
        CalendarUtil.getInstance(this).syncCalendar();
    }

    /**
     * Rebuilds the panel: titles from HTML string resources, button labels from the products the
     * contact has, the account grid, the unread badge, and the fund button; with no contact info
     * it logs out instead.
     */
    private void setupServiceProducts() {

        ContactInfo contactInfo = GlobalDataUtil.getInstance(ProductActivity.this).getContactInfo();
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            logout(null);
            return;
        }

        productBinding.vvTitle.setText(HtmlCompat.fromHtml(getString(R.string.products_page_svc_title1), HtmlCompat.FROM_HTML_MODE_LEGACY));
        productBinding.acTitle.setText(HtmlCompat.fromHtml(getString(R.string.products_page_adco_title1), HtmlCompat.FROM_HTML_MODE_LEGACY));
        productBinding.idTitle.setText(HtmlCompat.fromHtml(getString(R.string.products_page_inmate_debit_title1), HtmlCompat.FROM_HTML_MODE_LEGACY));
        productBinding.emTitle.setText(HtmlCompat.fromHtml(getString(R.string.products_page_emessaging_title1), HtmlCompat.FROM_HTML_MODE_LEGACY));
        productBinding.vgTitle.setText(HtmlCompat.fromHtml(getString(R.string.products_page_videogram_title1), HtmlCompat.FROM_HTML_MODE_LEGACY));
        productBinding.snsTitle.setText(HtmlCompat.fromHtml(getString(R.string.products_page_snapsend_title1), HtmlCompat.FROM_HTML_MODE_LEGACY));
        productBinding.stcTitle.setText(HtmlCompat.fromHtml(getString(R.string.products_page_stc_title1), HtmlCompat.FROM_HTML_MODE_LEGACY));


        ServiceProduct product = contactInfo.getServiceProduct(LegacyAccountType.VIDEO_VISIT);
        setupButton(product, productBinding.vvLaunch);

        product = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT);
        setupButton(product, productBinding.acLaunch);

        // The emLaunch, snsLaunch and vgLaunch buttons all follow the EMESSAGE product, so they
        // always show the same launch or sign-up state.
        product = contactInfo.getServiceProduct(LegacyAccountType.EMESSAGE);
        setupButton(product, productBinding.emLaunch);

        setupButton(product, productBinding.snsLaunch);

        setupButton(product, productBinding.vgLaunch);

        product = contactInfo.getServiceProduct(LegacyAccountType.TEXT_CONNECT);
        setupButton(product, productBinding.stcLaunch);

        // Looked up again for the grid; setupLayout starts the account-details request only for a
        // subscribed user with inactivity display on.
        product = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT);
        setupLayout(product, productBinding.acMessage, productBinding.gridFcc , showAccountInactivity);

        product = contactInfo.getServiceProduct(LegacyAccountType.EMESSAGE);
        setupEmessageCount(product);

        // The idLaunch button does not depend on any product; it always shows the fund-now label
        // in green.
        setupInmateDebitButton(productBinding.idLaunch);
    }
    /**
     * A null product means the user has not subscribed, giving a blue sign-up label and outline;
     * otherwise a green launch label and outline. The button background must be a
     * GradientDrawable, or the cast throws.
     */
    private void setupButton(ServiceProduct serviceProduct, TextView button) {

        STouchListener.setColorFilter(button, 0x40FFFFFF, PorterDuff.Mode.LIGHTEN);
        if ( serviceProduct == null) {

            button.setTextColor(blueColor);
            button.setText(getString(R.string.products_page_signup_button));
            GradientDrawable background = (GradientDrawable) button.getBackground();
            background.setStroke(2, blueColor);

        } else {

            button.setTextColor(greenColor);
            button.setText(getString(R.string.products_page_launch_button));
            GradientDrawable background = (GradientDrawable) button.getBackground();
            background.setStroke(2, greenColor);
        }

    }

    private void setupLayout(ServiceProduct serviceProduct, TextView text , GridLayout grid, boolean showAccountInactivity) {
        // With no product, or with inactivity display off, only the plain message shows; the
        // details grid stays hidden.
        if ( serviceProduct == null || !showAccountInactivity) {
            text.setVisibility(View.VISIBLE);
            grid.setVisibility(View.GONE);
        } else {
            // The request is asynchronous; the grid becomes visible now and setACDetails fills its
            // fields when the response arrives.
            getAdvanceConnectDetails();
            text.setVisibility(View.GONE);
            grid.setVisibility(View.VISIBLE);
            // Adds a 32 px left margin to children 1, 3, 5, 7 and 9, every second cell; the grid
            // must have at least ten children, or getChildAt returns null.
            for (int i = 1; i < 10; i=i+2) {
                View view = grid.getChildAt(i);
                GridLayout.LayoutParams params = (GridLayout.LayoutParams)view.getLayoutParams();
                params.setMargins(32,0,0,0);
                view.setLayoutParams(params);
            }
        }

    }

    private void setupInmateDebitButton(TextView button) {

        STouchListener.setColorFilter(button, 0x40FFFFFF, PorterDuff.Mode.LIGHTEN);

        button.setTextColor(greenColor);
        button.setText(getString(R.string.products_page_fund_now_button));
        GradientDrawable background = (GradientDrawable) button.getBackground();
        background.setStroke(2, greenColor);

    }

    /**
     * Returns null both when the contact has no such product and when contact info is gone; in the
     * second case it also logs out.
     */
    private ServiceProduct getServiceProduct(LegacyAccountType legacyAccountType) {
        ContactInfo contactInfo = GlobalDataUtil.getInstance(this).getContactInfo();
        if (contactInfo == null) {
            LogUtil.error(TAG, "ERROR: Contact info is now null, user needs to relogin");
            logout(null);
            return null;
        }

        return contactInfo.getServiceProduct(legacyAccountType);
    }

    private void setupEmessageCount(ServiceProduct serviceProduct) {
        // Without the product the badge is hidden; otherwise the unread count is fetched and
        // getEmessageUnreadCount sets the badge.
        if ( serviceProduct == null ) {
            productBinding.emCountHolder.setVisibility(View.GONE);
        } else {
            getEmessageUnreadCount();
        }
    }

    /**
     * Listeners are removed first so a second tap cannot launch twice; they come back on the next
     * bind or onResume.
     */
    private void videoVisitClicked() {
        enableButtons(false);
        ServiceProduct serviceProduct = getServiceProduct(LegacyAccountType.VIDEO_VISIT);
        Intent intent;
        if (serviceProduct != null) {
            intent = new Intent(this, MyVideoAccountActivity.class);
        } else {
            intent = new Intent(this, VVSignupActivity.class);
        }

        launchProduct(intent);
    }

    private void eMessagingClicked() {
        enableButtons(false);
        ServiceProduct serviceProduct = getServiceProduct(LegacyAccountType.EMESSAGE);
        // The sign-up screen is the default; the product screen replaces it only when the EMESSAGE
        // product exists. snsClicked and vgClicked follow the same pattern with their own screens.
        Intent intent = new Intent(this, EmSignUpActivity.class);
        if (serviceProduct != null) {
            intent = new Intent(this, EmMainActivity.class);
        }

        launchProduct(intent);
    }

    private void snsClicked() {
        enableButtons(false);
        ServiceProduct serviceProduct = getServiceProduct(LegacyAccountType.EMESSAGE);
        Intent intent = new Intent(this, EmSignUpActivity.class);
        if (serviceProduct != null) {
            intent = new Intent(this, EmSnapnsendActivity.class);
        }

        launchProduct(intent);
    }

    private void vgClicked() {
        enableButtons(false);
        ServiceProduct serviceProduct = getServiceProduct(LegacyAccountType.EMESSAGE);
        Intent intent = new Intent(this, EmSignUpActivity.class);
        if (serviceProduct != null) {
            intent = new Intent(this, EmVideogramActivity.class);
        }

        launchProduct(intent);
    }

    /**
     * Starting through the launcher rather than startActivity is what makes the panel refresh when
     * the product screen finishes.
     */
    private void launchProduct(Intent intent) {
        launchProductActivityResult.launch(intent);
    }

    /**
     * Picks the screen in this order: subscribed goes to AdvanceConnectActivity; otherwise either
     * direct-bill product goes to ACDirectBillActivity; otherwise ACSignUpActivity.
     */
    private void advanceConnectClicked() {
        enableButtons(false);
        ContactInfo contactInfo = GlobalDataUtil.getInstance(this).getContactInfo();
        if ( contactInfo == null ) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            logout(null);
            return;
        }

        ServiceProduct serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT);
        Intent intent;

        if ( serviceProduct != null ) {
            // service is on
            intent = new Intent(this, AdvanceConnectActivity.class);
        } else {
            // service is off
            intent = new Intent(this, ACSignUpActivity.class);

            // if we have a direct bill, launch the direct bill page
            if ( contactInfo.getServiceProduct(LegacyAccountType.DIRECT_BILL) != null
                    || contactInfo.getServiceProduct(LegacyAccountType.SPL_DIRECT_BILL) != null) {
                intent = new Intent(this, ACDirectBillActivity.class);
            }
        }

        launchProduct(intent);
    }

    private void inmateDebitClicked() {
        enableButtons(false);
        ContactInfo contactInfo = GlobalDataUtil.getInstance(this).getContactInfo();
        if (contactInfo == null) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            logout(null);
            return;
        }
        // The contact and account type are packed into an InmateDebitHolder and passed to
        // InmateDebitActivity under the key from SupportFragment's companion.
        BaseHolder holder = new InmateDebitHolder();
        holder.setContactInfo(contactInfo);
        holder.setAccountType(LegacyAccountType.INMATE_DEBIT);
        Intent intent = new Intent(this, InmateDebitActivity.class);
        intent.putExtra(SupportFragment.Companion.getEXTRA_SCHEDULE_VISIT(), holder);
        launchProduct(intent);
    }

    /**
     * Hands control to a Flutter screen. It registers a handler that logs out on "got401", sends
     * the login token and product name over a second channel, and opens FlutterMainActivity only
     * if the Dart side answers true.
     */
    private void flutterProductClicked(FlutterProductType product) {
        LoginToken tokenDetail = GlobalDataUtil.getInstance(this).getLoginToken();

        // Returns before removing the button listeners, so the buttons stay usable when there is
        // no login token.
        if (tokenDetail == null) {
            return;
        }

        // disable buttons so the user cannot click more than
        // once right before everything is refreshed
        enableButtons(false);

        // The Flutter engine lives on the application object, so each call builds its channels on
        // the same engine.
        MainApplication mainApplication = (MainApplication)getApplicationContext();

        MethodChannel expiredTokenChannel = new MethodChannel(mainApplication.flutterEngine.getDartExecutor().getBinaryMessenger(), "net.securustech.videoclient/expiredTokenFlutterChannel");

        expiredTokenChannel.setMethodCallHandler((call, result) -> {

            // Only the "got401" method is handled here; it logs the user out and confirms with
            // true.
            if ( call.method.equals("got401")) {

                logout(null, true);

                result.success(true);
            }

        });

        // Token fields the Dart side reads, keyed by the names it expects, plus a fixed device
        // type.
        Map <String, Object> tokenMap = new HashMap<>();
        tokenMap.put("contactId", tokenDetail.getCrmUid());
        tokenMap.put("idToken", tokenDetail.getIdToken());
        tokenMap.put("tokenId", tokenDetail.getTokenId());
        tokenMap.put("tokenStartTime", tokenDetail.getTokentimestamp());
        tokenMap.put("tokenExpirationTime", tokenDetail.getTokenexpirationtimestamp());
        tokenMap.put("deviceType", "android");

        Map <String, Object> methodValues = new HashMap<>();
        methodValues.put("token", tokenMap);
        // The product travels as the enum constant's name, for example TEXTCONNECT for the
        // text-connect button.
        methodValues.put("product", product.name());

        MethodChannel channel = new MethodChannel(mainApplication.flutterEngine.getDartExecutor().getBinaryMessenger(), "net.securustech.videoclient/userValuesFlutterChannel");

        Handler handler = new Handler(Looper.getMainLooper());
        // Posted to the main looper because Flutter platform channel calls have to run on the
        // platform thread.
        handler.post(() -> channel.invokeMethod("setUserValues", methodValues, new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {

                        // The screen opens only when the result equals Boolean true; with any
                        // other value the listeners stay removed until the next bind or onResume
                        // restores them.
                        if ( result != null && result.equals(true)) {

                            Intent intent = new Intent(ProductActivity.this, FlutterMainActivity.class);
                            launchProduct(intent);

                            enableButtons(true);
                        }
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        LogUtil.error(TAG, "error: " + errorMessage);

                        enableButtons(true);
                    }

                    @Override
                    public void notImplemented() {
                        LogUtil.debug(TAG, "Flutter: Not Implemented");

                        enableButtons(true);
                    }
                })
        );
    }

    /**
     * Dispatches on the tapped view's id; ids not listed here are ignored.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.vv_launch) {
            videoVisitClicked();
        } else if (id == R.id.ac_launch) {
            advanceConnectClicked();
        } else if (id == R.id.id_launch) {
            inmateDebitClicked();
        } else if (id == R.id.em_launch) {
            eMessagingClicked();
        } else if (id == R.id.sns_launch) {
            snsClicked();
        } else if (id == R.id.vg_launch) {
            vgClicked();
        } else if (id == R.id.stc_launch) {
            flutterProductClicked(FlutterProductType.TEXTCONNECT);
        }
    }

    private void getEmessageUnreadCount() {
        // Asynchronous; the badge updates when the stamp balance callback arrives, while the
        // progress bar is handed to the utility.
        EmUtility.getStampBalance(this, binding.progressBar, new EmStampsCallback() {

            @Override
            public void getStampBalance(EmUserDetail emUserDetail) {
                int unreadCount = emUserDetail.getUnreadMessageCount();
                // the displayed count is capped at 999
                if ( unreadCount > 0 ) {
                    // Capped for display, so 1500 unread shows as 999; zero or a negative count
                    // hides the badge.
                    unreadCount = Math.min(unreadCount, 999);
                    productBinding.emCount.setText(String.valueOf(unreadCount));
                    productBinding.emCountHolder.setVisibility(View.VISIBLE);
                } else {
                    productBinding.emCountHolder.setVisibility(View.GONE);
                }
            }

            @Override
            public void getStampHistory(List<EmStampHistory> emStampsHistory1) {

            }
        });
    }

    /**
     * Buttons are enabled or disabled by attaching or removing this activity as their click
     * listener. Before the first bind productBinding is null, and the resulting
     * NullPointerException is only logged.
     */
    private void enableButtons(boolean enable) {
        try {
            if (enable) {
                productBinding.vvLaunch.setOnClickListener(this);
                productBinding.acLaunch.setOnClickListener(this);
                productBinding.idLaunch.setOnClickListener(this);
                productBinding.emLaunch.setOnClickListener(this);
                productBinding.vgLaunch.setOnClickListener(this);
                productBinding.snsLaunch.setOnClickListener(this);
                productBinding.stcLaunch.setOnClickListener(this);
            } else {
                productBinding.vvLaunch.setOnClickListener(null);
                productBinding.acLaunch.setOnClickListener(null);
                productBinding.idLaunch.setOnClickListener(null);
                productBinding.emLaunch.setOnClickListener(null);
                productBinding.vgLaunch.setOnClickListener(null);
                productBinding.snsLaunch.setOnClickListener(null);
                productBinding.stcLaunch.setOnClickListener(null);
            }
        } catch ( NullPointerException e ) {
            LogUtil.debug(TAG, e.getMessage());
        }
    }

    /**
     * On the first resume the row is not bound yet, so enableButtons does nothing. Later resumes
     * rebind the row to pick up changed products, until a product screen has returned once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        enableButtons(true);
        if ( !onlyCallServiceProductsOnce ) {
            if ( binding.recyclerView != null && binding.recyclerView.getAdapter() != null ) {
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
        }

        // Runs the calendar sync on every resume.
        syncCalendar();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop()");
    }

    /**
     * When the action bar menu is a MenuBuilder, it calls the private setOptionalIconsVisible
     * through reflection so overflow items show their icons. A missing method is logged; any other
     * reflection failure is rethrown as a RuntimeException.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if ((featureId == Window.FEATURE_ACTION_BAR) && (menu != null)) {
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } 
                catch (NoSuchMethodException e) {
                    Log.e(TAG, "onMenuOpened", e);
                }
                catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }
    /**
     * Items are addressed by position in menu_myaccount, so changing that menu's order changes
     * which items positions 3 and 7 hide or disable.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_myaccount, menu);

        ServerConstants constants = GlobalDataUtil.getInstance(this).getServerConstants();
        if ( constants != null ) {
            if ( !constants.isAllowUserReportIsuue()) {
                // Reached only when reporting is not allowed, so this always hides the item.
                menu.getItem(3).setVisible(constants.isAllowUserReportIsuue());
            }
        }

        if (constants != null) {
            if (!constants.isShowDisclosures()) {
                menu.getItem(7).setEnabled(false);
            }
        }
        showAmelia(menu);

        return true;
    }

    // Handle menu items here
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.my_settings) {
           
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
            return true;

        } else if (id == R.id.logout) {

            logout(null);
            return true;

        } else if (id == R.id.terms) {

            DialogUtil.showTermsDialog(this,null, true, new SimpleCallback() {
                @Override
                public void callback1() {

                }
                @Override
                public void callback2() {

                }
            });
            return true;

        } else if ( id == R.id.help) {

            DialogUtil.showHelpDialog(this, new SimpleCallback() {
                @Override
                public void callback1() {
                    // The help dialog's first callback routes to ameliaClicked.
                    ameliaClicked();

                }
                @Override
                public void callback2() {

                }
            });
            return true;

        } else if ( id == R.id.about ) {

            DialogUtil.showAboutDialog(this);

            return true;

        } else if ( id == R.id.reportIssue ) {

            new ReportIssueDialog(this).show(null);

            return true;
        } else if ( id == R.id.rates) {
            viewRates();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens base_net_url with "disclosures" appended in a browser; if no app can handle the
     * intent, the exception is only logged.
     */
    private void viewRates() {
        try {

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.base_net_url) + "disclosures"));
            startActivity(browserIntent);

        } catch ( Exception ex ) {
            LogUtil.debug(TAG, ex.getMessage());
        }
    }

    /**
     * The skip flag is set whatever the request code or outcome, so the panel never asks again in
     * this activity instance; push setup runs only when permission is now granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        LogUtil.debug(TAG, "onRequestPermissionsResult");

        skipPermissionsCheck = true;

        if ( requestCode == 123 ) {
            if ( PermissionsUtil.isNotificationPermissionGranted(this) ) {
                hasPermissions();
            }
        }

        enableButtons(true);

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Fills the account grid from acDetails: phone, account id, balance, status, days inactive and
     * two coloured dots. It needs productBinding bound and logs out if contact info has gone.
     */
    private void setACDetails() {
        if(acDetails == null) {
            LogUtil.debug(TAG, "Error acDetails is empty");
            return;
        }

        if ( GlobalDataUtil.getInstance(this).getContactInfo() == null ) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin");
            logout(null);
            return;
        }

        // PHONE NUMBER
        String phoneNumber = acDetails.getPhoneNumber();
        productBinding.tvFccPhoneNumber.setText(PhoneUtil.Companion.formatPhoneNumber(acDetails.getDialedCountryCode(), phoneNumber));
        // ACCOUNT NUMBER
        productBinding.tvFccAccountNumber.setText(acDetails.getAccountId()+"");
        // AVAILABLE FUNDS
        if (acDetails.getDisplayBalance() != null){
            // Strips "$" and "," before parsing, so "-$1,250.00" becomes -1250.0 and turns the
            // text red; a balance that is still not numeric after stripping makes parseDouble
            // throw.
            double funds = Double.parseDouble(
                    acDetails.getDisplayBalance()
                            .replace("$","")
                            .replace(",", "")
            );
                //set red text color if the balance is negative
                if(funds < 0){
                    productBinding.tvFccAvailableFunds.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.calrilor_red));
            }
        }
        productBinding.tvFccAvailableFunds.setText(acDetails.getDisplayBalance());
        // ACCOUNT STATUS
        productBinding.tvFccAccountStatus.setText(acDetails.getStatus());
        // ACCOUNT INACTIVE
        int daysInactive = acDetails.getDaysInactive() != 0 ? acDetails.getDaysInactive() : 0;
        // A value of 0 from the server falls back to 120 days for the first warning and 180 for
        // the second.
        int firstWarn = acDetails.getDaysToFirstWarn() != 0 ? acDetails.getDaysToFirstWarn() : 120;
        int secondWarn = acDetails.getDaysToSecondWarn() != 0 ? acDetails.getDaysToSecondWarn() : 180;

        int currentStatus = acDetails.getStatusCd();
        // Closed shows "n/a" for days and a red status dot; other values above 1 get a yellow dot;
        // 1 or lower gets green. Only the non-closed branches set the days text and the inactivity
        // dot colour.
        if(currentStatus > 1) { // if 1 is OPEN then everything will be green
            if(currentStatus == AccountDetail.ADVANCE_CONNECT_CLOSED_STATUS) { // closed has a red dot
                productBinding.tvFccDaysInactive.setText(getString(R.string.fcc_days_na));
                setVisibleDot(currentStatus);
                DrawableCompat.setTint(
                        productBinding.dotStatus.getDrawable(),
                        ContextCompat.getColor(getApplicationContext(), R.color.calrilor_red)
                );
            }else {
                setVisibleDot(currentStatus);
                DrawableCompat.setTint(
                        productBinding.dotStatus.getDrawable(),
                        ContextCompat.getColor(getApplicationContext(), R.color.calrilor_yellow)
                );
                // setShowFccNote also sets the note text as a side effect, so the note always
                // matches secondWarn.
                productBinding.tvFccDaysInactive.setText(setShowFccNote(daysInactive, secondWarn));
                setDotInactive(daysInactive, firstWarn, secondWarn);
            }
        } else {
            setVisibleDot(currentStatus);
            DrawableCompat.setTint(
                    productBinding.dotStatus.getDrawable(),
                    ContextCompat.getColor(getApplicationContext(), R.color.calrilor_green)
            );
           productBinding.tvFccDaysInactive.setText(setShowFccNote(daysInactive, secondWarn));
            setDotInactive(daysInactive, firstWarn, secondWarn);
        }

    }

    /**
     * Red when days reach secondWarn, yellow when they reach firstWarn, otherwise green; with the
     * defaults, 150 days is yellow and 180 is red.
     */
    private void setDotInactive(int daysInactive, int firstWarn, int secondWarn) {
        if (daysInactive >= secondWarn)
        { // STATUS = Red
            DrawableCompat.setTint(
                    productBinding.dotInactive.getDrawable(),
                    ContextCompat.getColor(getApplicationContext(), R.color.calrilor_red)
            );
        }else if (daysInactive >= firstWarn)
        { // STATUS = Yellow
            DrawableCompat.setTint(
                    productBinding.dotInactive.getDrawable(),
                    ContextCompat.getColor(getApplicationContext(), R.color.calrilor_yellow)
            );
        }
        else
        { // STATUS =  Green
            DrawableCompat.setTint(
                    productBinding.dotInactive.getDrawable(),
                    ContextCompat.getColor(getApplicationContext(), R.color.calrilor_green)
            );
        }
    }

    /**
     * Builds the text "N Days" with the whole string as one clickable span that shows or hides
     * tvFccNote. The note is formatted with secondWarn and parsed as HTML.
     */
    private SpannableString setShowFccNote(int daysInactive, int secondWarn) {
        SpannableString text = new SpannableString(daysInactive + " Days");
        String noteText = getString(R.string.fcc_note, secondWarn);
        Spanned resultNoteText;

        resultNoteText = HtmlCompat.fromHtml(noteText, HtmlCompat.FROM_HTML_MODE_LEGACY);
        productBinding.tvFccNote.setText(resultNoteText);
        // Without LinkMovementMethod the ClickableSpan would never receive the tap.
        productBinding.tvFccDaysInactive.setMovementMethod(LinkMovementMethod.getInstance());

        // tapping the days text toggles the note
        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                if (productBinding.tvFccNote.getVisibility() == View.GONE) {
                    productBinding.tvFccNote.setVisibility(View.VISIBLE);
                } else {
                    productBinding.tvFccNote.setVisibility(View.GONE);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the span underlined in the link colour so it looks tappable.
                ds.setUnderlineText(true);
                ds.setColor(ContextCompat.getColor(getApplicationContext(), R.color.fcc_calrilor_blue));
            }
        };

        text.setSpan(cs, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return text;
    }

    private void setVisibleDot(int currentStatus) {
        // Status codes below 4 show the inactivity dot; 4 and above hide it. The status dot is
        // always shown.
        if(currentStatus < 4) {
            productBinding.dotInactive.setVisibility(View.VISIBLE);
        }
        else {
            productBinding.dotInactive.setVisibility(View.GONE);
        }
        productBinding.dotStatus.setVisibility(View.VISIBLE);
    }

    /**
     * Requests account details for the ADVANCE_CONNECT product. On a non-null payload with error
     * code 0 it stores the result and renders it; any other payload is passed to the service's
     * fail.
     */
    private void getAdvanceConnectDetails() {
        // Cleared first so setACDetails, if reached after a failed request, finds null and returns
        // instead of showing old data.
        acDetails = null;

        ContactInfo contactInfo = GlobalDataUtil.getInstance(this).getContactInfo();
        if ( contactInfo == null ) {
            Log.e(TAG, "ERROR: Contact info is now null, user needs to relogin");
            logout(null);
            return;
        }

        ServiceProduct serviceProduct = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT);

        AccountDetailsService accounts = new AccountDetailsService() {
            @Override
            public void pass(AccountDetailsResponse payload) {
                if(payload != null && payload.getErrorCode() == 0) {
                    acDetails = payload.getResult();
                    setACDetails();
                }
                else {
                    fail(payload);
                }
            }
        };

        // Sends the account id as a string and hands over the progress bar for the service to use
        // while the request runs.
        accounts.execute(this, LegacyAccountType.ADVANCE_CONNECT, String.valueOf(serviceProduct.getAccountId()), binding.progressBar);
    }
}
