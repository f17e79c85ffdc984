package unnamed;

import android.os.Looper;

/**
 * Holds a {@link FragmentLoader} together with a {@link Looper}.
 */
public final class MainLooperHolder {
  /** The default instance, bound to the main looper. */
  public static final MainLooperHolder DEFAULT = new MainLooperHolder(new FragmentLoader(11), Looper.getMainLooper());

  public final FragmentLoader clock;
  public final Looper looper;

  public MainLooperHolder(FragmentLoader clock, Looper looper) {
    this.clock = clock;
    this.looper = looper;
  }

}
