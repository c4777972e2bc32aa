package com.calrilor.videoclient.activity.textconnect

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.calrilor.videoclient.databinding.ActivityStcViewEcardBinding
import com.calrilor.videoclient.domain.textconnect.Ecard
import com.calrilor.videoclient.utils.Utils
import com.calrilor.videoclient.utils.getSerializable

/**
 * Shows one eCard image, opened either with an eCard to pick or with a bare s3key to view only.
 */
class STCViewECardActivity : AppCompatActivity() {

    private lateinit var binding: ActivityStcViewEcardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStcViewEcardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // S3 URL string plus the selected eCard
        var s3Url: String? = intent.getStringExtra("s3url")
        var eCard: Ecard? = intent.getSerializable("eCard", Ecard::class.java)

        // S3 key passed directly instead of an eCard
        var s3Key: String? = intent.getStringExtra("s3key")

        // Construct and set the eCard URL
        if (s3Url != null && eCard != null) {
            val url = Utils.getSTCECardUrl(s3Url, eCard.s3Key )
            binding.eCard.setImageURI(url)
        }

        // Construct and set the eCard URL from the given key
        if (s3Url != null && s3Key != null) {
            // If both an eCard and an s3key are passed, this URL replaces the one set above
            // because it is applied last.
            val url = Utils.getSTCECardUrl(s3Url, s3Key)
            binding.eCard.setImageURI(url)

            // Display the image only, without the "Add" button
            binding.btnAdd.visibility = View.GONE
        }

        binding.btnClose.setOnClickListener {
            finish()
        }

        binding.btnAdd.setOnClickListener {
            // Return the selected eCard to the caller
            val data = Intent()
            // Both keys are needed, because the categories screen ignores a result that lacks
            // either one. With the s3key path eCard may be null, but the Add button is hidden
            // then.
            data.putExtra("s3url", s3Url)
            data.putExtra("eCard", eCard)

            setResult(Activity.RESULT_OK, data)

            finish()
        }
    }
}
