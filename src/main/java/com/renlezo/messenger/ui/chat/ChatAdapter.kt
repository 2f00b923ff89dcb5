/*
 * Shows one chat's messages in a RecyclerView, turning each Message into one of ten row layouts
 * chosen by its kind and by whether the current user sent it. getItemViewType encodes that choice,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder hands the message and the
 * adapter to the holder's bind, which fills the row through shared companion helpers. Taps open
 * images, videos, documents and map locations through intents or a fullscreen dialog. All voice
 * rows share one MediaPlayer held by the adapter. Top-level helpers pull coordinates out of map
 * links, turn server timestamps into Jakarta clock time and prefix relative file paths with the
 * API base URL.
 */
package com.renlezo.messenger.ui.chat

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.media.MediaPlayer
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.renlezo.messenger.R
import com.renlezo.messenger.data.model.Message
import com.renlezo.messenger.data.network.RetrofitClient
import com.renlezo.messenger.databinding.ItemMessageAudioReceivedBinding
import com.renlezo.messenger.databinding.ItemMessageAudioSentBinding
import com.renlezo.messenger.databinding.ItemMessageDocReceivedBinding
import com.renlezo.messenger.databinding.ItemMessageDocSentBinding
import com.renlezo.messenger.databinding.ItemMessageImageReceivedBinding
import com.renlezo.messenger.databinding.ItemMessageImageSentBinding
import com.renlezo.messenger.databinding.ItemMessageLocationReceivedBinding
import com.renlezo.messenger.databinding.ItemMessageLocationSentBinding
import com.renlezo.messenger.databinding.ItemMessageReceivedBinding
import com.renlezo.messenger.databinding.ItemMessageSentBinding
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.internal.Ref

// Helper untuk Mengekstrak Koordinat
fun extractCoords(text: String): String? {
    // Returns the text after the first "?q=" up to the next "&", or null when there is no "?q=";
    // for example "…/?q=-6.2,106.8&z=15" gives "-6.2,106.8", and any other query value passes
    // through as it is.
    return try {
        val index = text.indexOf("?q=")
        if (index != -1) {
            val raw = text.substring(index + 3)
            raw.substringBefore("&") // "latitude,longitude"
        } else null
    } catch (e: Exception) { null }
}

/** A trailing zone offset such as "+07:00" or "-0500". */
private val ZONE_OFFSET = Regex("[+-]\\d{2}:?\\d{2}$")

// Fungsi Konversi UTC ke Jam Lokal Indonesia (WIB)
fun formatTime(timestamp: String?): String {
    // Null, empty or blank input gives an empty string instead of a time.
    if (timestamp.isNullOrBlank()) return ""
    return try {
        // Bersihkan string timestamp (buang karakter extra jika ada)
        var cleanTime = if (timestamp.contains(" ") && !timestamp.contains("T")) {
            // A date and time separated by a space become separated by T, so the single pattern
            // below fits both forms.
            timestamp.replace(" ", "T")
        } else timestamp

        // A trailing "+hh:mm" or "-hh:mm" offset gives the zone the time is read in; without one
        // (or with Z) it is UTC. Fractions, Z and a "+" offset are dropped; parse ignores the
        // text left after the seconds, such as a "-" offset.
        val offset = ZONE_OFFSET.find(cleanTime)?.value
        cleanTime = cleanTime.substringBefore(".").substringBefore("Z").substringBefore("+")

        // Pisah Tanggal dan Jam dari Server (Server UTC)
        val utcFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        // With no offset, "…T10:30:00" is read as 10:30 UTC; with "+07:00" the zone is GMT+07:00,
        // so the same clock reading means 03:30 UTC.
        utcFormat.timeZone = TimeZone.getTimeZone(if (offset != null) "GMT$offset" else "UTC")
        // A null parse result returns an empty string directly and does not reach the manual
        // fallback.
        val date = utcFormat.parse(cleanTime) ?: return ""

        // Format ke Jam Lokal Indonesia (Asia/Jakarta)
        val localFormat = SimpleDateFormat("HH:mm", Locale("id", "ID"))
        localFormat.timeZone = TimeZone.getTimeZone("Asia/Jakarta") // Memaksa ke Zona Waktu Indonesia
        // Jakarta is UTC+7, so 10:30 UTC prints as "17:30", and an input carrying "+07:00" prints
        // its own clock time unchanged.
        localFormat.format(date)
    } catch (_: Exception) {
        // Fallback: Potong manual jika parsing formal gagal, minimal dapet HH:mm
        try {
            // Takes the five characters after the first T, giving "10:30" from "…T10:30:00"; input
            // without a T gives an empty string, and a part shorter than five characters throws
            // and also ends as an empty string.
            timestamp.split("T").getOrNull(1)?.substring(0, 5) ?: ""
        } catch (_: Exception) { "" }
    }
}

/** Path relatif dari server ("uploads/…") diawali base URL API. */
internal fun fullUrl(url: String): String = if (url.startsWith("http")) url else RetrofitClient.getBaseUrl() + url

/**
 * Pesan satu percakapan, terbaru di posisi 0 (daftar dibalik). Pesan dengan senderId sama dengan
 * currentUserId memakai baris "sent", yang lain "received"; nama pengirim hanya tampil di grup.
 * Pesan terhapus selalu tampil sebagai teks "pesan dihapus".
 */
class ChatAdapter(
    private val currentUserId: String,
    private val isGroup: Boolean,
    private val onMessageLongClick: (Message) -> Unit,
    private val onReplyClick: (Message) -> Unit
) : ListAdapter<Message, RecyclerView.ViewHolder>(DIFF) {

    /**
     * The one player shared by every voice row, null while nothing is loaded; only togglePlayback
     * creates it and only releasePlayer clears it.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Id of the message the player belongs to; audio binds compare it with their own message to
     * choose the pause or play icon, so a recycled row shows the right state.
     */
    private var playingMessageId: String? = null
    /**
     * Button of the row that started playback, kept so releasePlayer can set it back to the play
     * icon when another message starts or playback ends.
     */
    private var playingButton: ImageView? = null

    override fun getItemViewType(position: Int): Int {
        val message = getItem(position)
        // Deleted messages always use the text layout whatever their type, so bindBody can show
        // the deleted notice; unknown types fall back to text too.
        val kind = if (message.isDeleted) TEXT else when (message.messageType) {
            "image", "video" -> IMAGE
            "voice", "audio" -> AUDIO
            "document", "doc" -> DOC
            "location" -> LOCATION
            else -> TEXT
        }
        // The kind is doubled, then 0 is added for sent or 1 for received: a received voice note
        // is 2*2+1 = 5 and a sent location is 4*2 = 8.
        return kind * 2 + if (message.senderId == currentUserId) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each view type from getItemViewType has its own holder; the else branch takes 9, a
        // received location.
        return when (viewType) {
            TEXT * 2 -> TextSentViewHolder(ItemMessageSentBinding.inflate(inflater, parent, false))
            TEXT * 2 + 1 -> TextReceivedViewHolder(ItemMessageReceivedBinding.inflate(inflater, parent, false))
            IMAGE * 2 -> ImageSentViewHolder(ItemMessageImageSentBinding.inflate(inflater, parent, false))
            IMAGE * 2 + 1 -> ImageReceivedViewHolder(ItemMessageImageReceivedBinding.inflate(inflater, parent, false))
            AUDIO * 2 -> AudioSentViewHolder(ItemMessageAudioSentBinding.inflate(inflater, parent, false))
            AUDIO * 2 + 1 -> AudioReceivedViewHolder(ItemMessageAudioReceivedBinding.inflate(inflater, parent, false))
            DOC * 2 -> DocSentViewHolder(ItemMessageDocSentBinding.inflate(inflater, parent, false))
            DOC * 2 + 1 -> DocReceivedViewHolder(ItemMessageDocReceivedBinding.inflate(inflater, parent, false))
            LOCATION * 2 -> LocationSentViewHolder(ItemMessageLocationSentBinding.inflate(inflater, parent, false))
            else -> LocationReceivedViewHolder(ItemMessageLocationReceivedBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = getItem(position)
        // Every holder created above has a branch here, and the adapter itself is passed so each
        // bind can reach the callbacks, the group flag and the player state.
        when (holder) {
            is TextSentViewHolder -> holder.bind(message, this)
            is TextReceivedViewHolder -> holder.bind(message, this)
            is ImageSentViewHolder -> holder.bind(message, this)
            is ImageReceivedViewHolder -> holder.bind(message, this)
            is AudioSentViewHolder -> holder.bind(message, this)
            is AudioReceivedViewHolder -> holder.bind(message, this)
            is DocSentViewHolder -> holder.bind(message, this)
            is DocReceivedViewHolder -> holder.bind(message, this)
            is LocationSentViewHolder -> holder.bind(message, this)
            is LocationReceivedViewHolder -> holder.bind(message, this)
        }
    }

    /** Satu pemutar untuk seluruh daftar: pesan suara lain menghentikan yang sedang diputar. */
    private fun togglePlayback(message: Message, button: ImageView, seekBar: SeekBar, tvDuration: TextView) {
        val player = mediaPlayer
        // A tap on the message that already owns the player only pauses or resumes it, with no
        // reload.
        if (player != null && playingMessageId == message.id) {
            if (player.isPlaying) {
                player.pause()
                button.setImageResource(R.drawable.ic_play_arrow)
            } else {
                player.start()
                button.setImageResource(R.drawable.ic_pause)
                // Resuming restarts the progress loop, because trackProgress stops rescheduling
                // itself once the player is paused.
                trackProgress(player, seekBar, tvDuration)
            }
            return
        }
        // For any other message the old player is released first, which also resets the previous
        // row's button to play.
        releasePlayer()
        playingMessageId = message.id
        playingButton = button
        mediaPlayer = MediaPlayer().apply {
            // The source is fileUrl, else content, made absolute by fullUrl when it does not start
            // with http.
            setDataSource(fullUrl(message.fileUrl ?: message.content ?: ""))
            setOnPreparedListener { mp ->
                seekBar.max = mp.duration
                tvDuration.text = formatDuration(mp.duration)
                mp.start()
                button.setImageResource(R.drawable.ic_pause)
                trackProgress(mp, seekBar, tvDuration)
            }
            setOnCompletionListener {
                // On finish the bar goes back to 0 and the player is released, so the next tap on
                // this row builds a new player.
                seekBar.progress = 0
                releasePlayer()
            }
            // The asynchronous prepare keeps the remote load off the main thread; playback starts
            // in the prepared listener.
            prepareAsync()
        }
    }

    private fun trackProgress(player: MediaPlayer, seekBar: SeekBar, tvDuration: TextView) {
        // Polls every 500 ms on the seek bar's handler, updating the bar and the elapsed time
        // label.
        seekBar.postDelayed({
            // The identity check runs first, so a released or replaced player ends the loop
            // without being queried; a pause ends it too.
            if (mediaPlayer === player && player.isPlaying) {
                seekBar.progress = player.currentPosition
                tvDuration.text = formatDuration(player.currentPosition)
                trackProgress(player, seekBar, tvDuration)
            }
        }, 500)
    }

    /**
     * Also callable from outside the adapter; with no player loaded it only clears the fields.
     */
    fun releasePlayer() {
        // The icon is reset before the fields are cleared, while the previous row's button is
        // still known.
        playingButton?.setImageResource(R.drawable.ic_play_arrow)
        mediaPlayer?.release()
        mediaPlayer = null
        playingMessageId = null
        playingButton = null
    }

    /**
     * Sent text or sticker row: body, reply quote, forwarded label, time and delivery ticks, with
     * a long-press listener built from the adapter's onMessageLongClick and this message.
     */
    class TextSentViewHolder(val binding: ItemMessageSentBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(message: Message, adapter: ChatAdapter) {
            bindBody(binding.tvMessage, binding.ivAttachment, message)
            bindReply(binding.layoutReply, binding.tvReplyName, binding.tvReplyPreview, message, adapter)
            // Visibility is set both ways on every bind, because the row may be recycled from a
            // forwarded message.
            binding.tvForwarded.visibility = if (message.isForwarded) View.VISIBLE else View.GONE
            binding.tvTime.text = formatTime(message.createdAt)
            bindStatus(binding.tvStatus, message.status)
            itemView.setOnLongClickListener(ChatMessageLongClickListener(adapter.onMessageLongClick, message, 9))
        }

        companion object {
            /**
             * Static entry taking the callback and the message; it returns true through longPress
             * to mark the long press as handled.
             */
            @JvmStatic
            fun onLongClick(onLongClick: (Message) -> Unit, message: Message, view: View): Boolean = longPress(onLongClick, message)
        }
    }

    /**
     * Received text row: the same as the sent one plus the sender name, without status ticks.
     */
    class TextReceivedViewHolder(val binding: ItemMessageReceivedBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(message: Message, adapter: ChatAdapter) {
            bindSender(binding.tvSenderName, message, adapter)
            bindBody(binding.tvMessage, binding.ivAttachment, message)
            bindReply(binding.layoutReply, binding.tvReplyName, binding.tvReplyPreview, message, adapter)
            binding.tvForwarded.visibility = if (message.isForwarded) View.VISIBLE else View.GONE
            binding.tvTime.text = formatTime(message.createdAt)
            itemView.setOnLongClickListener(ChatMessageLongClickListener(adapter.onMessageLongClick, message, 8))
        }

        companion object {
            /**
             * Same static long-press entry as the sent row.
             */
            @JvmStatic
            fun onLongClick(onLongClick: (Message) -> Unit, message: Message, view: View): Boolean = longPress(onLongClick, message)
        }
    }

    class ImageSentViewHolder(val binding: ItemMessageImageSentBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set on every bind so that the static onImageClick, given this holder, treats the current
         * message as video or image.
         */
        var isVideo = false

        fun bind(message: Message, adapter: ChatAdapter) {
            isVideo = message.messageType == "video"
            // The same absolute URL loaded into the thumbnail goes to the click listener for full
            // viewing.
            val url = bindImage(binding.ivImage, message)
            binding.ivImage.setOnClickListener(ChatAdapterClickListener(url, 4, this))
            binding.tvTime.text = formatTime(message.createdAt)
            bindStatus(binding.tvStatus, message.status)
            val longClick = ChatMessageLongClickListener(adapter.onMessageLongClick, message, 5)
            itemView.setOnLongClickListener(longClick)
            // The image gets the long press too, because a clickable child takes the touch and the
            // row's own listener would not fire.
            binding.ivImage.setOnLongClickListener(longClick)
        }

        companion object {
            /**
             * Opens url as a video or an image, depending on the holder's isVideo at the moment of
             * the click.
             */
            @JvmStatic
            fun onImageClick(url: String, holder: ImageSentViewHolder, view: View) = openMedia(url, holder.isVideo, view)

            @JvmStatic
            fun onLongClick(onLongClick: (Message) -> Unit, message: Message, view: View): Boolean = longPress(onLongClick, message)
        }
    }

    /**
     * Received image or video row: the same as the sent one plus the sender name, without ticks.
     */
    class ImageReceivedViewHolder(val binding: ItemMessageImageReceivedBinding) : RecyclerView.ViewHolder(binding.root) {
        var isVideo = false

        fun bind(message: Message, adapter: ChatAdapter) {
            isVideo = message.messageType == "video"
            bindSender(binding.tvSenderName, message, adapter)
            val url = bindImage(binding.ivImage, message)
            binding.ivImage.setOnClickListener(ChatAdapterClickListener(url, 3, this))
            binding.tvTime.text = formatTime(message.createdAt)
            val longClick = ChatMessageLongClickListener(adapter.onMessageLongClick, message, 4)
            itemView.setOnLongClickListener(longClick)
            binding.ivImage.setOnLongClickListener(longClick)
        }

        companion object {
            @JvmStatic
            fun onImageClick(url: String, holder: ImageReceivedViewHolder, view: View) = openMedia(url, holder.isVideo, view)

            @JvmStatic
            fun onLongClick(onLongClick: (Message) -> Unit, message: Message, view: View): Boolean = longPress(onLongClick, message)
        }
    }

    /**
     * Sent voice note row: its play button, seek bar and duration label drive the adapter's shared
     * player.
     */
    class AudioSentViewHolder(val binding: ItemMessageAudioSentBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(message: Message, adapter: ChatAdapter) {
            bindReply(binding.layoutReply, binding.tvReplyName, binding.tvReplyPreview, message, adapter)
            binding.tvForwarded.visibility = if (message.isForwarded) View.VISIBLE else View.GONE
            // The icon follows playingMessageId, so a row rebound while its message plays shows
            // pause.
            binding.btnPlayPause.setImageResource(if (adapter.playingMessageId == message.id) R.drawable.ic_pause else R.drawable.ic_play_arrow)
            binding.btnPlayPause.setOnClickListener(DispatchClickListener(adapter, message, this, 1))
            binding.tvTime.text = formatTime(message.createdAt)
            bindStatus(binding.tvStatus, message.status)
            itemView.setOnLongClickListener(ChatMessageLongClickListener(adapter.onMessageLongClick, message, 1))
        }

        companion object {
            /**
             * Passes this row's button, seek bar and label, so progress is drawn on the row that
             * was tapped.
             */
            fun onPlayClick(adapter: ChatAdapter, message: Message, holder: AudioSentViewHolder, view: View?) {
                adapter.togglePlayback(message, holder.binding.btnPlayPause, holder.binding.seekBarAudio, holder.binding.tvAudioDuration)
            }

            @JvmStatic
            fun onLongClick(onLongClick: (Message) -> Unit, message: Message, view: View): Boolean = longPress(onLongClick, message)
        }
    }

    /**
     * Received voice note row: the same playback wiring as the sent one plus the sender name.
     */
    class AudioReceivedViewHolder(val binding: ItemMessageAudioReceivedBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(message: Message, adapter: ChatAdapter) {
            bindSender(binding.tvSenderName, message, adapter)
            bindReply(binding.layoutReply, binding.tvReplyName, binding.tvReplyPreview, message, adapter)
            binding.tvForwarded.visibility = if (message.isForwarded) View.VISIBLE else View.GONE
            binding.btnPlayPause.setImageResource(if (adapter.playingMessageId == message.id) R.drawable.ic_pause else R.drawable.ic_play_arrow)
            binding.btnPlayPause.setOnClickListener(DispatchClickListener(adapter, message, this, 0))
            binding.tvTime.text = formatTime(message.createdAt)
            itemView.setOnLongClickListener(ChatMessageLongClickListener(adapter.onMessageLongClick, message, 0))
        }

        companion object {
            fun onPlayClick(adapter: ChatAdapter, message: Message, holder: AudioReceivedViewHolder, view: View?) {
                adapter.togglePlayback(message, holder.binding.btnPlayPause, holder.binding.seekBarAudio, holder.binding.tvAudioDuration)
            }

            @JvmStatic
            fun onLongClick(onLongClick: (Message) -> Unit, message: Message, view: View): Boolean = longPress(onLongClick, message)
        }
    }

    /**
     * Sent document row; a tap anywhere on the row opens the file.
     */
    class DocSentViewHolder(val binding: ItemMessageDocSentBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(message: Message, adapter: ChatAdapter) {
            // Null or blank content shows the fallback label "Dokumen".
            binding.tvMessage.text = message.content?.takeIf { it.isNotBlank() } ?: "Dokumen"
            itemView.setOnClickListener(ChatActionClickListener(message, adapter, this, Ref.ObjectRef<LottieAnimationView>(), 2))
            binding.tvTime.text = formatTime(message.createdAt)
            bindStatus(binding.tvStatus, message.status)
            itemView.setOnLongClickListener(ChatMessageLongClickListener(adapter.onMessageLongClick, message, 3))
        }

        companion object {
            /**
             * Opens the message's file URL with ACTION_VIEW, using the row's context.
             */
            fun onDocumentClick(message: Message, adapter: ChatAdapter, holder: DocSentViewHolder, loading: Ref.ObjectRef<LottieAnimationView>, view: View?) =
                openDocument(message, holder.itemView)

            @JvmStatic
            fun onLongClick(onLongClick: (Message) -> Unit, message: Message, view: View): Boolean = longPress(onLongClick, message)
        }
    }

    /**
     * Received document row with the sender name and no ticks.
     */
    class DocReceivedViewHolder(val binding: ItemMessageDocReceivedBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(message: Message, adapter: ChatAdapter) {
            bindSender(binding.tvSenderName, message, adapter)
            binding.tvMessage.text = message.content?.takeIf { it.isNotBlank() } ?: "Dokumen"
            itemView.setOnClickListener(ChatActionClickListener(message, adapter, this, Ref.ObjectRef<LottieAnimationView>(), 1))
            binding.tvTime.text = formatTime(message.createdAt)
            itemView.setOnLongClickListener(ChatMessageLongClickListener(adapter.onMessageLongClick, message, 2))
        }

        companion object {
            fun onDocumentClick(message: Message, adapter: ChatAdapter, holder: DocReceivedViewHolder, loading: Ref.ObjectRef<LottieAnimationView>, view: View?) =
                openDocument(message, holder.itemView)

            @JvmStatic
            fun onLongClick(onLongClick: (Message) -> Unit, message: Message, view: View): Boolean = longPress(onLongClick, message)
        }
    }

    /**
     * Sent location row: the bubble shows the coordinates when the link has ?q= and opens them in
     * a map app on tap.
     */
    class LocationSentViewHolder(val binding: ItemMessageLocationSentBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(message: Message, adapter: ChatAdapter) {
            val url = bindLocation(binding.tvLocationUrl, message)
            binding.locationBubble.setOnClickListener(ChatAdapterClickListener(url, 6, this))
            binding.tvTime.text = formatTime(message.createdAt)
            bindStatus(binding.tvStatus, message.status)
            val longClick = ChatMessageLongClickListener(adapter.onMessageLongClick, message, 7)
            itemView.setOnLongClickListener(longClick)
            binding.locationBubble.setOnLongClickListener(longClick)
        }

        companion object {
            /**
             * Turns the stored link into a geo: URI when it can and starts a viewer for it.
             */
            @JvmStatic
            fun onLocationClick(url: String, holder: LocationSentViewHolder, view: View) = openLocation(url, view)

            @JvmStatic
            fun onLongClick(onLongClick: (Message) -> Unit, message: Message, view: View): Boolean = longPress(onLongClick, message)
        }
    }

    /**
     * Received location row: the same as the sent one plus the sender name, without ticks.
     */
    class LocationReceivedViewHolder(val binding: ItemMessageLocationReceivedBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(message: Message, adapter: ChatAdapter) {
            bindSender(binding.tvSenderName, message, adapter)
            val url = bindLocation(binding.tvLocationUrl, message)
            binding.locationBubble.setOnClickListener(ChatAdapterClickListener(url, 5, this))
            binding.tvTime.text = formatTime(message.createdAt)
            val longClick = ChatMessageLongClickListener(adapter.onMessageLongClick, message, 6)
            itemView.setOnLongClickListener(longClick)
            binding.locationBubble.setOnLongClickListener(longClick)
        }

        companion object {
            @JvmStatic
            fun onLocationClick(url: String, holder: LocationReceivedViewHolder, view: View) = openLocation(url, view)

            @JvmStatic
            fun onLongClick(onLongClick: (Message) -> Unit, message: Message, view: View): Boolean = longPress(onLongClick, message)
        }
    }

    companion object {
        /**
         * Kinds run from 0 to 4; each is doubled in the view type, which leaves the low bit for
         * sent or received.
         */
        private const val TEXT = 0
        private const val IMAGE = 1
        private const val AUDIO = 2
        private const val DOC = 3
        private const val LOCATION = 4

        /**
         * Rows match by message id, and a row is rebound when Message's equals finds any
         * difference.
         */
        private val DIFF = object : DiffUtil.ItemCallback<Message>() {
            override fun areItemsTheSame(oldItem: Message, newItem: Message) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Message, newItem: Message) = oldItem == newItem
        }

        /** Klik pada kutipan balasan sebuah pesan. */
        fun onReplyClick(onReplyClick: (Message) -> Unit, message: Message, view: View) {
            // Passes the message that holds the quote, not the quoted message, to the callback.
            onReplyClick(message)
        }

        /**
         * Runs the callback, then returns true to mark the long press as handled, so no click
         * follows it.
         */
        private fun longPress(onLongClick: (Message) -> Unit, message: Message): Boolean {
            onLongClick(message)
            return true
        }

        /**
         * Minutes, then zero-padded seconds: 125000 ms is "2:05" and 3600000 ms prints "60:00".
         */
        private fun formatDuration(ms: Int): String = "%d:%02d".format(ms / 60000, ms / 1000 % 60)

        private fun bindSender(tvSenderName: TextView, message: Message, adapter: ChatAdapter) {
            // Names show only in group chats; a missing sender leaves the label empty.
            tvSenderName.visibility = if (adapter.isGroup) View.VISIBLE else View.GONE
            tvSenderName.text = message.sender?.fullName ?: ""
        }

        /** Teks biasa, stiker ("sticker:<nama drawable>") atau keterangan pesan terhapus. */
        private fun bindBody(tvMessage: TextView, ivAttachment: ImageView, message: Message) {
            val context = tvMessage.context
            val content = message.content ?: ""
            // "sticker:smile" looks up a drawable named smile in this package; a deleted message
            // never resolves a sticker.
            val stickerId = if (!message.isDeleted && content.startsWith("sticker:")) {
                context.resources.getIdentifier(content.removePrefix("sticker:"), "drawable", context.packageName)
            } else 0
            // Zero means no such drawable exists, so the raw "sticker:…" text is shown instead.
            if (stickerId != 0) {
                ivAttachment.setImageResource(stickerId)
                ivAttachment.visibility = View.VISIBLE
                tvMessage.visibility = View.GONE
            } else {
                ivAttachment.visibility = View.GONE
                tvMessage.visibility = View.VISIBLE
                tvMessage.text = if (message.isDeleted) context.getString(R.string.message_deleted) else content
                // The typeface goes back to normal on every text bind, because a recycled row may
                // still be italic from a deleted message.
                tvMessage.setTypeface(null, if (message.isDeleted) Typeface.ITALIC else Typeface.NORMAL)
            }
        }

        private fun bindReply(layoutReply: View, tvReplyName: TextView, tvReplyPreview: TextView, message: Message, adapter: ChatAdapter) {
            // A deleted message shows no quote even if it had one.
            if (message.replyPreview.isNullOrBlank() || message.isDeleted) {
                layoutReply.visibility = View.GONE
                return
            }
            layoutReply.visibility = View.VISIBLE
            tvReplyName.text = message.replySenderName ?: ""
            tvReplyPreview.text = message.replyPreview
            layoutReply.setOnClickListener(ChatAdapterClickListener(adapter.onReplyClick, 2, message))
        }

        /** Centang status: sending 🕓, sent ✓, delivered ✓✓ abu-abu, read ✓✓ biru. */
        private fun bindStatus(tvStatus: TextView, status: String) {
            // Any other status string shows no mark.
            tvStatus.text = when (status) {
                "sending" -> "🕓"
                "sent" -> "✓"
                "delivered", "read" -> "✓✓"
                else -> ""
            }
            // Read uses a fixed blue; delivered and every other status, including sending and
            // sent, use color resources.
            tvStatus.setTextColor(
                when (status) {
                    "read" -> Color.parseColor("#34B7F1")
                    "delivered" -> ContextCompat.getColor(tvStatus.context, R.color.color_delivered)
                    else -> ContextCompat.getColor(tvStatus.context, R.color.color_sent)
                }
            )
        }

        private fun bindImage(ivImage: ImageView, message: Message): String {
            // fileUrl takes priority over content; either one is made absolute before Glide loads
            // it, cropped to fill the view.
            val url = fullUrl(message.fileUrl ?: message.content ?: "")
            Glide.with(ivImage).load(url).centerCrop().into(ivImage)
            return url
        }

        private fun bindLocation(tvLocationUrl: TextView, message: Message): String {
            // A blank fileUrl falls back to content; unlike images, this URL does not go through
            // fullUrl.
            val url = message.fileUrl?.takeIf { it.isNotBlank() } ?: message.content ?: ""
            // "…?q=-6.2,106.8" shows "📍 -6.2,106.8"; a link without ?q= is shown as it is.
            tvLocationUrl.text = extractCoords(url)?.let { "📍 $it" } ?: url
            return url
        }

        /** Gambar dibuka layar penuh; video diserahkan ke pemutar di perangkat. */
        private fun openMedia(url: String, isVideo: Boolean, view: View) {
            val context = view.context
            if (isVideo) {
                context.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*"))
                return
            }
            // Images open in a fullscreen black dialog, and a tap on the picture dismisses it.
            val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            val photoView = ImageView(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.FIT_CENTER
                setBackgroundColor(Color.BLACK)
                setOnClickListener { dialog.dismiss() }
            }
            // The image is fitted to the screen without cropping.
            Glide.with(context).load(url).into(photoView)
            dialog.setContentView(photoView)
            dialog.show()
        }

        private fun openDocument(message: Message, itemView: View) {
            // Uses the same URL choice as images: fileUrl, else content, made absolute.
            val url = fullUrl(message.fileUrl ?: message.content ?: "")
            // The device chooses the viewer for the URL; nothing is downloaded here.
            itemView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }

        /** Koordinat "lat,lng" dari URL peta dibuka sebagai geo: agar aplikasi peta mana pun bisa menerimanya. */
        private fun openLocation(url: String, view: View) {
            val coords = extractCoords(url)
            // "-6.2,106.8" becomes "geo:-6.2,106.8?q=-6.2,106.8"; without coordinates the original
            // link is opened.
            val uri = if (coords != null) Uri.parse("geo:$coords?q=$coords") else Uri.parse(url)
            view.context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }
}
