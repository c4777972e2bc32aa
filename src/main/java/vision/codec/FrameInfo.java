/*
 * Describes one image frame as a safe-parcelable value holding format, width, height, stride and a
 * timestamp. FrameInfoCreator reads it back field by field.
 */
package vision.codec;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class FrameInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FrameInfo> CREATOR = new FrameInfoCreator();
    private final int format;
    private final int height;
    private final int stride;
    private final long timestampUs;
    private final int width;

    public FrameInfo(int format, int width, int height, int stride, long timestampUs) {
        this.format = format;
        this.width = width;
        this.height = height;
        this.stride = stride;
        this.timestampUs = timestampUs;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Ids 1 to 5 must match the cases in FrameInfoCreator.createFromParcel. The timestamp is
        // the only long, at id 5, and the header start lets finishObjectHeader record the total
        // size.
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.format);
        SafeParcelWriter.writeInt(parcel, 2, this.width);
        SafeParcelWriter.writeInt(parcel, 3, this.height);
        SafeParcelWriter.writeInt(parcel, 4, this.stride);
        SafeParcelWriter.writeLong(parcel, 5, this.timestampUs);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
