/*
 * Supplier singleton that builds one FeatureFlags object at construction and hands out whatever
 * its holder stores.
 */
package unnamed;

public final class FeatureFlagsSupplier implements InstanceSupplier {
   public static final FeatureFlagsSupplier INSTANCE = new FeatureFlagsSupplier();
   public final InstanceHolder holder;

   public FeatureFlagsSupplier() {
      FeatureFlags flags = new FeatureFlags();
      holder = new InstanceHolder(flags);
   }

   @Override
   public final Object get() {
      // Each call reads the holder's instance and casts it; no new FeatureFlags is made here.
      return (FeatureFlags) this.holder.instance;
   }
}
