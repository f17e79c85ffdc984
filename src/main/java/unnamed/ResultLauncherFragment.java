package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class ResultLauncherFragment extends Fragment {
   public ListenerReleaser callbackHolder;
   public ResultLauncher activityResultLauncher;

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      ResultLauncher launcher = this.registerForActivityResult(new ResultContracts(3), new ResultCallback(this, 4));
      this.activityResultLauncher = launcher;
   }

   @Override
   public final void onDestroy() {
      ResultLauncher launcher = this.activityResultLauncher;
      if (launcher == null) {
         LateinitChecks.throwUninitialized("activityResultLauncher");
         throw null;
      }

      launcher.unregister();
      super.onDestroy();
   }
}
