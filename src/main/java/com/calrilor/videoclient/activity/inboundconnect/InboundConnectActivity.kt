/*
 * Shows the inmates linked to the signed-in account and lets the user either call one or remove
 * one. Each onResume fetches the list from FFIC_INMATES into inmateList, and showInmates then
 * attaches InmatesAdapter, sets the top message and rebuilds the menu. A call goes through
 * contactInmate, which fetches the authorized phones and shows a picker, and then initiateCall,
 * which builds the request, checks the wait since the last call and opens IcCallStatusActivity.
 * The deleteMode flag is shared by the toolbar, the bottom button and every row, and
 * enterDeleteMode and exitDeleteMode rebind the rows whenever it changes.
 */
package com.calrilor.videoclient.activity.inboundconnect

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.activity.advanceconnect.AuthorizedPhoneActivity
import com.calrilor.videoclient.controls.EmDialog
import com.calrilor.videoclient.controls.callback.SimpleCallback
import com.calrilor.videoclient.controls.listener.STouchListener
import com.calrilor.videoclient.databinding.ActivityInboundConnectBinding
import com.calrilor.videoclient.domain.BaseRequest
import com.calrilor.videoclient.domain.BaseResponse
import com.calrilor.videoclient.domain.advanceconnect.ACAuthPhoneResponse
import com.calrilor.videoclient.domain.advanceconnect.PhoneNumber
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.domain.inboundconnect.IcCallStatus
import com.calrilor.videoclient.domain.inboundconnect.IcDeleteInmateRequest
import com.calrilor.videoclient.domain.inboundconnect.IcInitiateCallRequest
import com.calrilor.videoclient.domain.inboundconnect.IcInitiateCallResponse
import com.calrilor.videoclient.domain.inboundconnect.IcInmate
import com.calrilor.videoclient.domain.inboundconnect.IcInmatesResponse
import com.calrilor.videoclient.domain.inboundconnect.IcPhoneCallback
import com.calrilor.videoclient.services.EndpointHandler
import com.calrilor.videoclient.services.EndpointHandler.Endpoint
import com.calrilor.videoclient.services.EndpointListener
import com.calrilor.videoclient.utils.DialogUtil
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.IcLastCallUtil
import com.calrilor.videoclient.utils.LogUtil

class InboundConnectActivity: BaseActivity(), View.OnClickListener {
    companion object {
        val TAG = InboundConnectActivity::class.java.simpleName
    }
    /**
     * Assigned in onCreate before any other method touches a view, so every later access is after
     * inflation.
     */
    lateinit var binding: ActivityInboundConnectBinding
    /**
     * When true, each row shows a red delete button and the bottom button acts as cancel. The
     * adapter reads this flag both when binding and when a row is clicked.
     */
    private var deleteMode = false
    /**
     * Blocks a second delete request while one is pending. Both pass and fail reset it, so it
     * clears whichever way the server answers.
     */
    var isDeleteInmateProcessing = false
    /**
     * The only data source for InmatesAdapter. Each fetch replaces its contents wholesale, and a
     * successful delete removes a single entry by position.
     */
    val inmateList = mutableListOf<IcInmate>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInboundConnectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        displayToolBar(binding.inboundConnectActivityToolbar.root, true, R.string.ffic_navigation_bar_title)

        binding.recyclerView.setHasFixedSize(false)
        // A vertical LinearLayoutManager, so inmates appear as a single-column list.
        val staggeredGridLayoutManager = LinearLayoutManager(this)
        staggeredGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        binding.recyclerView.setLayoutManager(staggeredGridLayoutManager)

        // The same button adds an inmate in normal mode and cancels delete mode otherwise, so the
        // text set by enterDeleteMode and exitDeleteMode must match this branch.
        binding.addInmate.setOnClickListener {
            if (deleteMode) {
                exitDeleteMode()
            } else {
                startActivity(Intent(this, IcAddInmateActivity::class.java))
            }
        }

        // Switches the button tint between the pressed green and the normal green on touch.
        STouchListener.setColorFilter(binding.addInmate,
            ContextCompat.getColor(this, R.color.calrilor_green_clicked),
            ContextCompat.getColor(this, R.color.calrilor_green),
            PorterDuff.Mode.SRC_OVER)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = getMenuInflater()
        inflater.inflate(R.menu.menu_ffic_inmates, menu)
        // Hides the menu item at index 1 when there are no inmates. invalidateOptionsMenu in
        // showInmates and exitDeleteMode re-runs this method, so the item's visibility follows the
        // current list.
        if (inmateList.size == 0) {
            menu.getItem(1)?.isVisible = false
        }
        showAmelia(menu)
        return true
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // Up navigation cancels delete mode if it is on and only leaves the screen otherwise,
            // returning true in both cases.
            android.R.id.home -> {
                if (deleteMode) {
                    exitDeleteMode()
                } else {
                    onBackPressedDispatcher.onBackPressed()
                }
                return true
            }
            // The two menu actions below start their work and then fall through to the super call
            // for the return value.
            R.id.connectionHistory -> {
                startActivity(Intent(this, IcCallHistoryActivity::class.java))
            }
            R.id.removeInmate -> {
                enterDeleteMode()
            }
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, so inmates added or removed on other screens appear once the
        // user comes back.
        getInmates()
    }

    /**
     * Public read access to the private deleteMode flag.
     */
    fun getDeleteMode(): Boolean {
        return deleteMode
    }

    private fun enterDeleteMode() {
        // The flag must be set before setTopMessage, which reads it. notifyDataSetChanged then
        // rebinds every row so each button switches to delete.
        deleteMode = true
        setTopMessage()
        binding.addInmate.text = getString(R.string.ffic_inmate_list_page_add_cancel_button)
        binding.headerText.text = getString(R.string.ffic_inmate_list_page_top_remove_label)
        binding.recyclerView.getAdapter()?.notifyDataSetChanged()
    }

    private fun exitDeleteMode() {
        deleteMode = false
        setTopMessage()
        binding.addInmate.text = getString(R.string.ffic_inmate_list_page_add_inmate_button)
        binding.headerText.text = getString(R.string.ffic_inmate_list_page_top_label)
        binding.recyclerView.getAdapter()?.notifyDataSetChanged()
        // Also rebuilds the menu, so after deleting the last inmate the menu item hidden for an
        // empty list disappears.
        invalidateOptionsMenu()
    }

    private fun getInmates() {
        val endpointHandler = EndpointHandler(this)
        endpointHandler.setRequest(BaseRequest())
        endpointHandler.getEndpoint(Endpoint.FFIC_INMATES,
            binding.progressBar, object: EndpointListener<IcInmatesResponse>() {
                override fun fail(resp: IcInmatesResponse) {
                    LogUtil.debug(TAG, "Inmates Fail!")
                    showEndpointError(this@InboundConnectActivity, resp)
                }
                override fun pass(resp: IcInmatesResponse) {
                    // Only errorCode 0 together with a non-null list counts as success. For
                    // example, errorCode 0 with a null result list is passed to fail and shown as
                    // an error.
                    if(resp.getErrorCode() == 0 && null != resp.getResultList()){
                        // Clearing before addAll replaces the list instead of appending, so
                        // repeated resumes never duplicate rows.
                        inmateList.clear()
                        resp.getResultList()?.let { results ->
                            inmateList.addAll(results)
                        }
                        showInmates()
                    } else {
                        this.fail(resp)
                    }
                }
            })
    }

    /**
     * Resolves the advance-connect account of the current contact, fetches that account's
     * authorized phones and shows a picker; choosing a phone leads into initiateCall.
     */
    private fun contactInmate(inmate: IcInmate) {
        val contactInfo = GlobalDataUtil.getInstance(this).contactInfo
        // Missing contact info means the session data is gone, so the user is logged out and no
        // request is made.
        if (contactInfo == null) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
            logout(null)
        } else {
            val acSP = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT)
            val endpointHandler = EndpointHandler(baseContext)
            endpointHandler.setRequest(BaseRequest())
            // The endpoint's URL template is filled with the advance-connect account id through
            // String.format.
            endpointHandler.setRequestUrl(String.format(Endpoint.ADVANCE_CONNECT_AUTHPHONE.endpoint, acSP.accountId))
            endpointHandler.getEndpoint(Endpoint.ADVANCE_CONNECT_AUTHPHONE,
                binding.progressBar, object: EndpointListener<ACAuthPhoneResponse>() {
                    override fun pass(resp: ACAuthPhoneResponse) {
                        if (resp.getErrorCode() == 0) {
                            // The dialog offers the phones from the response. Picking one starts
                            // the call with that number, and the add option opens
                            // AuthorizedPhoneActivity instead.
                            DialogUtil.getIcConnectDialog(this@InboundConnectActivity, resp.getResultList(),
                                object: IcPhoneCallback {
                                    override fun addNewPhone() {
                                        startActivity(Intent(this@InboundConnectActivity, AuthorizedPhoneActivity::class.java))
                                    }

                                    override fun phone(phoneNumber: PhoneNumber) {
                                        initiateCall(inmate, phoneNumber)
                                    }

                                }).show()
                        } else {
                            // This listener does not override fail, so a non-zero error code gets
                            // the base EndpointListener handling.
                            this.fail(resp)
                        }
                    }
                })
        }
    }

    /**
     * Builds an IcInitiateCallRequest from the contact, the advance-connect account, the inmate
     * and the chosen phone, applies the wait rule, then posts it and opens the call status screen.
     */
    internal fun initiateCall(inmate: IcInmate, num: PhoneNumber) {
        val contactInfo = GlobalDataUtil.getInstance(this).contactInfo
        if (contactInfo == null) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
            logout(null)
        } else {
            val acSP = contactInfo.getServiceProduct(LegacyAccountType.ADVANCE_CONNECT)
            val endpointHandler = EndpointHandler(baseContext)

            val request = IcInitiateCallRequest()
            request.setContactId(contactInfo.getContactId())
            request.setAccountId(acSP.accountId)
            request.setInmateId(inmate.getInmateId())
            request.setSiteId(inmate.getSiteId())
            // Phone is created through the request instance and attached before the next two
            // lines, which fill its number and area of service.
            request.setAuthorizedPhone(request.Phone())
            request.getAuthorizedPhone()?.setNumber(num.btn)
            request.getAuthorizedPhone()?.setAreaofService(num.areaofService)
            request.setFirstName(inmate.getInmateFirstName())
            request.setLastName(inmate.getInmateLastName())
            request.setCustomerId(inmate.getCustomerId())
            request.setContactFirstNm(contactInfo.getFirstName())
            request.setContactLastNm(contactInfo.getLastName())
            val inmateId = inmate.getInmateId()
            val siteId = inmate.getSiteId()
            // The wait rule applies only when both site id and inmate id are non-null. Otherwise
            // the call is sent without checking or recording a last call.
            siteId?.let {
                inmateId?.let {
                    val lastCall = IcLastCallUtil(this)
                    // Too soon after the last call to this inmate: show the waiting status instead of calling
                    if (!lastCall.canInitiateCall(siteId, inmateId)) {
                        val intent = Intent(this, IcCallStatusActivity::class.java)
                        // The status screen gets WAIT_15_MINUTES, an empty message id and the
                        // built request, and the return ends initiateCall without any network
                        // call.
                        intent.putExtra("status", IcCallStatus.WAIT_15_MINUTES)
                        intent.putExtra("messageId", "")
                        intent.putExtra("request", request)
                        startActivity(intent)
                        return
                    }
                    // The time is recorded before the request is sent, so the wait rule counts
                    // this attempt whatever the server replies.
                    lastCall.saveLastCall(siteId, inmateId)
                }
            }

            endpointHandler.setRequest(request)
            endpointHandler.setRequestUrl(Endpoint.FFIC_INITIATE_CALL.endpoint)
            endpointHandler.getEndpoint(Endpoint.FFIC_INITIATE_CALL,
                binding.progressBar, object: EndpointListener<IcInitiateCallResponse>() {
                    override fun fail(resp: IcInitiateCallResponse) {
                        // Runs the base failure handling first and then shows this screen's error
                        // display.
                        super.fail(resp)
                        showEndpointError(this@InboundConnectActivity, resp)
                    }
                    override fun pass(resp: IcInitiateCallResponse) {
                        if (resp.getErrorCode() == 0) {
                            // Navigates only when the result carries both a status code and a
                            // message id, because the status screen receives both as extras. If
                            // either is null, nothing more happens.
                            if ((resp.getResult()?.getStatusCd() != null)
                                && (resp.getResult()?.getMessageId() != null)) {
                                val intent = Intent(this@InboundConnectActivity, IcCallStatusActivity::class.java)
                                intent.putExtra("status", resp.getResult()?.getStatusCd())
                                intent.putExtra("messageId", resp.getResult()?.getMessageId())
                                intent.putExtra("request", request)
                                startActivity(intent)
                            }
                        } else {
                            this.fail(resp)
                        }
                    }
                })
        }
    }

    /**
     * Declared inner, so it reads the activity's inmateList and deleteMode directly and always
     * reflects their current values.
     */
    inner class InmatesAdapter(private val context: Context) : RecyclerView.Adapter<InmatesAdapter.ViewHolder>(){

        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            private val holder = v.findViewById<RelativeLayout>(R.id.rowView)
            val name = v.findViewById<TextView>(R.id.inmateName)
            val number = v.findViewById<TextView>(R.id.inmateId)
            val contact = v.findViewById<TextView>(R.id.contact)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.ffic_inmates_row_item, parent, false)

            return ViewHolder(v)
        }

        override fun getItemCount(): Int {
            return inmateList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The row's own bindingAdapterPosition is used to pick the inmate, not the position
            // argument.
            val inmate = inmateList.get(holder.bindingAdapterPosition)
            // The name is formatted as "First Last" with the English locale, for example "John
            // Doe".
            holder.name.text = java.lang.String.format(java.util.Locale.ENGLISH, "%s %s",
                inmate.getInmateFirstName(), inmate.getInmateLastName())
            holder.number.text = inmate.getInmateId()

            // In delete mode the button becomes red with a red pressed tint; otherwise it is blue
            // with a blue pressed tint. Both branches set text, background and touch colors, so a
            // recycled row never keeps the other mode's look.
            if (deleteMode) {
                holder.contact.text = getString(R.string.ffic_inmate_list_page_delete_inmate_button)
                holder.contact.background.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(context, R.color.calrilor_red), PorterDuff.Mode.SRC_OVER))

                STouchListener.setColorFilter(holder.contact,
                    ContextCompat.getColor(context, R.color.calrilor_red_clicked),
                    ContextCompat.getColor(context, R.color.calrilor_red),
                    PorterDuff.Mode.SRC_OVER)
            } else {
                holder.contact.text = getString(R.string.ffic_inmate_list_page_get_connected_button)
                holder.contact.background.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(context, R.color.calrilor_blue), PorterDuff.Mode.SRC_OVER))

                STouchListener.setColorFilter(holder.contact,
                    ContextCompat.getColor(context, R.color.calrilor_blue_clicked),
                    ContextCompat.getColor(context, R.color.calrilor_blue),
                    PorterDuff.Mode.SRC_OVER)
            }

            holder.contact.setOnClickListener {
                // The mode is checked again at click time, so the action always matches the
                // current flag.
                if (deleteMode) {
                    // callback1 does nothing and closes the dialog as a cancel; callback2 starts
                    // the deletion.
                    val d = EmDialog(this@InboundConnectActivity,
                        object: SimpleCallback {
                            override fun callback1() {
                                // Do nothing
                            }

                            override fun callback2() {
                                // The position is read when the user confirms, not when the row
                                // was bound.
                                removeInmate(holder.bindingAdapterPosition)
                            }
                        })
                    val formattedMessage = getString(R.string.ffic_inmate_list_page_delete_inmate_popup_text)
                    val name = String.format(
                        java.util.Locale.ENGLISH,
                        "%s %s",
                        inmate.getInmateFirstName(), inmate.getInmateLastName())
                    // Replaces the literal {inmateName} placeholder, case-sensitively, with the
                    // formatted name. For example, "Remove {inmateName}?" becomes "Remove John
                    // Doe?".
                    val msg = formattedMessage.replace("{inmateName}", name, false)
                    d.setTitle(
                        getString(R.string.ffic_inmate_list_page_delete_inmate_popup_title),
                        EmDialog.TitleStyle.RED
                    )
                    d.setMessage(msg)
                    d.setButtons(
                        getString(R.string.ffic_inmate_list_page_delete_inmate_popup_cancel_button),
                        EmDialog.ButtonConfig.PLAIN_TEXT_BLUE,
                        getString(R.string.ffic_inmate_list_page_delete_inmate_popup_delete_button),
                        EmDialog.ButtonConfig.BUTTON_LIGHT_RED)

                    d.show()
                } else {
                    contactInmate(inmate)
                }
            }
        }
    }

    /**
     * Sends a delete request for the inmate at the given list position and, on success, drops that
     * entry locally and leaves delete mode.
     */
    internal fun removeInmate(position: Int) {
        if (GlobalDataUtil.getInstance(this).contactInfo == null) {
            LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
            logout(null)
        } else {
            // A second confirmation while a request is pending is ignored.
            if (isDeleteInmateProcessing) {
                return
            }

            isDeleteInmateProcessing = true
            val request = IcDeleteInmateRequest()
            // The inmate is identified to the server by its customer id and inmate id, both read
            // from the list at this position.
            request.setCustomerId(inmateList.get(position).getCustomerId())
            request.inmateId = inmateList.get(position).getInmateId()

            val endpointHandler = EndpointHandler(this)
            endpointHandler.setRequest(request)
            endpointHandler.getEndpoint(Endpoint.FFIC_DELETE_INMATE,
                binding.progressBar, object: EndpointListener<BaseResponse>() {
                    override fun fail(resp: BaseResponse) {
                        isDeleteInmateProcessing = false
                        showEndpointErrors(resp)
                    }
                    override fun pass(resp: BaseResponse) {
                        isDeleteInmateProcessing = false
                        if (resp.getErrorCode() == 0) {
                            // The entry is removed by the same position rather than by refetching.
                            // exitDeleteMode then rebinds the rows, updates the message and
                            // rebuilds the menu.
                            inmateList.removeAt(position)
                            exitDeleteMode()
                        } else {
                            this.fail(resp)
                        }
                    }
                })
        }
    }

    private fun setTopMessage() {
        // An empty list takes precedence over delete mode, so with no inmates the empty-list
        // message shows even while deleteMode is true.
        if (inmateList.size == 0) {
            binding.icText.text = getString(R.string.ffic_inmate_list_page_not_having_inmates_text)
        } else if (deleteMode) {
            binding.icText.text = getString(R.string.ffic_inmate_list_page_remove_inmates_text)
        } else {
            binding.icText.text = getString(R.string.ffic_inmate_list_page_having_inmates_text)
        }
    }

    private fun showInmates() {
        // A non-empty result attaches a fresh adapter. An empty one only notifies the existing
        // adapter, which is null if no inmates were ever loaded, so the safe call then does
        // nothing.
        if (inmateList.size > 0) {
            binding.recyclerView.adapter = InmatesAdapter(this)
        } else {
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }

        setTopMessage()
        // The menu is rebuilt so the item hidden for an empty list follows the new count.
        invalidateOptionsMenu()
    }

    /**
     * Clicks on the bottom button and on the rows are handled by the lambdas set in onCreate and
     * onBindViewHolder; this method only reads the view id.
     */
    override fun onClick(view: View) {
        view.getId()
    }

}
