/*
 * Shows the signed-in user's account data fetched from the server and lets them replace their
 * avatar, view it full screen, share a contact QR code, open the device-linking scanner and sign
 * out. loadUserProfile reads the session token, calls the profile endpoint and fills the bound
 * views. It also keeps the user in currentUserProfile and the token in token, which the avatar
 * preview, the QR dialog and the avatar upload read later. An upload goes from the gallery picker
 * to a temp cache copy, then a multipart request, then a fresh loadUserProfile. Network work runs
 * in lifecycleScope, and the fragment's own views are reached through binding, which exists only
 * between onCreateView and onDestroyView.
 */
package com.renlezo.messenger.ui.main.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.renlezo.messenger.R
import com.renlezo.messenger.data.local.SessionManager
import com.renlezo.messenger.data.model.User
import com.renlezo.messenger.data.network.RetrofitClient
import com.renlezo.messenger.databinding.FragmentProfileBinding
import com.renlezo.messenger.service.RenlezoBackgroundService
import com.renlezo.messenger.ui.auth.AuthActivity
import com.renlezo.messenger.ui.main.QRScannerActivity
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * ProfileFragment: Fragmen profil pengguna untuk Renlezo Messenger.
 * 
 * Berfungsi sebagai pusat informasi dan pengaturan personal:
 * - Menampilkan detail akun (Nama Lengkap, Username, Email, Nomor Telepon, dan PIN Renlezo).
 * - Mengelola Foto Profil/Avatar, termasuk unggah gambar baru dari galeri ponsel.
 * - Mengakses panel Tautkan Perangkat (Multi-Device).
 * - Menampilkan versi aplikasi dan detail rilis terkini.
 */
class ProfileFragment : Fragment() {

    /**
     * Backing field for binding, non-null only between onCreateView and onDestroyView, so the
     * fragment does not hold its view hierarchy after the view is destroyed.
     */
    private var _binding: FragmentProfileBinding? = null
    private lateinit var sessionManager: SessionManager
    /**
     * Last user returned by loadUserProfile. It is null before the first successful load or when
     * the response carried no data, and while it is null the avatar preview and the QR button do
     * nothing.
     */
    private var currentUserProfile: User? = null

    // Launcher untuk memilih berkas gambar dari galeri ponsel sebagai avatar baru pengguna.
    private val pickAvatarLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) {
            // Runs only for a picked image, since a dismissed picker delivers null. The launcher
            // is registered as a field because the Activity Result API needs registration before
            // the fragment is started.
            uploadAvatar(uri)
        }
    }

    /**
     * Token copied from the session by loadUserProfile. uploadAvatar sends whatever value is here,
     * so it keeps its initial value until a load has read the session.
     */
    private var token: String = ""

    /**
     * Throws NullPointerException if used before onCreateView or after onDestroyView, so code that
     * may run after the view is gone must check _binding instead.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Refetches the profile every time the fragment resumes. On first display this runs after
        // the call in onViewCreated, so two requests are issued.
        loadUserProfile()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // sessionManager is lateinit and first set here. onResume comes after onViewCreated, so
        // its loadUserProfile call finds it initialized.
        sessionManager = SessionManager(requireContext())

        // Listeners are attached before the first load finishes, so the avatar and QR buttons can
        // be tapped while currentUserProfile is still null; both return early in that case.
        setupListeners()
        loadUserProfile()
    }

    private fun setupListeners() {
        // Tampilkan Versi Aplikasi serta Detail Rilis Terkini
        val versionName = "Renlezo v1.5.6"
        val releaseDetails = "Update: 16 September 2026\nDeveloper: Bima Arsana\nDesain Logo By Sari Wulandani"
        // Version and release texts are fixed strings set on each view creation, not read from
        // package info.
        binding.tvAppVersion.text = versionName
        binding.tvAppReleaseDate.text = releaseDetails
        
        // Mengatur teks informasi rilis terkini menjadi rata tengah (textAlignment = center)
        binding.tvAppReleaseDate.textAlignment = View.TEXT_ALIGNMENT_CENTER

        // 1. Unggah foto profil / avatar baru dari galeri ponsel fisik
        binding.btnChangeAvatar.setOnClickListener {
            pickAvatarLauncher.launch("image/*")
        }

        // Klik gambar/foto profil untuk memperbesar layar secara penuh (Full-Screen Avatar Preview)
        binding.ivProfileAvatar.setOnClickListener {
            val user = currentUserProfile ?: return@setOnClickListener
            val avatarUrl = user.avatarUrl
            if (!avatarUrl.isNullOrBlank()) {
                // Absolute URLs (http or https) are used unchanged. A relative path such as
                // "/uploads/a.jpg" is appended to RetrofitClient.getBaseUrl() with no separator
                // added between them.
                val imageUrl = if (avatarUrl.startsWith("http")) {
                    avatarUrl
                } else {
                    RetrofitClient.getBaseUrl() + avatarUrl
                }

                // Dialog layar penuh untuk pratinjau avatar
                val dialog = Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                
                // The ImageView is built in code and fills the full-screen dialog, and tapping
                // anywhere on it closes the dialog.
                val imageView = ImageView(requireContext())
                imageView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                imageView.setBackgroundColor(Color.BLACK)
                imageView.setOnClickListener { dialog.dismiss() }
                dialog.setContentView(imageView)

                // Glide.with(this) ties the request to the fragment's lifecycle. Unlike the
                // profile load, no signature is set here, so Glide may serve a copy cached under
                // the plain URL.
                Glide.with(this)
                    .load(imageUrl)
                    .into(imageView)

                dialog.show()
            }
        }

        // Klik tombol Tampilkan QR Code (berisi deep-link kontak)
        binding.btnShowQRCode.setOnClickListener {
            // Does nothing until a profile has loaded.
            currentUserProfile?.let { user ->
                showQRCodeDialog(user)
            }
        }

        // Klik tombol Tautkan Perangkat Baru
        binding.btnTautkanPerangkat.setOnClickListener {
            // Device linking is handed to QRScannerActivity entirely, and no extras are passed.
            val intent = Intent(requireContext(), QRScannerActivity::class.java)
            startActivity(intent)
        }

        // Logout
        binding.btnLogout.setOnClickListener {
            // logout runs only from the positive button. The negative button has a null listener,
            // which just dismisses the dialog.
            AlertDialog.Builder(requireContext())
                .setTitle("Keluar dari Renlezo?")
                .setMessage("Apakah Anda yakin ingin keluar dari akun ini?")
                .setPositiveButton("Keluar") { _, _ ->
                    logout()
                }
                .setNegativeButton("Batal", null)
                .show()
        }
    }

    private fun loadUserProfile() {
        lifecycleScope.launch {
            // first() takes the stored token once rather than collecting updates. A null token
            // becomes blank, and the load then stops with no request and no message.
            token = sessionManager.tokenFlow.first() ?: ""

            if (token.isBlank()) return@launch

            try {
                // A new API instance is built on every load with the token just read.
                val api = RetrofitClient.create { token }
                val response = api.getProfile()

                // body() is null for an unsuccessful response, so a server error leaves user null
                // without throwing. currentUserProfile is then cleared while the views keep their
                // earlier text.
                val user = response.body()?.data

                currentUserProfile = user

                user?.let { userData ->
                    binding.tvFullName.text = if (userData.fullName.isNullOrBlank()) userData.username else userData.fullName
                    binding.tvUsername.text = "@${userData.username}"
                    binding.tvEmail.text = if (userData.email.isNullOrBlank()) "Tidak ada email" else userData.email

                    // Atur kartu KODE RENLEZO (PIN)
                    val renlezoCode = userData.displayRenlezoCode
                    // A blank PIN hides the whole card. Otherwise the card and its copy button
                    // both copy the same value.
                    if (renlezoCode.isNotBlank()) {
                        binding.layoutRenlezoCode.visibility = View.VISIBLE
                        binding.tvRenlezoCode.text = "PIN: $renlezoCode"

                        // One listener serves the card and the button. It captures this load's
                        // renlezoCode, and the next load replaces both listeners.
                        val copyAction = View.OnClickListener {
                            val cm = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val clip = ClipData.newPlainText("Kode Renlezo", renlezoCode)
                            cm.setPrimaryClip(clip)
                            Toast.makeText(requireContext(), "PIN disalin: $renlezoCode", Toast.LENGTH_SHORT).show()
                        }

                        binding.layoutRenlezoCode.setOnClickListener(copyAction)
                        binding.btnCopyRenlezoCode.setOnClickListener(copyAction)
                    } else {
                        binding.layoutRenlezoCode.visibility = View.GONE
                    }

                    // A missing phone hides the field, while a missing email shows a placeholder
                    // text instead.
                    if (!userData.phone.isNullOrBlank()) {
                        binding.tvPhone.text = userData.phone
                        binding.tvPhone.visibility = View.VISIBLE
                    } else {
                        binding.tvPhone.visibility = View.GONE
                    }

                    // Muat avatar profil; kunci cache berganti tiap 30 detik
                    if (!userData.avatarUrl.isNullOrBlank()) {
                        val fullUrl = if (userData.avatarUrl.startsWith("http")) {
                            userData.avatarUrl
                        } else {
                            RetrofitClient.getBaseUrl() + userData.avatarUrl
                        }
                        
                        // Integer division turns the clock into a 30-second bucket: at 65,000 ms
                        // and at 89,999 ms the key is 2, and at 90,000 ms it becomes 3. Glide
                        // reuses its cached image while the key stays the same and fetches again
                        // once the bucket changes, even for the same URL.
                        val timeKey = System.currentTimeMillis() / 30000
                        
                        Glide.with(requireContext())
                            .load(fullUrl)
                            .signature(ObjectKey(timeKey))
                            .placeholder(R.drawable.ic_renlezo_logo_transparent)
                            .centerCrop()
                            .into(binding.ivProfileAvatar)
                    }
                }
            } catch (e: Exception) {
                // Tell the user, unless the view is gone already.
                if (_binding != null) Toast.makeText(requireContext(), "Gagal memuat profil", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun logout() {
        lifecycleScope.launch {
            // The session is cleared before the service is stopped and navigation starts, so the
            // auth screen opens with no stored token.
            sessionManager.clearSession()

            RenlezoBackgroundService.stopService(requireContext())

            val intent = Intent(requireContext(), AuthActivity::class.java).apply {
                // NEW_TASK with CLEAR_TASK finishes the current task's activities, so Back from
                // the auth screen cannot return here.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)
        }
    }

    /**
     * Mengunggah file foto gambar avatar baru ke server.
     */
    private fun uploadAvatar(uri: Uri) {
        lifecycleScope.launch {
            try {
                // Uses the token field from the last loadUserProfile rather than reading the
                // session again.
                val api = RetrofitClient.create { token }
                
                // Baca berkas input stream dari URI galeri untuk ditulis ke format MultipartBody FormData
                val inputStream = requireContext().contentResolver.openInputStream(uri) ?: return@launch
                // The copy lives in the app cache directory. It is deleted once the request ends,
                // whether the upload succeeded, failed or threw.
                val tempFile = File.createTempFile("avatar_", ".jpg", requireContext().cacheDir)
                // use closes both streams even if copyTo throws. The copy gives the request a File
                // of known length in place of a content URI.
                FileOutputStream(tempFile).use { output ->
                    inputStream.use { it.copyTo(output) }
                }

                // Bungkus berkas sebagai RequestBody format gambar (image/*) untuk MultipartBody.Part
                val requestFile = tempFile.asRequestBody("image/*".toMediaTypeOrNull())
                // Sent as the form field named avatar under the random temp name, for example
                // avatar_123.jpg, whatever format the picked image actually had.
                val multipartBody = MultipartBody.Part.createFormData("avatar", tempFile.name, requestFile)

                // The inner finally only runs the cleanup, so an exception from the call still
                // reaches the outer catch.
                val response = try { api.uploadAvatar(multipartBody) } finally { tempFile.delete() }
                // A non-2xx response shows no message and triggers no reload.
                if (response.isSuccessful) {
                    Toast.makeText(requireContext(), "Foto profil berhasil diperbarui!", Toast.LENGTH_SHORT).show()
                    // Ambil ulang profil agar gambar ter-refresh otomatis secara instan
                    loadUserProfile()
                }
            } catch (e: Exception) {
                // Failures in opening, copying or sending all land here. A null stream from
                // openInputStream instead returns silently.
                Toast.makeText(requireContext(), "Gagal mengunggah foto profil", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Membuat Bitmap Matrix QR Code berdasarkan konten string URL deep link!
     */
    private fun generateQRCodeBitmap(content: String, size: Int): Bitmap? {
        // On any encoding error the stack trace is printed and null is returned, which makes
        // showQRCodeDialog return without a dialog.
        return try {
            // Width and height are both passed as size, so the matrix is square. The loops still
            // read the matrix's actual dimensions rather than assuming size.
            val bitMatrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size)
            val width = bitMatrix.width
            val height = bitMatrix.height
            // RGB_565 is enough because only black and white are written, and it takes two bytes
            // per pixel: 600×600 comes to 720,000 bytes.
            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            for (x in 0 until width) {
                for (y in 0 until height) {
                    // One setPixel call per point, so a 600×600 matrix means 360,000 calls on the
                    // calling thread.
                    bmp.setPixel(x, y, if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE)
                }
            }
            bmp
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Menampilkan dialog popup kartu yang memuat QR Code deep-link untuk teman memindai profil!
     */
    private fun showQRCodeDialog(user: User) {
        val renlezoCode = user.displayRenlezoCode
        // Susun URL deep-link kontak
        val deepLinkContent = "renlezo://contact/${user.id}?code=$renlezoCode"
        
        val qrBitmap = generateQRCodeBitmap(deepLinkContent, 600) ?: return
        
        // Inflated with a null parent because AlertDialog supplies the container, so layout params
        // on the root tag are not applied.
        val dialogView = layoutInflater.inflate(R.layout.dialog_qr_code, null)
        val ivQrCode = dialogView.findViewById<ImageView>(R.id.ivQrCode)
        val tvQrName = dialogView.findViewById<TextView>(R.id.tvQrName)
        val tvQrUsername = dialogView.findViewById<TextView>(R.id.tvQrUsername)
        val tvQrRenlezoCode = dialogView.findViewById<TextView>(R.id.tvQrRenlezoCode)
        val layoutQrRenlezoCode = dialogView.findViewById<View>(R.id.layoutQrRenlezoCode)
        
        ivQrCode.setImageBitmap(qrBitmap)
        tvQrName.text = if (user.fullName.isNullOrBlank()) user.username else user.fullName
        tvQrUsername.text = "@${user.username}"
        // The PIN views are reached with ?. so that a layout without them still shows the QR code
        // and the names.
        tvQrRenlezoCode?.text = "PIN: $renlezoCode"

        // Klik pada kotak PIN di kartu QR profil juga dapat menyalin PIN dengan cepat!
        layoutQrRenlezoCode?.setOnClickListener {
            val cm = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Kode Renlezo", renlezoCode)
            cm.setPrimaryClip(clip)
            Toast.makeText(requireContext(), "Kode Renlezo disalin: $renlezoCode", Toast.LENGTH_SHORT).show()
        }
        
        // The "Tutup" button has a null listener, which just dismisses the dialog.
        AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .setPositiveButton("Tutup", null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the view hierarchy be collected while the fragment instance
        // lives on. Later binding access throws, which is why the profile-load catch checks
        // _binding first.
        _binding = null
    }
}
