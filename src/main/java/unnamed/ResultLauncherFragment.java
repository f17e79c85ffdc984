/*
 * Hosts an activity-result launcher inside a fragment and forwards each result to an emitter while
 * one is set.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

public final class ResultLauncherFragment extends Fragment {
   public ListenerReleaser callbackHolder;
   public ActivityResultLauncher activityResultLauncher;
   /** Where the launched activity's result goes; ListenerReleaser (kind 11) clears it on release. */
   public io.reactivex.Emitter emitter;

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Registering here, in onCreate, meets the AndroidX rule that result launchers be registered
      // before the fragment is started.
      ActivityResultLauncher launcher = this.registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), result -> {
         if (emitter != null) {
            emitter.onNext(result);
         }
      });
      this.activityResultLauncher = launcher;
   }

   @Override
   public final void onDestroy() {
      ActivityResultLauncher launcher = this.activityResultLauncher;
      // A null launcher means onCreate never ran, which raises the Kotlin uninitialized-property
      // error instead of unregistering.
      if (launcher == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("activityResultLauncher");
         throw null;
      }

      launcher.unregister();
      super.onDestroy();
   }
}
