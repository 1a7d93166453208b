package sp.app.bubblePop.surface;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Goes through the package-private byte constructor because the Parcel constructor is private.
 */
final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new BubblePopViewThread$SavedState(parcel, (byte)0);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BubblePopViewThread$SavedState[i];
    }
}
