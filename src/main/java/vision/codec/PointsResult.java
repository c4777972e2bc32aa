/*
 * Holds a group of points plus an integer count as a safe-parcelable value. The count is stored as
 * given and is not taken from the array's length.
 */
package vision.codec;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class PointsResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<PointsResult> CREATOR = new PointsResultCreator();
    public final int count;
    public final PointF[] points;

    public PointsResult(PointF[] pointFArr, int i) {
        this.points = pointFArr;
        this.count = i;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        // The ids start at 2: the points array is id 2 and the count id 3. A null array is left
        // out because the last argument is false.
        SafeParcelWriter.writeTypedArray(parcel, 2, this.points, i, false);
        SafeParcelWriter.writeInt(parcel, 3, this.count);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
