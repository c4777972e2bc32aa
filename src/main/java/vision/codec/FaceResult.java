/*
 * Carries one detected face as a safe-parcelable value: bounding box, head angles, scores,
 * landmarks and point groups, all fixed at construction. writeToParcel writes each field under a
 * numbered id inside one object header, so the reading side matches values by id rather than by
 * position.
 */
package vision.codec;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class FaceResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FaceResult> CREATOR = new FaceResultCreator();
    public final float bottom;
    public final float confidence;
    public final float eyeOpen;
    public final int index;
    public final Landmark[] landmarks;
    public final float left;
    public final float pitch;
    public final float right;
    public final float roll;
    public final int rotation;
    public final float score;
    public final float smile;
    public final PointsResult[] subResults;
    public final float top;
    public final float yaw;

    /**
     * Argument order differs from the parcel ids. yaw is the ninth argument but is written as id
     * 14, and score, the last argument, is id 15, so callers must follow this signature rather
     * than the id order.
     */
    public FaceResult(int i, int i2, float f, float f2, float f3, float f4, float f5, float f6, float f7, Landmark[] landmarkArr, float f8, float f9, float f10, PointsResult[] pointsResultArr, float f11) {
        this.index = i;
        this.rotation = i2;
        this.confidence = f;
        this.left = f2;
        this.top = f3;
        this.right = f4;
        this.bottom = f5;
        this.roll = f6;
        this.yaw = f7;
        this.landmarks = landmarkArr;
        this.pitch = f8;
        this.smile = f9;
        this.eyeOpen = f10;
        this.subResults = pointsResultArr;
        this.score = f11;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The header start is kept so finishObjectHeader can fill in the object's total length
        // after every field has been written.
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.index);
        SafeParcelWriter.writeInt(parcel, 2, this.rotation);
        SafeParcelWriter.writeFloat(parcel, 3, this.confidence);
        SafeParcelWriter.writeFloat(parcel, 4, this.left);
        SafeParcelWriter.writeFloat(parcel, 5, this.top);
        SafeParcelWriter.writeFloat(parcel, 6, this.right);
        SafeParcelWriter.writeFloat(parcel, 7, this.bottom);
        SafeParcelWriter.writeFloat(parcel, 8, this.roll);
        // With false as the last argument, a null array is left out of the parcel rather than
        // written as null. The flags are passed on to each element.
        SafeParcelWriter.writeTypedArray(parcel, 9, this.landmarks, i, false);
        SafeParcelWriter.writeFloat(parcel, 10, this.pitch);
        SafeParcelWriter.writeFloat(parcel, 11, this.smile);
        SafeParcelWriter.writeFloat(parcel, 12, this.eyeOpen);
        SafeParcelWriter.writeTypedArray(parcel, 13, this.subResults, i, false);
        SafeParcelWriter.writeFloat(parcel, 14, this.yaw);
        SafeParcelWriter.writeFloat(parcel, 15, this.score);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
