/*
 * Composes and uploads one status from the mode and URI in the launching intent. onCreate builds a
 * preview: either a text field on a colour from bgColors, or the picked media on black. sendStatus
 * then runs a coroutine. For media it copies the picked file into the cache, and for every mode it
 * posts the media type, the content, the current colour and any media part as one multipart
 * request. The send button stays disabled until that coroutine ends, and the temporary copy is
 * deleted whatever the outcome.
 */
package com.renlezo.messenger.ui.status

import android.app.Activity
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.renlezo.messenger.data.local.SessionManager
import com.renlezo.messenger.data.network.RetrofitClient
import com.renlezo.messenger.databinding.ActivityCreateStatusBinding
import com.renlezo.messenger.ui.base.BaseActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.FileOutputStream

/**
 * Composes one status. "EXTRA_MODE" is TEXT (typed text on a chosen background colour), IMAGE or
 * VIDEO (the file at "EXTRA_URI" with an optional caption). Sends it as media_type "text", "image"
 * or "video" and returns RESULT_OK once the server has stored it.
 */
class CreateStatusActivity : BaseActivity() {

    private lateinit var binding: ActivityCreateStatusBinding
    private lateinit var sessionManager: SessionManager

    /**
     * Any mode other than TEXT or VIDEO is previewed and uploaded as an image.
     */
    private var mode = "TEXT"
    private var mediaUri: Uri? = null
    /**
     * Index into bgColors. It is sent with every status, media ones included, so a media status
     * carries the first colour unless the colour was changed.
     */
    private var colorIndex = 0

    /**
     * The list order is the order the colour button cycles through, and the first entry is the
     * starting background.
     */
    private val bgColors = listOf("#00897B", "#1E88E5", "#C62828", "#2E7D32", "#D81B60", "#546E7A")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionManager(this)
        mode = intent.getStringExtra("EXTRA_MODE") ?: "TEXT"
        mediaUri = intent.getStringExtra("EXTRA_URI")?.let { Uri.parse(it) }

        if (mode == "TEXT") {
            binding.etTextStatus.visibility = View.VISIBLE
            binding.btnColor.visibility = View.VISIBLE
            binding.etCaption.visibility = View.GONE
            applyColor()
        } else {
            binding.etTextStatus.visibility = View.GONE
            binding.btnColor.visibility = View.GONE
            binding.rootLayout.setBackgroundColor(Color.BLACK)
            // mediaUri is null when EXTRA_URI is missing, and the preview is then given no source.
            if (mode == "VIDEO") {
                binding.vvMediaPreview.visibility = View.VISIBLE
                binding.vvMediaPreview.setVideoURI(mediaUri)
                binding.vvMediaPreview.start()
            } else {
                binding.ivMediaPreview.visibility = View.VISIBLE
                Glide.with(this).load(mediaUri).into(binding.ivMediaPreview)
            }
        }

        binding.btnBack.setOnClickListener { finish() }
        binding.btnColor.setOnClickListener {
            // The index wraps around: with six colours, pressing at index 5 gives (5 + 1) % 6 = 0,
            // the first colour again.
            colorIndex = (colorIndex + 1) % bgColors.size
            applyColor()
        }
        binding.btnSend.setOnClickListener { sendStatus() }
    }

    private fun applyColor() {
        binding.rootLayout.setBackgroundColor(Color.parseColor(bgColors[colorIndex]))
    }

    private fun sendStatus() {
        val isText = mode == "TEXT"
        // For text the typed status is the content; for media it is the caption, which may be
        // empty.
        val content = (if (isText) binding.etTextStatus.text else binding.etCaption.text).toString().trim()
        // Only a text status needs content; a media status with a blank caption is still sent.
        if (isText && content.isEmpty()) {
            Toast.makeText(this, "Tulis status terlebih dahulu", Toast.LENGTH_SHORT).show()
            return
        }
        // Copied into a local val so the coroutine can smart-cast it; a var property cannot be
        // smart-cast.
        val uri = mediaUri

        binding.progressBar.visibility = View.VISIBLE
        // Disabled so a second tap cannot start a parallel upload; the finally block turns it back
        // on.
        binding.btnSend.isEnabled = false
        lifecycleScope.launch {
            // Declared outside the try so the finally block can delete the copy.
            var tempFile: File? = null
            try {
                val token = sessionManager.tokenFlow.first()
                val api = RetrofitClient.create { token }

                val mediaType = if (isText) "text" else if (mode == "VIDEO") "video" else "image"
                var mediaPart: MultipartBody.Part? = null
                if (uri != null && !isText) {
                    // The picked file is copied to the cache so it can be sent as a plain file body.
                    val input = contentResolver.openInputStream(uri) ?: throw IllegalStateException("no input")
                    // The extension follows the mode only, not the real type of the picked file.
                    val file = File.createTempFile("story_", if (mode == "VIDEO") ".mp4" else ".jpg", cacheDir)
                    tempFile = file
                    input.use { inp -> FileOutputStream(file).use { inp.copyTo(it) } }
                    val mime = contentResolver.getType(uri) ?: "$mediaType/*"
                    mediaPart = MultipartBody.Part.createFormData("media", file.name, file.asRequestBody(mime.toMediaTypeOrNull()))
                }

                val plain = "text/plain".toMediaTypeOrNull()
                val response = api.uploadStory(
                    mediaType.toRequestBody(plain),
                    content.toRequestBody(plain),
                    bgColors[colorIndex].toRequestBody(plain),
                    mediaPart
                )
                // Both the HTTP status and the body's success flag must pass. Otherwise the screen
                // stays open with the input intact, so the user can retry.
                if (response.isSuccessful && response.body()?.success == true) {
                    Toast.makeText(this@CreateStatusActivity, "Status terkirim", Toast.LENGTH_SHORT).show()
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    Toast.makeText(this@CreateStatusActivity, "Gagal mengirim status", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                // Every exception lands here, including a failed open or copy of the picked file,
                // so those also show the connection message.
                Toast.makeText(this@CreateStatusActivity, "Tidak dapat terhubung ke server", Toast.LENGTH_SHORT).show()
            } finally {
                // Runs after success, failure and exceptions alike, so no cached copy is left
                // behind.
                tempFile?.delete()
                binding.progressBar.visibility = View.GONE
                binding.btnSend.isEnabled = true
            }
        }
    }
}
