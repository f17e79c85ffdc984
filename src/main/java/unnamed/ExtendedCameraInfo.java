/*
 * Widens the CameraX CameraInfo contract with further camera queries and with listener and
 * executor-bound callback registration. It also adds getImplementation, typed to return an
 * ExtendedCameraInfo.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Range;

import androidx.camera.core.CameraInfo;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public interface ExtendedCameraInfo extends CameraInfo {

    void C(qn0 config);

    boolean E();

    List G(Range range);

    boolean H();

    vda N();

    vn2 W();

    List X();

    Set b();

    Set b0();

    boolean c0();

    boolean e();

    String f();

    Rect g();

    ExtendedCameraInfo getImplementation();

    void h(se9 listener);

    boolean l(ylb target, mz3 request);

    Object q();

    void s(Executor executor, c98 callback);

    kf8 t();

    List x(int index);

    Set z();
}
