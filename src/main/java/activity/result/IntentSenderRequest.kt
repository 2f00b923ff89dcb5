package activity.result

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

/**
 * Request for an [IntentSender] action.
 * @param intentSender the intent sender to launch.
 * @param fillInIntent optional intent passed along with the IntentSender.
 * @param flagsMask intent flags in [fillInIntent] to change
 * @param flagsValues desired values for any bits set in [flagsMask]
 */
class IntentSenderRequest(
    intentSender: IntentSender,
    fillInIntent: Intent?,
    flagsMask: Int,
    flagsValues: Int
) : Parcelable {

    /**
     * IntentSender to be launched.
     */
    val intentSender: IntentSender

    /**
     * Intent passed along with [intentSender].
     */
    val fillInIntent: Intent?

    /**
     * Intent flags in [fillInIntent] to change.
     */
    val flagsMask: Int

    /**
     * Values for any flags in [flagsMask].
     */
    val flagsValues: Int

    /**
     * Values are stored unchanged. flagsValues only matters for bits that are also set in
     * flagsMask.
     */
    init {
        this.intentSender = intentSender
        this.fillInIntent = fillInIntent
        this.flagsMask = flagsMask
        this.flagsValues = flagsValues
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields are written in a fixed order: sender, fill-in intent, mask, values. A reader must
        // read them back in the same order. writeParcelable also accepts a null fillInIntent.
        dest.writeParcelable(intentSender, flags)
        dest.writeParcelable(fillInIntent, flags)
        dest.writeInt(flagsMask)
        dest.writeInt(flagsValues)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntentSenderRequest> = object : Parcelable.Creator<IntentSenderRequest> {
            override fun createFromParcel(parcel: Parcel) = IntentSenderRequest(
                parcel.readParcelable(IntentSender::class.java.classLoader)!!,
                parcel.readParcelable(Intent::class.java.classLoader),
                parcel.readInt(),
                parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<IntentSenderRequest>(size)
        }
    }
}
