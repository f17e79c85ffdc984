/*
 * Kotlin top-level property support for a lazily created notification manager.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.PropertyReference1Impl;

public abstract class NotificationDelegates {
   /**
    * Reflective reference to the notificationManager property, kept for Kotlin's delegate
    * machinery.
    */
   public static final KProperty[] properties;
   public static final Lazy notificationManager;

   static {
      PropertyReference1Impl property = new PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinPackage(NotificationDelegates.class, "rxdownload4-notification_release"), "notificationManager", "getNotificationManager()Landroid/app/NotificationManager;");
      kotlin.jvm.internal.Reflection.property1(property);
      properties = new KProperty[]{property};
      Initializers factory = Initializers.NOTIFICATION_MANAGER;
      // The manager is built by the given initializer on first access, not at class load.
      notificationManager = LazyKt.lazy(factory);
   }
}
