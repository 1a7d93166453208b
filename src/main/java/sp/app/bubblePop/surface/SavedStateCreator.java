/*
 * Parcel reading is delegated to the SavedState(Parcel) constructor, and newArray allocates arrays
 * of that exact type.
 */
package sp.app.bubblePop.surface;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a BubblePopViewThread.SavedState from its Parcel.
 */
final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new BubblePopViewThread.SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BubblePopViewThread.SavedState[i];
    }
}
