/*
 * Models a three-part version that is compared, hashed and printed by its major, minor and patch
 * fields, taken in that order. Instances come from the public constructor, from a Parcel filled by
 * writeToParcel, or from a Bundle holding the three keys below.
 */
package app.version;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.util.Util;

public final class Version implements Comparable<Version>, Parcelable {

    /**
     * Android uses CREATOR to rebuild a Version from a Parcel through the package-private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<Version> CREATOR =
        new Parcelable.Creator<Version>() {
            @Override
            public Version createFromParcel(Parcel in) {
                return new Version(in);
            }

            @Override
            public Version[] newArray(int size) {
                return new Version[size];
            }
        };

    public final int major;
    public final int minor;
    public final int patch;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    /**
     * Bundle keys come from Util.intToStringMaxRadix of fixed indices 0, 1 and 2. Whatever fills the
     * bundle must use the same three keys.
     */
    private static final String MAJOR_KEY = Util.intToStringMaxRadix(0);
    private static final String MINOR_KEY = Util.intToStringMaxRadix(1);
    private static final String PATCH_KEY = Util.intToStringMaxRadix(2);

    /**
     * Absent keys read as 0, so an empty Bundle yields 0.0.0.
     */
    public static Version fromBundle(Bundle bundle) {
        return new Version(bundle.getInt(MAJOR_KEY, 0), bundle.getInt(MINOR_KEY, 0), bundle.getInt(PATCH_KEY, 0));
    }
    
    /**
     * Decides on the first differing part and returns that difference, not just its sign: 1.2.3
     * against 1.4.0 gives 2 - 4 = -2, while equal versions give 0.
     */
    public int compareVersion(Version other) {
        int cmp = this.major - other.major;
        if (cmp == 0) {
            cmp = this.minor - other.minor;
            if (cmp == 0) {
                return this.patch - other.patch;
            }
        }

        return cmp;
    }

    @Override
    public int compareTo(Version other) {
        return this.compareVersion(other);
    }

    /**
     * Reads the three ints in the order writeToParcel wrote them; swapping either side mixes up
     * the parts.
     */
    Version(Parcel in) {
        major = in.readInt();
        minor = in.readInt();
        patch = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || o.getClass() != Version.class) {
            return false;
        }

        Version version = (Version)o;

        return (this.major != version.major) ? false : ((this.minor != version.minor) ? false : (this.patch == version.patch));
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal versions hash alike; for example, 1.2.3
        // gives (1*31+2)*31+3 = 1026.
        return (this.major * 31 + this.minor) * 31 + this.patch;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + patch;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(major);
        dest.writeInt(minor);
        dest.writeInt(patch);
    }
}
