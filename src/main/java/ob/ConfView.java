package ob;

import android.content.Context;
import android.os.Bundle;

/**
 * The conference screen as its presenter drives it: setting the conference up, the fragments it
 * shows, results and closing.
 */
public interface ConfView {

    String getTrackFrom();

    Context getContext();

    String getTag();

    void onCreateConf(Bundle savedInstanceState);

    boolean initConf(Bundle savedInstanceState);

    void subscribeEvents();

    void onClose();

    void onResult(int requestCode, int resultCode, int state);

    void showControlFragment();

    void showHostFragment();

    void showCallFragment();

    void showToast(int resId, int length);
}
