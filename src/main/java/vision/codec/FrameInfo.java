package vision.codec;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelWriter;
import safeparcel.ParcelableBase;

/**
 * Parcel ids are 1 format, 2 width, 3 height, 4 stride and 5 timestampUs. FrameInfoCreator reads
 * these same ids back.
 */
public final class FrameInfo extends ParcelableBase {
    public static final Parcelable.Creator<FrameInfo> CREATOR = new FrameInfoCreator();
    private final int format;
    private final int height;
    private final int stride;
    private final long timestampUs;
    private final int width;

    /**
     * Argument order is format, width, height, stride, timestampUs, matching parcel ids 1 to 5.
     */
    public FrameInfo(int i, int i2, int i3, int i4, long j) {
        this.format = i;
        this.width = i2;
        this.height = i3;
        this.stride = i4;
        this.timestampUs = j;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, this.format);
        ParcelWriter.writeInt(parcel, 2, this.width);
        ParcelWriter.writeInt(parcel, 3, this.height);
        ParcelWriter.writeInt(parcel, 4, this.stride);
        ParcelWriter.writeLong(parcel, 5, this.timestampUs);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
