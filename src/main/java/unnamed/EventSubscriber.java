/*
 * Runtime-visible marker for event handler methods: thread mode, sticky delivery and priority,
 * defaulting to POSTING, false and 0.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.ThreadMode;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventSubscriber {
   ThreadMode threadMode() default ThreadMode.POSTING;

   boolean sticky() default false;

   int priority() default 0;
}
