package unnamed;

import android.os.Bundle;

/** What a fragment started for a result hands back: its result code and data. */
public final class FragmentResult {
    public final int resultCode;
    public final Bundle data;

    public FragmentResult(int resultCode, Bundle data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Bundle getData() {
        return data;
    }
}
