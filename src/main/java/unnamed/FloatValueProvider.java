/*
 * Wraps one float, passes it to a target's zzc conversion on request, and always reports a size of
 * 0.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzhl;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzhv;

public final class FloatValueProvider implements NumberSupplier {
   public final float value;

   public FloatValueProvider(float value) {
      this.value = value;
   }

   @Override
   public final zzhv toValue(zzhl target) {
      return target.zzc(this.value);
   }

   @Override
   public final long getSize() {
      return 0L;
   }
}
