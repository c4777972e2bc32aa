/*
 * Shows a bottom sheet that greets the signed-in contact by first name and offers to close or to
 * start a chat. The activity sets no content view of its own and finishes when the sheet is
 * closed, cancelled or the chat option is chosen. If there is no contact info, it calls logout and
 * shows nothing.
 */
package com.calrilor.videoclient.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calrilor.videoclient.R
import com.calrilor.videoclient.utils.GlobalDataUtil

class AmeliaPopUpActivity : BaseActivity() {

    private var sheetDialog: BottomSheetDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val dialog = BottomSheetDialog(this)
        sheetDialog = dialog
        dialog.setContentView(R.layout.dialog_amelia)

        var btnClose: ImageView?  = dialog.findViewById(R.id.btn_close)
        var tvLetsChat: TextView? = dialog.findViewById(R.id.tv_lets_chat)
        var tvGreeting: TextView? = dialog.findViewById(R.id.tv_greeting)

        val mDataUtil = GlobalDataUtil.getInstance(this)
        val contact = mDataUtil.contactInfo
        if (contact == null) {
            // Returning here leaves the sheet unshown and the popup flag unset.
            logout(null)
            return
        }
        val name = contact.firstName
        if (tvGreeting != null) {
            var currentText = tvGreeting.text.toString()
            // Only the literal "{name}" placeholder in the layout text is replaced, and the match
            // is case-sensitive.
            currentText = currentText.replace("{name}", name, false)
            tvGreeting.text = currentText
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        GlobalDataUtil.isAmeliaPopUpShown = true
        btnClose?.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        tvLetsChat?.setOnClickListener {
            // ameliaClicked runs before the sheet is dismissed and the activity finishes.
            ameliaClicked()
            dialog.dismiss()
            finish()
        }
        dialog.setOnCancelListener {
            finish()
        }
    }

    override fun onDestroy() {
        // Dismissing here keeps the dialog window from outliving the activity.
        sheetDialog?.dismiss()
        sheetDialog = null
        super.onDestroy()
    }
}
