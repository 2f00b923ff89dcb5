package com.renlezo.messenger.ui.chat

import java.text.SimpleDateFormat
import java.util.Locale

// Helper untuk Mengekstrak Koordinat
fun extractCoords(text: String): String? {
    return try {
        // Takes the text after the first "?q=" up to the next "&"; for "maps?q=-6.2,106.8&z=15"
        // this gives "-6.2,106.8". Text without "?q=" gives null.
        val index = text.indexOf("?q=")
        if (index != -1) {
            val raw = text.substring(index + 3)
            raw.substringBefore("&") // "latitude,longitude"
        } else null
    } catch (e: Exception) { null }
}

// Fungsi Konversi UTC ke Jam Lokal Indonesia (WIB)
fun formatTime(timestamp: String?): String {
    if (timestamp.isNullOrBlank()) return ""
    return try {
        // Bersihkan string timestamp (buang karakter extra jika ada)
        var cleanTime = if (timestamp.contains(" ") && !timestamp.contains("T")) {
            timestamp.replace(" ", "T")
        } else timestamp

        // Fractions, Z and a "+" offset are dropped and the rest is read as UTC. A "-" offset is
        // kept, which makes parsing fail and sends it to the fallback.
        cleanTime = cleanTime.substringBefore(".").substringBefore("Z").substringBefore("+")

        // Pisah Tanggal dan Jam dari Server (Server UTC)
        val utcFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        utcFormat.timeZone = java.util.TimeZone.getTimeZone("UTC")
        val date = utcFormat.parse(cleanTime) ?: return ""

        // Format ke Jam Lokal Indonesia (Asia/Jakarta)
        val localFormat = SimpleDateFormat("HH:mm", Locale("id", "ID"))
        // The output is always in Asia/Jakarta time; "2024-01-05T07:30:00Z" shows as "14:30",
        // whatever the device zone.
        localFormat.timeZone = java.util.TimeZone.getTimeZone("Asia/Jakarta") // Memaksa ke Zona Waktu Indonesia
        localFormat.format(date)
    } catch (_: Exception) {
        // Fallback: Potong manual jika parsing formal gagal, minimal dapet HH:mm
        try {
            // The fallback returns the raw time after "T" with no zone shift; input without "T",
            // or too short a time part, gives an empty string.
            timestamp.split("T").getOrNull(1)?.substring(0, 5) ?: ""
        } catch (_: Exception) { "" }
    }
}
