/*
 * Rebuilds FrameInfo objects from a parcel by reading id-tagged fields in any order within one
 * validated object header, then passing them to the FrameInfo constructor.
 */
package vision.codec;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FrameInfoCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        // Part of the Parcelable.Creator contract; for example, newArray(3) returns a FrameInfo
        // array of length 3 with null slots.
        return new FrameInfo[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields are read until the parcel position reaches end.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Any field absent from the parcel stays 0. A parcel holding only id 2 yields a frame with
        // its width set and every other value zero.
        int format = 0;
        long timestampUs = 0;
        int width = 0;
        int height = 0;
        int stride = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    format = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    width = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    height = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    stride = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    timestampUs = SafeParcelReader.readLong(parcel, header);
                    break;
                // Unknown ids are skipped by their encoded length, so extra fields do not stop the
                // read.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading stopped anywhere other than the header's end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new FrameInfo(format, width, height, stride, timestampUs);
    }
}
