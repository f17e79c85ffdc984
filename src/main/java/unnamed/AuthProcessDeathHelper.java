package unnamed;

import androidx.fragment.app.FragmentActivity;

public final class AuthProcessDeathHelper {

    public static final AuthProcessDeathHelper INSTANCE = new AuthProcessDeathHelper();

    public final ProcessDeathPrefs prefsHelper;

    public AuthProcessDeathHelper() {
        ProcessDeathPrefs prefsHelper = ProcessDeathPrefs.INSTANCE;
        // Creates the shared Response2 instance on first use.
        if (Response2.instance == null) {
            Response2 streamFacDiv = new Response2(15, false);
            streamFacDiv.enabled = false;
            Response2.instance = streamFacDiv;
        }
        this.prefsHelper = prefsHelper;
    }

    /**
     * Clears the stored auth state from shared preferences.
     *
     * @param activity the activity whose shared preferences are cleared
     */
    public final void clearProcessDeathState(FragmentActivity activity) {
        ProcessDeathPrefs prefsHelper = this.prefsHelper;
        prefsHelper.getClass();
        ProcessDeathPrefs.clear(activity.getSharedPreferences("com.google.firebase.auth.internal.ProcessDeathHelper", 0));
        prefsHelper.savedAt = 0;
    }
}
