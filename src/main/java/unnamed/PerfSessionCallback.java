/*
 * Single-method callback that receives a Firebase Performance PerfSession.
 */
package unnamed;

import com.google.firebase.perf.session.PerfSession;

public interface PerfSessionCallback {

  void onPerfSession(PerfSession session);
}
