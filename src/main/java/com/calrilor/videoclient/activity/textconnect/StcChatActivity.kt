/*
 * Shows one text conversation with a single contact: onCreate reads a StcDataHolder from the
 * intent, lays out the list and compose area, then starts the cost, history, balance-alert and
 * three subscription requests. The shared state is the messages list (oldest first, read directly
 * by ChatAdapter), balance, the two unit costs and the attachment flag. Sending runs sendClicked,
 * then the emoji check, then checkRequiredFunds, then sendMessage, then processCTMessage.
 * Subscription events flow through processCTMessage, processINMessage, setMessageCount and
 * setupBlocking. setupBlocking decides whether the compose area is usable and always ends by
 * calling setupSendButton. consumerData and config are lateinit, so they must be set before any
 * other step runs.
 */
package com.calrilor.videoclient.activity.textconnect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calrilor.aws.fragment.ConsumerData
import com.calrilor.aws.fragment.TextMessage
import com.calrilor.aws.type.AppCd
import com.calrilor.aws.type.BlockType
import com.calrilor.aws.type.DataType
import com.calrilor.aws.type.Sender
import com.calrilor.aws.type.Status
import com.calrilor.emoji.EmojiManager
import com.calrilor.emoji.EmojiParser
import com.calrilor.videoclient.R
import com.calrilor.videoclient.activity.BaseActivity
import com.calrilor.videoclient.controls.EmDialog
import com.calrilor.videoclient.controls.StcReopenAccountDialog
import com.calrilor.videoclient.controls.callback.SimpleCallback
import com.calrilor.videoclient.databinding.ActivityTextconnectChatBinding
import com.calrilor.videoclient.databinding.StcChatFfRowItemBinding
import com.calrilor.videoclient.databinding.StcChatInRowItemBinding
import com.calrilor.videoclient.domain.textconnect.Ecard
import com.calrilor.videoclient.domain.textconnect.StcConfig
import com.calrilor.videoclient.domain.textconnect.StcDataHolder
import com.calrilor.videoclient.domain.textconnect.balance.Result
import com.calrilor.videoclient.network.DataManager
import com.calrilor.videoclient.services.aws.StcBalanceService
import com.calrilor.videoclient.services.aws.StcContactService
import com.calrilor.videoclient.services.aws.StcCreateContactSubscription
import com.calrilor.videoclient.services.aws.StcMessagesService
import com.calrilor.videoclient.services.aws.StcSendMessageService
import com.calrilor.videoclient.services.aws.StcUpdateContactSubscription
import com.calrilor.videoclient.services.aws.StcUpdateMessageSubscription
import com.calrilor.videoclient.services.endpoint.STCGetBalanceAlertService
import com.calrilor.videoclient.utils.DialogUtil
import com.calrilor.videoclient.utils.EmojiExcludeFilter
import com.calrilor.videoclient.utils.LogUtil
import com.calrilor.videoclient.utils.Utils
import com.calrilor.videoclient.utils.getSerializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StcChatActivity : BaseActivity() {

  private val TAG = StcChatActivity::class.java.simpleName

  /**
   * Kept in chronological order: getMessages inserts older pages at index 0, and live or sent
   * messages are appended at the end. ChatAdapter and the scroll checks index into this list
   * directly, and every change is followed by notifyDataSetChanged.
   */
  private val messages = ArrayList<TextMessage>()

  private lateinit var config: StcConfig

  lateinit var consumerData: ConsumerData

  lateinit var binding: ActivityTextconnectChatBinding

  /**
   * Paging cursor passed to StcMessagesService; null asks for the first page. It is reset to null
   * when the purchase screen returns, so the history reloads from the start.
   */
  var nextToken: String? = null
  private var featureCostJob: Job? = null
  private var messagesJob: Job? = null
  private var balanceJob: Job? = null
  private var blockJob: Job? = null
  private var unblockJob: Job? = null

  private var selectedECard: Ecard? = null

  /**
   * The adapter treats this as a template containing "{s3_key}" for eCard thumbnails. It is set by
   * loadS3Url and replaced by the value the eCard picker returns.
   */
  var s3Url: String? = null
  /**
   * Both costs stay null until getFeatureCost finishes. While the relevant cost is null,
   * checkRequiredFunds neither sends nor shows a dialog.
   */
  private var eCardCost: Int? = null
  private var textCost: Int? = null
  private var sendMessageJob: Job? = null
  /**
   * When true, the send path charges eCardCost and sends an empty text with selectedECard.
   * setupSendButton also enables sending with an empty text field.
   */
  private var attachmentAdded = false
  /**
   * Counts incoming messages that arrived while the list was not at its end. It is cleared when
   * the last row becomes fully visible or when the banner is tapped.
   */
  private var newMessageCount = 0

  /**
   * All three subscriptions are started in onCreate and cancelled in onDestroy.
   */
  private var updateMessageSubscription = StcUpdateMessageSubscription()
  private var updateContactSubscription = StcUpdateContactSubscription()
  private var createContactSubscription = StcCreateContactSubscription()

  /**
   * Incremented on every row bind and used only in the date debug output.
   */
  private var count = 0

  /**
   * Defaults to true when the extra is missing. When false, setupBlocking forces BlockType.NG
   * whatever the balance or the contact's own block.
   */
  private var isSiteEnabled = true
  /**
   * Units available for sending. It is seeded from the intent, then replaced by getBalance and the
   * balance subscription events. setMessageCount clamps it to at least 0.
   */
  private var balance = 0
  /**
   * Set by getBalanceAlert. While its integer part is greater than balance, the balance digits in
   * the remaining label turn red; otherwise they are dark grey.
   */
  private var balanceAlertAmount: Double? = null
  /**
   * Id that BALANCE subscription events must carry to be applied. For accountId "A1" and
   * contractId "C9" it is "ACCT#A1#BILLCONTRACT#C9"; a null part becomes an empty string.
   */
  private lateinit var balanceConsumerDataId: String
  /**
   * Registered in onCreate, which is before the activity is started, as the Activity Result API
   * requires. The callback ignores the result code.
   */
  private lateinit var buyMessagesActivityResult: ActivityResultLauncher<Intent>

  companion object {
    // The two UTC parsers are tried in turn on createdAt, with milliseconds first, then without.
    // The two display formats have no time zone set, so they render in the device's default zone.
    val sdfUTCformat1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
    val sdfUTCformat2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
    val sdfToday = SimpleDateFormat("h:mm:ss aa", Locale.ENGLISH)
    val sdfBeforeToday = SimpleDateFormat("EEE, MMM d, h:mm:ss aa", Locale.ENGLISH)

    // The 'Z' in both patterns is quoted, so it is matched as a literal. Setting UTC here is what
    // makes the parsed instants correct.
    init {
      sdfUTCformat1.timeZone = TimeZone.getTimeZone("UTC")
      sdfUTCformat2.timeZone = TimeZone.getTimeZone("UTC")
    }

    private val BALANCE_CONSUMERDATA = "ACCT#{accountId}#BILLCONTRACT#{billingContractId}"
    // Process-wide sequence number that tags the debug output of sends and subscription events, so
    // a sent message and its echo can be matched in logs.
    val atomic = AtomicInteger(0)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    LogUtil.debug(TAG, "Starting StcChatActivity")

    // Missing extra means the site is treated as enabled.
    isSiteEnabled = intent.getBooleanExtra("isSiteEnabled", true)
    val dataHolder = intent.getSerializableExtra("dataHolder") as? StcDataHolder

    // All three parts are required. Finishing before the binding is inflated means no view or
    // network work starts for an incomplete holder.
    if (dataHolder == null || dataHolder.contact == null || dataHolder.config == null) {
      LogUtil.debug(TAG, "Error no dataHolder, consumerData, or config passed in")
      finish()
      return
    }

    // RESULT_OK with the conversation id is set at once, so the caller receives it however the
    // user leaves this screen.
    dataHolder.contact?.let {
      consumerData = it
      val data = Intent()
      data.putExtra("consumerDataId", consumerData.id())
      setResult(Activity.RESULT_OK, data)
    }
    // Built before any subscription starts, because the balance callbacks compare event ids
    // against it.
    balanceConsumerDataId =
      BALANCE_CONSUMERDATA
        .replace("{accountId}", consumerData.accountId() ?: "")
        .replace("{billingContractId}", consumerData.contractId() ?: "")

    // Initial balance only; subscription events and getBalance replace it later.
    balance = dataHolder.chatBalance
    dataHolder.config?.let { config = it }

    binding = ActivityTextconnectChatBinding.inflate(layoutInflater)
    setContentView(binding.root)

    val toolbar = binding.textConnectChatActivityToolbar.root

    displayToolBar(toolbar, true, R.string.stc_navigation_bar_title)

    // stackFromEnd makes the list start at the bottom, so the newest messages are visible first.
    binding.recyclerView.setHasFixedSize(false)
    val linearLayoutManager = LinearLayoutManager(this)
    linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
    linearLayoutManager.stackFromEnd = true

    val adapter: ChatAdapter = ChatAdapter()

    binding.recyclerView.layoutManager = linearLayoutManager
    binding.recyclerView.adapter = adapter

    // The attachment button is hidden when eCards are not configured or not allowed. The code that
    // later shows it again also checks config.ecard.allowed and a known eCardCost.
    if (config.ecard == null || !config.ecard!!.allowed) {
      binding.attachmentButton.visibility = View.GONE
    }

    // Tapping an eCard row opens the viewer with the URL template and that attachment's key.
    adapter.setOnClickListener(
      object : ViewECardClickListener {
        override fun onClick(s3Url: String, s3Key: String) {
          val intent = Intent(this@StcChatActivity, STCViewECardActivity::class.java)
          intent.putExtra("s3url", s3Url)
          intent.putExtra("s3key", s3Key)
          startActivity(intent)
        }
      }
    )

    // This listener's page state is reset through resetPages whenever the history is reloaded
    // after a purchase.
    val endlessRecyclerOnScrollListener: StcChatEndlessScrollListener =
      StcChatEndlessScrollListener(linearLayoutManager, this)

    binding.recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener)
    // Hides the new-message banner once the user reaches the end. For example, with 20 messages
    // and position 19 fully visible, the banner goes away and the counter returns to 0.
    binding.recyclerView.addOnScrollListener(
      object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
          val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager?
          var lastItem =
            layoutManager!!.findLastCompletelyVisibleItemPosition() == messages.size - 1

          val visible = binding.newMessageHolder.visibility == View.VISIBLE

          if (lastItem && visible) {
            binding.newMessageHolder.visibility = View.GONE
            newMessageCount = 0
          }
        }
      }
    )

    binding.purchaseMessages.setOnClickListener { buyMessagesClicked() }
    binding.blockInmate.setOnClickListener { blockInmateClicked() }
    binding.attachmentButton.setOnClickListener { attachECard() }

    // Sending starts disabled because the field is empty.
    setupSendButton(false)

    buyMessagesActivityResult =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The cursor and the scroll pages are reset before clearing, so getMessages fetches the
        // first page again and the list is rebuilt from scratch.
        nextToken = null
        endlessRecyclerOnScrollListener.resetPages()
        messages.clear()
        binding.recyclerView.adapter?.notifyDataSetChanged()
        getMessages()
      }

    binding.name.text = consumerData.incarcerateFirstNm() + " " + consumerData.incarcerateLastNm()
    binding.facility.text = consumerData.contractNm()
    // Re-evaluates the send button on every edit. Sending is enabled only when the contact itself
    // has no blockType.
    binding.message.addTextChangedListener(
      object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
          setupSendButton(consumerData.blockType() == null)
        }
      }
    )

    // s3Url is always null at this point in onCreate, so the URL template is requested here.
    if (s3Url == null) generateS3Url()

    // Each of these starts asynchronous work or a subscription. They rely on consumerData, config
    // and balanceConsumerDataId, which are set above.
    getFeatureCost()
    setMessageCount()
    getMessages()
    getBalanceAlert()
    updateMessageSubscription()
    updateContactSubscription()
    createContactSubscription()

    // Second watcher, which keeps the remaining-characters counter and the units message in step
    // with the field.
    binding.message.addTextChangedListener(
      object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
          setMessageLength(s?.length ?: 0)
        }
      }
    )

    // LengthFilter caps input at config.textLength, so the remaining count computed in
    // setMessageLength never goes below 0.
    binding.message.filters =
      arrayOf<InputFilter>(InputFilter.LengthFilter(config.textLength), EmojiExcludeFilter())

    // Shows the full allowance at once. For example, a textLength of 160 displays "160/160".
    setMessageLength(0)

    setupBlocking()

    // Must run before sendClicked calls EmojiManager.containsEmoji.
    EmojiManager.init(assets)

    binding.removeAttachment.setOnClickListener { showAttachmentRemoveDialog() }
  }

  /**
   * Works out the effective block. A disabled site always gives NG. Otherwise a balance of 0 or
   * less gives BO, but only when the contact has no real block. For example, a balance of 0 with
   * blockType TP keeps TP.
   */
  private fun setupBlocking() {
    var blockType = consumerData.blockType()
    LogUtil.debug(TAG, "Has blockType $blockType")

    if (!isSiteEnabled) {
      blockType = BlockType.NG
      LogUtil.debug(TAG, "Site is disabled, setting fake block NG")
    } else if (balance <= 0 && blockType == null) {
      blockType = BlockType.BO
      LogUtil.debug(TAG, "Setting fake block BO")
    }

    setupBlocking(blockType, consumerData.ruleAddedBy())
  }

  /**
   * The click handler is cleared first, so a handler from a previous block type does not survive a
   * change to another type or to null. For TP, the message is the same in both branches; only the
   * tap action depends on which app added the rule.
   */
  fun setupBlocking(blockType: BlockType?, ruleAddedBy: AppCd?) {
    binding.blockHolder.setOnClickListener(null)

    when (blockType) {
      BlockType.TP -> {
        if (ruleAddedBy == AppCd.SOMOBILE) {
          binding.blockMessage.text =
            getString(R.string.stc_conversation_page_blocked_message)
          binding.blockHolder.setOnClickListener { unblockDialog() }
        } else {
          binding.blockMessage.text =
            getString(R.string.stc_conversation_page_blocked_message)
          binding.blockHolder.setOnClickListener { showCannotUnblockDialog() }
        }
      }
      BlockType.BO -> {
        binding.blockMessage.text = getString(R.string.stc_conversation_page_no_balance_text)
        binding.blockHolder.setOnClickListener { buyMessagesClicked() }
      }
      BlockType.NG -> {
        binding.blockMessage.text =
          getString(R.string.stc_conversation_page_blocked_message)
        binding.blockHolder.setOnClickListener { showCannotUnblockDialog() }
      }
      else -> {}
    }


    // A null block means the compose area is fully usable. When blocked, the message area stays
    // visible only if a non-blank draft exists, gets a red border, and the keyboard is hidden.
    val general = blockType == null
    if (general) {
      binding.blockHolder.visibility = View.GONE

      binding.messageHolder.visibility = View.VISIBLE

      binding.message.setBackgroundResource(R.drawable.box_lightgrey_line)
    } else {
      binding.blockHolder.visibility = View.VISIBLE

      if (binding.message.text.toString().trim().isEmpty()) {
        binding.messageHolder.visibility = View.GONE
      } else {
        binding.messageHolder.visibility = View.VISIBLE
      }

      binding.message.setBackgroundResource(R.drawable.red_border)

      hideKeyboard()
    }

    // Sending is enabled only when there is no effective block, and then only if there is text or
    // an attachment.
    setupSendButton(general)
  }

  /**
   * Single-button dialog with no action beyond closing.
   */
  private fun alreadyBlockedDialog() {
    val cd =
      DialogUtil.getCustomDialogV2(
        this,
        getString(R.string.stc_conversation_page_block_popup_title),
        getString(R.string.stc_conversation_page_already_blocked_popup_text),
        getString(R.string.popup_cancel_button)
      )
    cd.show()
  }

  /**
   * Registered as a property initializer, which runs during construction before onCreate. It acts
   * only on RESULT_OK with an "eCard" extra, and it replaces s3Url with the picker's value before
   * the thumbnail is built.
   */
  private val attachECardResult =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      if (result.resultCode == RESULT_OK) {
        val data = result.data
        data?.let {
          if (it.hasExtra("eCard")) {
            val eCard = data.getSerializable("eCard", Ecard::class.java)
            s3Url = data.getStringExtra("s3url")
            handleAttachmentVisibility(eCard, true)
          }
        }
      }
    }

  private fun attachECard() {
    val intent = Intent(this@StcChatActivity, STCeCardCategoriesActivity::class.java)
    attachECardResult.launch(intent)
  }

  /**
   * On confirm, any earlier block job is cancelled before blockCallback is launched in
   * lifecycleScope, so only one block request runs at a time.
   */
  private fun blockDialog() {

    val cd =
      DialogUtil.getCustomDialogV2(
        this,
        getString(R.string.stc_conversation_page_block_popup_title),
        getString(R.string.stc_conversation_page_block_confirmation_popup_text),
        getString(R.string.popup_confirm_upper_case_button),
        getString(R.string.popup_cancel_button),
        object : SimpleCallback {
          override fun callback1() {
            blockJob?.cancel()
            blockJob = lifecycleScope.launch { blockCallback() }
          }

          override fun callback2() {}
        }
      )

    cd.show()
  }

  /**
   * Reads only the contact's own blockType, so a forced NG or BO does not affect it. No block
   * leads to the block confirmation. TP added by SOMOBILE leads to the unblock dialog. Every other
   * block shows the already-blocked message.
   */
  private fun blockInmateClicked() {
    val blockType = consumerData.blockType()

    if (blockType == null) {
      blockDialog()
    } else {
      if (consumerData.blockType() == BlockType.TP) {
        if (consumerData.ruleAddedBy() == AppCd.SOMOBILE) {
          unblockDialog()
          return
        }
      }
      alreadyBlockedDialog()
    }
  }

  /**
   * launchStc opens the purchase screen with a holder carrying only the contact. Its return goes
   * through buyMessagesActivityResult, which reloads the conversation.
   */
  private fun buyMessagesClicked() {
    StcReopenAccountDialog(
        this,
        StcReopenAccountDialog.Type.PURCHASE,
        object : StcReopenAccountDialog.Callback {
          override fun finished() {}

          override fun launchStc() {
            val intent = Intent(this@StcChatActivity, StcBuyMessagesActivity::class.java)

            val holder = StcDataHolder()
            holder.contact = consumerData

            intent.putExtra("dataHolder", holder)
            buyMessagesActivityResult.launch(intent)
          }
        },
        binding.progressBar
      )
      .show()
  }

  /**
   * With an attachment, eCardCost is checked and an empty text is sent; otherwise textCost is
   * checked and the typed text is sent. For example, a balance of 3 with textCost 1 sends, while a
   * balance of 0 shows the purchase prompt. A null cost does nothing.
   */
  private fun checkRequiredFunds(text: String) {
    if (attachmentAdded) {
      eCardCost?.let {
        if (balance >= it) {
          sendMessage("")
        } else {
          showInsufficientFundsDialog()
        }
      }
    } else {
      textCost?.let {
        if (balance >= it) {
          sendMessage(text)
        } else {
          showInsufficientFundsDialog()
        }
      }
    }
  }

  /**
   * Subscribes by contactId, or by a random UUID when that is missing. Only BALANCE events whose
   * id equals balanceConsumerDataId are applied. The label and blocking refresh are posted with
   * runOnUiThread, and any exception is printed rather than thrown out of the callback.
   */
  private fun createContactSubscription() {
    val userId = consumerData.contactId() ?: UUID.randomUUID().toString()
    val contractId = consumerData.billingContractId() ?: UUID.randomUUID().toString()
    val consumerId = consumerData.id()
    createContactSubscription.create(
      this,
      userId,
      object : StcCreateContactSubscription.Callback {
        override fun triggered(data: ConsumerData) {
          LogUtil.debug(TAG, "TRIGGERED createContactSubscription - ${data.dataType()}")

          try {
            // Check balance
            if (data.dataType() == DataType.BALANCE && data.id() == balanceConsumerDataId) {
              println("BALANCE - Matched!")
              data.balance()?.let { balance ->
                this@StcChatActivity.balance = balance
                runOnUiThread {
                  setMessageCount()
                  setupBlocking()
                }
              }
            }
          } catch (ex: Exception) {
            ex.printStackTrace()
          }
        }
      }
    )
  }

  /**
   * Shows the progress bar and loads the URL template on Dispatchers.IO in its own CoroutineScope,
   * which is not tied to the activity lifecycle. The catch covers only starting the coroutine.
   */
  private fun generateS3Url() {
    try {
      binding.progressBar.visibility = View.VISIBLE
      val dataManager = DataManager(this)
      CoroutineScope(Dispatchers.IO).launch { loadS3Url(dataManager) }
    } catch (ex: Exception) {
      LogUtil.debug(TAG, "Error getting s3 url: " + ex.message)
    }
  }

  // Fetches the contact to refresh the message balance
  fun getBalance() {
    // Any earlier balance request is cancelled first. A null response sets balance to 0, and
    // setMessageCount then applies the no-balance block.
    balanceJob?.cancel()

    try {
      balanceJob =
        lifecycleScope.launch {
          binding.progressBar.visibility = View.VISIBLE
          val response = StcContactService.getContact(this@StcChatActivity, consumerData)
          binding.progressBar.visibility = View.GONE
          balance = response?.balance() ?: 0
          setMessageCount()
        }
    } catch (ex: Exception) {
      LogUtil.debug(TAG, "Error getting messages: " + ex.message)
    }
  }

  /**
   * The balance digits are coloured from their first occurrence in the label to its end. The alert
   * amount is truncated before comparing: 4.9 becomes 4, which against a balance of 4 is not
   * greater, so the digits are grey. The amount is also stored, so later setMessageCount calls
   * reuse the same colouring.
   */
  private fun getBalanceAlert() {
    val balanceAlertService =
      object : STCGetBalanceAlertService() {
        override fun pass(result: Result?) {
          runOnUiThread {
            val span1 = SpannableString(binding.remaining.text.toString())
            val span2 = SpannableString(binding.remaining.text.toString())

            val startIndex1 = span1.indexOf(balance.toString())

            result?.balanceAlertAmount?.let { amt ->
              balanceAlertAmount = amt.toDouble()
              if (balanceAlertAmount!!.toInt() > balance) {
                span1.setSpan(
                  ForegroundColorSpan(getColor(R.color.calrilor_red_v2)),
                  startIndex1,
                  span1.length,
                  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.remaining.text = span1
              } else {
                span2.setSpan(
                  ForegroundColorSpan(getColor(R.color.calrilor_dark_grey)),
                  startIndex1,
                  span2.length,
                  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.remaining.text = span2
              }
            }
          }
        }
      }

    balanceAlertService.getBalanceAlert(this, binding.progressBar)
  }

  // Fetches the eCard and text costs for the facility
  private fun getFeatureCost() {
    // Cancels any earlier cost request. It is called again whenever a message comes back DENIED
    // with reason CT_REQ_COST_MISMATCH. A missing ECARD cost hides the attachment button.
    featureCostJob?.cancel()
    try {
      featureCostJob =
        lifecycleScope.launch {
          binding.progressBar.visibility = View.VISIBLE
          val contractId = consumerData.contractId()
          val siteId = consumerData.siteId()
          if (contractId == null || siteId == null) return@launch
          val svc = StcBalanceService()
          val response = svc.getFeatureCost(this@StcChatActivity, contractId, siteId)
          val costs = response?.cost
          eCardCost = costs?.ECARD
          textCost = costs?.TEXT

          if (eCardCost == null) {
            binding.attachmentButton.visibility = View.GONE
          }
          binding.progressBar.visibility = View.GONE
        }
    } catch (ex: Exception) {
      LogUtil.debug(TAG, "Error getting feature cost: " + ex.message)
    }
  }

  // Loads the next page of messages and prepends them to the list
  fun getMessages() {
    // Cancels any in-flight page request. Each message in a page is inserted at index 0 in turn,
    // so a page [m1, m2, m3] ends up as [m3, m2, m1] ahead of the older content. nextToken then
    // takes the response's cursor, or null when there was no response.
    messagesJob?.cancel()

    try {
      messagesJob =
        lifecycleScope.launch {
          binding.progressBar.visibility = View.VISIBLE
          val svc = StcMessagesService()
          val response = svc.getMessages(this@StcChatActivity, consumerData.id(), nextToken)
          binding.progressBar.visibility = View.GONE
          var added = 0
          response?.textMessageList?.let { list ->
            list.forEach { message ->
              messages.add(0, message)
              added++
            }
          }
          nextToken = response?.nextToken
          binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    } catch (ex: Exception) {
      LogUtil.debug(TAG, "Error getting messages: " + ex.message)
    }
  }

  /**
   * With true, the thumbnail takes the text field's place and the units line shows the eCard cost
   * against the balance. For example, cost 3 with balance 2 is shown in red. With false, the text
   * field returns and the attachment button reappears only if eCardCost is known and eCards are
   * allowed. Both branches end by re-evaluating the send button.
   */
  private fun handleAttachmentVisibility(eCard: Ecard?, attachmentVisibility: Boolean) {
    if (attachmentVisibility) {
      binding.message.visibility = View.GONE
      binding.ivAttachment.visibility = View.VISIBLE
      binding.removeAttachment.visibility = View.VISIBLE
      binding.attachmentButton.visibility = View.GONE

      // The thumbnail and its tap handler are set only once the URL template is known.
      s3Url?.let { s3Url ->
        val eCardUrl = eCard?.thumbnailS3Key?.let { Utils.getSTCECardUrl(s3Url, it) }
        binding.ivAttachment.setImageURI(eCardUrl)

        binding.ivAttachment.setOnClickListener {
          val intent = Intent(this, STCViewECardActivity::class.java)
          intent.putExtra("s3url", s3Url)
          intent.putExtra("s3key", eCard?.s3Key)
          startActivity(intent)
        }
      }

      binding.unitsMessage.visibility = View.VISIBLE
      binding.line.visibility = View.VISIBLE

      attachmentAdded = true
      selectedECard = eCard

      var unitsMessage = getString(R.string.stc_conversation_page_using_units)
      unitsMessage =
        unitsMessage
          .replace("{cost}", eCardCost.toString())
          .replace("{available}", balance.toString())
      binding.unitsMessage.text = unitsMessage

      eCardCost?.let {
        if (it > balance) {
          binding.unitsMessage.setTextColor(ContextCompat.getColor(this, R.color.calrilor_red_v2))
        } else {
          binding.unitsMessage.setTextColor(ContextCompat.getColor(this, R.color.calrilor_dark_grey))
        }
      }
    } else {
      binding.message.visibility = View.VISIBLE
      binding.ivAttachment.visibility = View.GONE
      binding.removeAttachment.visibility = View.GONE
      binding.unitsMessage.visibility = View.GONE
      binding.line.visibility = View.GONE

      attachmentAdded = false
      selectedECard = null

      if (eCardCost != null && config.ecard != null && config.ecard!!.allowed) {
        binding.attachmentButton.visibility = View.VISIBLE
      }
    }
    setupSendButton(consumerData.blockType() == null)
  }

  /**
   * Uses the root's window token, so it works whichever view holds focus.
   */
  private fun hideKeyboard() {
    val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputManager.hideSoftInputFromWindow(binding.root.windowToken, 0)
  }

  /**
   * Trimmed text that is empty with no attachment is ignored. If the text contains emojis, they
   * are stripped, the field is rewritten, and the user is asked to confirm. callback2 re-runs
   * sendClicked on the cleaned field, which then has no emojis and goes on to the funds check, or
   * stops if nothing is left.
   */
  private fun sendClicked() {
    var text = binding.message.editableText.toString().trim()

    if (text.isEmpty() && !attachmentAdded) {
      return
    }

    // If the user enters an emoji, remove all emojis, then show a popup
    if (EmojiManager.containsEmoji(text)) {
      text = EmojiParser.removeAllEmojis(text)
      binding.message.setText(text)

      val dialog =
        EmDialog(
          this,
          object : SimpleCallback {
            override fun callback1() {}

            override fun callback2() {
              sendClicked()
            }
          }
        )

      val title = getString(R.string.stc_conversation_page_emojis_removed_popup_title)
      // This local shadows the message text; it is the dialog body string only.
      val text = getString(R.string.stc_conversation_page_emojis_removed_popup_text)
      val cancel = getString(R.string.popup_cancel_button)
      val ok = getString(R.string.popup_yes_button)

      dialog.setCancelable(true)
      dialog.setTitle(title, EmDialog.TitleStyle.RED)
      dialog.setMessage(text)
      dialog.setButtons(
        cancel,
        EmDialog.ButtonConfig.PLAIN_TEXT_BLUE,
        ok,
        EmDialog.ButtonConfig.BUTTON_DARK_RED
      )
      dialog.show()
    } else {
      checkRequiredFunds(text)
    }
  }

  /**
   * The guard keeps a second tap from starting another send while one is active.
   */
  private fun sendMessage(text: String) {
    // Only one send runs at a time
    if (sendMessageJob?.isActive == true) return
    // Disable the send button while the message is sending
    setupSendButton(false)
    sendMessageJob?.cancel()
    sendMessageJob =
      lifecycleScope.launch {
        binding.progressBar.visibility = View.VISIBLE

        // The price is chosen from the attachment flag as it stands when the coroutine starts,
        // which matches the choice made in checkRequiredFunds.
        val price = if (attachmentAdded) eCardCost else textCost
        val response =
          StcSendMessageService.sendMessage(
            this@StcChatActivity,
            consumerData,
            text,
            selectedECard,
            price
            )
        // The send response is fed through processCTMessage at once. When the subscription later
        // delivers the same id, it replaces that entry instead of adding a duplicate.
        val index = atomic.getAndAdd(1)
        println("[$index] SENT message $response")

        // Happy case will process the message right away
        response?.let { processCTMessage(it, index) }

        binding.progressBar.visibility = View.GONE

        // Remove the attachment
        handleAttachmentVisibility(null, false)
        setupSendButton(true)
      }
    // lifecycleScope launches on the main dispatcher, so the coroutine runs up to its first
    // suspension before this line. Clearing the field fires both watchers, which reset the counter
    // and grey the send button while the request is pending.
    binding.message.setText("")
  }

  /**
   * A negative balance is clamped to 0 before it is shown. For example, -2 is displayed as 0, and
   * the zero balance then triggers setupBlocking, which applies BO when the contact has no real
   * block.
   */
  private fun setMessageCount() {
    if (balance < 0) balance = 0
    binding.remaining.text =
      getString(R.string.stc_conversation_page_remaining_label).replace(
        "{balance}",
        balance.toString()
      )

    val span1 = SpannableString(binding.remaining.text.toString())
    val span2 = SpannableString(binding.remaining.text.toString())

    // Same colouring as getBalanceAlert, applied here so every balance change keeps the alert
    // colour once the alert amount is known.
    val startIndex1 = span1.indexOf(balance.toString())
    balanceAlertAmount?.let { amt ->
      if (amt.toInt() > balance) {
        span1.setSpan(
          ForegroundColorSpan(getColor(R.color.calrilor_red_v2)),
          startIndex1,
          span1.length,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.remaining.text = span1
      } else {
        span2.setSpan(
          ForegroundColorSpan(getColor(R.color.calrilor_dark_grey)),
          startIndex1,
          span2.length,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.remaining.text = span2
      }
    }

    if (balance == 0) {
      setupBlocking()
    }

  }

  /**
   * Shows max minus length. For example, a max of 160 with 150 characters typed shows "10/160",
   * and at 160 characters it shows "0/160" in red. Typing hides the attachment button and shows
   * the text cost against the balance; an empty field shows the button again if eCards are allowed
   * and costed.
   */
  private fun setMessageLength(length: Int) {
    val max = config.textLength
    val remaining = max - length
    binding.messageCount.text = "$remaining/$max"

    if (length == 0) {
      // close the unit message
      if (eCardCost != null && config.ecard != null && config.ecard!!.allowed) {
        binding.attachmentButton.visibility = View.VISIBLE
      }

      binding.unitsMessage.visibility = View.GONE
      binding.line.visibility = View.GONE
    } else {
      binding.attachmentButton.visibility = View.GONE
      // open the unit message
      var unitsMessage = getString(R.string.stc_conversation_page_using_units)
      unitsMessage =
        unitsMessage
          .replace("{cost}", textCost.toString())
          .replace("{available}", balance.toString())
      binding.unitsMessage.text = unitsMessage
      binding.unitsMessage.visibility = View.VISIBLE
      binding.line.visibility = View.VISIBLE
    }

    if (remaining == 0) {
      binding.messageCount.setTextColor(ContextCompat.getColor(this, R.color.calrilor_red))
    } else {
      binding.messageCount.setTextColor(ContextCompat.getColor(this, R.color.calrilor_dark_grey))
    }
  }

  /**
   * Three states: unblocked with text or an attachment is clickable and untinted; unblocked and
   * empty is tinted light grey with no handler; blocked is tinted the same way with no handler.
   * The SRC_ATOP filter tints the background, and clearColorFilter restores it.
   */
  private fun setupSendButton(hasUnblocked: Boolean) {
    val messageLength = binding.message.text.length

    if (hasUnblocked && (messageLength > 0 || attachmentAdded)) {
      binding.sendButton.setOnClickListener { sendClicked() }
      binding.sendButton.background.clearColorFilter()
    } else if (hasUnblocked && messageLength == 0) {
      binding.sendButton.setOnClickListener(null)
      binding.sendButton.background.colorFilter =
        PorterDuffColorFilter(
          ContextCompat.getColor(this, R.color.calrilor_light_grey),
          PorterDuff.Mode.SRC_ATOP
        )
    } else if (!hasUnblocked) {
      binding.sendButton.setOnClickListener(null)
      binding.sendButton.background.colorFilter =
        PorterDuffColorFilter(
          ContextCompat.getColor(this, R.color.calrilor_light_grey),
          PorterDuff.Mode.SRC_ATOP
        )
    }
  }

  /**
   * Confirming runs the same reset as after a send, restoring the text field and the attachment
   * button.
   */
  private fun showAttachmentRemoveDialog() {
    val cd =
      DialogUtil.getCustomDialogV2(
        this,
        getString(R.string.stc_conversation_page_remove_ecard_popup_title),
        getString(R.string.stc_conversation_page_remove_ecard_popup_text),
        getString(R.string.stc_conversation_page_remove_ecard_popup_button),
        getString(R.string.popup_cancel_button),
        object : SimpleCallback {
          override fun callback1() {
            handleAttachmentVisibility(null, false)
          }

          override fun callback2() {}
        }
      )

    cd.show()
  }

  private fun showCannotUnblockDialog() {
    val cd =
      DialogUtil.getCustomDialogV2(
        this,
        getString(R.string.stc_conversation_page_cannot_unblock_title),
        getString(R.string.stc_conversation_page_cannot_unblock_message),
        getString(R.string.popup_ok_button)
      )
    cd.show()
  }

  /**
   * "{facilityName}" is filled from the contract name. Confirming opens the same purchase flow as
   * the buy button.
   */
  private fun showInsufficientFundsDialog() {
    val body1 = getString(R.string.stc_conversation_page_purchase_units_pupup_text)
    val body2 = consumerData.contractNm()?.let { body1.replace("{facilityName}", it) }
    val cd =
      DialogUtil.getCustomDialogV2(
        this,
        getString(R.string.stc_conversation_page_purchase_units_pupup_title),
        body2,
        getString(R.string.stc_conversation_page_purchase_units_pupup_button),
        getString(R.string.popup_cancel_button),
        object : SimpleCallback {
          override fun callback1() {
            buyMessagesClicked()
          }

          override fun callback2() {}
        }
      )
    cd.show()
  }

  /**
   * On confirm, any earlier unblock job is cancelled before unblockCallback is launched, so only
   * one unblock request runs at a time.
   */
  private fun unblockDialog() {
    val cd =
      DialogUtil.getCustomDialogV2(
        this,
        getString(R.string.stc_conversation_page_unblock_popup_title),
        getString(R.string.stc_conversation_page_unblock_popup_text),
        getString(R.string.popup_confirm_upper_case_button),
        getString(R.string.popup_cancel_button),
        object : SimpleCallback {
          override fun callback1() {
            unblockJob?.cancel()
            unblockJob = lifecycleScope.launch { unblockCallback() }
          }

          override fun callback2() {}
        }
      )
    cd.show()
  }

  /**
   * A DETAIL event for this conversation replaces consumerData entirely and re-runs setupBlocking,
   * so block changes made elsewhere take effect. A BALANCE event with the matching id updates
   * balance and the label; setMessageCount applies a block only when the balance reaches 0. Events
   * that do not match are only logged.
   */
  private fun updateContactSubscription() {
    val userId = consumerData.contactId() ?: UUID.randomUUID().toString()
    val contractId = consumerData.billingContractId() ?: UUID.randomUUID().toString()
    val consumerId = consumerData.id()

    updateContactSubscription.create(
      this,
      userId,
      object : StcUpdateContactSubscription.Callback {
        override fun triggered(data: ConsumerData) {
          LogUtil.debug(TAG, "TRIGGERED updateContactSubscription - $data")

          try {
            // Check blocked status
            if (data.dataType() == DataType.DETAIL && data.id() == consumerId) {
              println("DETAIL - Matched!")
              consumerData = data
              runOnUiThread { setupBlocking() }
            } else if (data.dataType() == DataType.BALANCE && data.id() == balanceConsumerDataId) {
              println("BALANCE - Matched!")
              data.balance()?.let { balance ->
                this@StcChatActivity.balance = balance
                runOnUiThread { setMessageCount() }
              }
            } else if (data.dataType() == DataType.DETAIL) {
              println(
                "DIDN'T FIND A MATCH - DETAIL - id1 = ${data.id()}, id2 = ${consumerId}"
              )
            } else if (data.dataType() == DataType.BALANCE) {
              println(
                "DIDN'T FIND A MATCH - BALANCE - id1 = ${data.id()}, id2 ${balanceConsumerDataId}"
              )
            }
          } catch (ex: Exception) {
            ex.printStackTrace()
          }
        }
      }
    )
  }

  private fun updateMessageSubscription() {
    // An empty user id is used when contactId is null.
    val userId = consumerData.contactId() ?: ""

    updateMessageSubscription.create(
      this,
      userId,
      object : StcUpdateMessageSubscription.Callback {
        // Events for other conversations are dropped before any UI work. The rest are dispatched
        // by sender on the UI thread; senders other than CT and IN are ignored.
        override fun triggered(textMessage: TextMessage) {
          val index = atomic.getAndAdd(1)
          LogUtil.debug(TAG, "[$index] TRIGGERED update $textMessage")

          // Ignore messages that belong to another conversation
          if (consumerData.id() != textMessage.consumerDataId()) {
            println(
              "[$index] SKIPPING THIS ONE id1 = ${consumerData.id()}, id2 = ${textMessage.consumerDataId()}"
            )
            return
          }

          runOnUiThread {
            when (textMessage.sender()) {
              Sender.CT -> processCTMessage(textMessage, index)
              Sender.IN -> processINMessage(textMessage, index)
              else -> {}
            }
          }
        }
      }
    )
  }

  /**
   * Deduplicates by message id. The end-of-list check is made before appending: with 10 messages
   * and position 9 fully visible, the new message is appended and the list scrolls to position 10.
   * A known id is replaced in place. A CT_REQ_COST_MISMATCH denial refetches the costs.
   */
  private fun processCTMessage(message: TextMessage, index: Int) {
    val found = messages.find { it.id() == message.id() }
    if (found == null) {
      // Check if at end of list before adding the message
      val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager?
      val lastItem =
        layoutManager!!.findLastCompletelyVisibleItemPosition() == messages.size - 1

      // Happy path will add the item to the list here
      messages.add(message)

      println("[$index] Didn't find the message, adding it to the end")

      if (message.msgStatus() == Status.DENIED && message.statusReason() == "CT_REQ_COST_MISMATCH") {
        getFeatureCost()
      }

      runOnUiThread {
        binding.recyclerView.adapter?.notifyDataSetChanged()
        if (lastItem) {
          binding.recyclerView.scrollToPosition(messages.size - 1)
          println("[$index] User is at the end of the list, scrolling to the added item")
        }
      }
    } else {
      val foundIndex = messages.indexOf(found)
      println("[$index] Found the message in the list, index=[$foundIndex], updated")
      messages[foundIndex] = message

      if (message.msgStatus() == Status.DENIED && message.statusReason() == "CT_REQ_COST_MISMATCH") {
        getFeatureCost()
      }

      runOnUiThread { binding.recyclerView.adapter?.notifyDataSetChanged() }
    }
  }

  /**
   * Same add-or-replace logic as processCTMessage. The difference is that a new message arriving
   * while the user is scrolled up increments the banner instead of scrolling.
   */
  private fun processINMessage(message: TextMessage, index: Int) {
    val found = messages.find { it.id() == message.id() }
    if (found == null) {
      // Check if at end of list before adding the message
      val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager?
      val lastItem = layoutManager!!.findLastCompletelyVisibleItemPosition() == messages.size - 1

      // Happy path will add the item to the list here
      messages.add(message)

      if (message.msgStatus() == Status.DENIED && message.statusReason() == "CT_REQ_COST_MISMATCH") {
        getFeatureCost()
      }

      runOnUiThread {
        binding.recyclerView.adapter?.notifyDataSetChanged()
        if (lastItem) {
          binding.recyclerView.scrollToPosition(messages.size - 1)
        } else {
          newMessageCount++
          binding.newMessageHolder.visibility = View.VISIBLE
          // The counter is shown as "+3" for three messages, and as "9+" from ten onwards.
          if (newMessageCount < 10) binding.newMessageCount.text = "+$newMessageCount"
          else binding.newMessageCount.text = "9+"
          binding.newMessageHolder.setOnClickListener {
            newMessageCount = 0
            binding.newMessageHolder.visibility = View.GONE
            binding.recyclerView.scrollToPosition(messages.size - 1)
          }
        }
      }
    } else {
      val foundIndex = messages.indexOf(found)
      messages[foundIndex] = message

      if (message.msgStatus() == Status.DENIED && message.statusReason() == "CT_REQ_COST_MISMATCH") {
        getFeatureCost()
      }

      runOnUiThread { binding.recyclerView.adapter?.notifyDataSetChanged() }
    }
  }

  /**
   * The three subscriptions are cancelled before super.onDestroy(). The lifecycleScope jobs are
   * cancelled by the lifecycle itself.
   */
  override fun onDestroy() {
    updateMessageSubscription.cancel()
    updateContactSubscription.cancel()
    createContactSubscription.cancel()
    super.onDestroy()
  }

  /**
   * Reads the activity's messages list directly, with no copy. It picks one of two row layouts per
   * item by sender.
   */
  private inner class ChatAdapter :
    RecyclerView.Adapter<ChatAdapter.ViewHolder>() {
    private val USER_MESSAGE: Int = 10
    private val INMATE_MESSAGE: Int = 20
    private var viewECardClickListener: ViewECardClickListener? = null

    /**
     * Local midnight at the time the adapter is created. Messages before it show a weekday and
     * date, while later ones show only the time.
     */
    var today: Date
      private set

    init {
      val calendar = Calendar.getInstance()
      calendar[Calendar.HOUR_OF_DAY] = 0
      calendar[Calendar.MINUTE] = 0
      calendar[Calendar.SECOND] = 0
      calendar[Calendar.MILLISECOND] = 0
      today = calendar.getTime()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
      val binder = holder.binding
      val message = messages[position]
      binder.setup(message)
    }

    /**
     * Each holder wraps exactly one non-null binding that matches its view type; any other view
     * type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
      val inflater = LayoutInflater.from(this@StcChatActivity)

      val holder =
        if (viewType == USER_MESSAGE)
          ChatRowBinding(StcChatFfRowItemBinding.inflate(inflater, parent, false), null)
        else if (viewType == INMATE_MESSAGE)
          ChatRowBinding(null, StcChatInRowItemBinding.inflate(inflater, parent, false))
        else throw IllegalArgumentException("Invalid view type")

      return ViewHolder(holder)
    }

    override fun getItemCount(): Int {
      return messages.size
    }

    /**
     * IN messages use the inmate layout. Every other sender, including null, uses the user layout.
     */
    override fun getItemViewType(position: Int): Int {
      val message = messages[position]
      return when (message.sender()) {
        Sender.IN -> INMATE_MESSAGE
        else -> USER_MESSAGE
      }
    }

    fun setOnClickListener(onClickListener: ViewECardClickListener) {
      this.viewECardClickListener = onClickListener
    }

    inner class ViewHolder(val binding: ChatRowBinding) : RecyclerView.ViewHolder(binding.root)
    /**
     * Only one of user and inmate is set. root falls back to an empty View if neither is.
     */
    inner class ChatRowBinding(
      private val user: StcChatFfRowItemBinding? = null,
      private val inmate: StcChatInRowItemBinding? = null
    ) {

      val root: View
        get() {
          val root = user?.root ?: inmate?.root
          return root ?: View(this@StcChatActivity)
        }

      /**
       * Blank content with an attachment shows the eCard. Its thumbnail URL replaces "{s3_key}" in
       * s3Url and is null when either the key or s3Url is missing. Blank content without an
       * attachment leaves the views as they are.
       */
      fun setup(data: TextMessage) {
        val message: TextView? = user?.message ?: inmate?.message
        val ecard: SimpleDraweeView? = user?.ecard ?: inmate?.ecard

        val text = data.msgContent()

        if (text.isNullOrBlank()) {
          if (data.attachment() != null) {
            ecard?.visibility = View.VISIBLE
            message?.visibility = View.GONE

            val eCardUrl =
              if (data.attachment()?.thumbnailS3Key() != null && s3Url != null) {
                s3Url?.replace("{s3_key}", data.attachment()?.thumbnailS3Key()!!)
              } else null
            ecard?.setImageURI(eCardUrl)

            data.attachment()?.s3Key()?.let { s3Key ->
              ecard?.setOnClickListener {
                s3Url?.let { s3Url -> viewECardClickListener?.onClick(s3Url, s3Key) }
              }
            }
          }
        } else {
          message?.visibility = View.VISIBLE
          message?.text = data.msgContent()
          ecard?.visibility = View.GONE
        }

        // The date is parsed with milliseconds first, then without. If both fail, the date text is
        // empty.
        val dateStringSource = data.createdAt()

        var parsedDate: Date? = null

        try {
          parsedDate = sdfUTCformat1.parse(dateStringSource)
          println("$count DATE 1: $parsedDate")
        } catch (ex: Exception) {
          try {
            parsedDate = sdfUTCformat2.parse(dateStringSource)
            println("$count DATE 2: $parsedDate")
          } catch (ex2: Exception) {}
        }

        count++

        val msgDate =
          if (parsedDate != null) {
            if (parsedDate.before(today)) sdfBeforeToday.format(parsedDate)
            else sdfToday.format(parsedDate)
          } else ""

        val created: TextView? = user?.created ?: inmate?.created
        created?.text = msgDate

        // Only user rows replace the time with a status. DENIED and FAILED show the same label,
        // and PENDING shows its own.
        if (user?.message != null) {
          if (data.msgStatus() == Status.PENDING) {
            created?.text = getString(R.string.stc_conversation_page_pending_message)
          } else if (data.msgStatus() == Status.DENIED) {
            created?.text = getString(R.string.stc_conversation_page_denied_message)
          } else if (data.msgStatus() == Status.FAILED) {
            created?.text = getString(R.string.stc_conversation_page_denied_message)
          }
        }
      }
    }
  }
}
