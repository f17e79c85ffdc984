/*
 * Declares an empty abstract base for Android services, adding no members.
 */
package unnamed;

import android.app.Service;

public abstract class BaseService extends Service
{
}
