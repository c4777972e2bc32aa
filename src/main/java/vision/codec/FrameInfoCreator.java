package vision.codec;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FrameInfoCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new FrameInfo[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields are read until the parcel position reaches v.
        int v = SafeParcelReader.validateObjectHeader(parcel);
        // Any id missing from the parcel leaves its value at 0.
        int i = 0;
        long j = 0;
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        while (parcel.dataPosition() < v) {
            int o = SafeParcelReader.readHeader(parcel);
            // Ids match FrameInfo.writeToParcel: 1 to 4 are ints and 5 is the long timestamp. Any
            // other id falls to the default branch.
            switch (SafeParcelReader.getFieldId(o)) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, o);
                    break;
                case 2:
                    i2 = SafeParcelReader.readInt(parcel, o);
                    break;
                case 3:
                    i3 = SafeParcelReader.readInt(parcel, o);
                    break;
                case 4:
                    i4 = SafeParcelReader.readInt(parcel, o);
                    break;
                case 5:
                    j = SafeParcelReader.readLong(parcel, o);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, o);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, v);
        // Locals map to constructor arguments in id order: i is format, i2 width, i3 height, i4
        // stride, j timestamp.
        return new FrameInfo(i, i2, i3, i4, j);
    }
}
