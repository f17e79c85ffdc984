package unnamed;

import androidx.databinding.BaseObservable;

/**
 * The find-contacts empty view's observable state: count 0 = contacts permission granted, 1 =
 * denied after the guide, 2 = missing and the guide not shown. setState tells the binding that
 * reads it that the given field changed.
 */
public class ProgressHolder extends BaseObservable {
    public int count;

    public void setState(int field) {
        notifyPropertyChanged(field);
    }
}
