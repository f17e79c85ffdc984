/*
 * Forwards one value into an ObjectDetectorOptions builder, with kind choosing the setter: 0 sets
 * the display-names locale, 1 the maximum result count, and any other kind the score threshold.
 */
package unnamed;

import com.google.mediapipe.tasks.vision.objectdetector.proto.ObjectDetectorOptionsProto;

import java.util.function.Consumer;

public final class ObjectDetectorOptionsSetter implements Consumer {
  public final int kind;
  public final ObjectDetectorOptionsProto.ObjectDetectorOptions.Builder builder;

  public ObjectDetectorOptionsSetter(ObjectDetectorOptionsProto.ObjectDetectorOptions.Builder builder, int i) {
    this.kind = i;
    this.builder = builder;
  }

  @Override // java.util.function.Consumer
  public final void accept(Object obj) {
    int kind = this.kind;
    ObjectDetectorOptionsProto.ObjectDetectorOptions.Builder builder = this.builder;
    // The value is cast to the type each setter needs, so a mismatched object throws
    // ClassCastException and a null Integer or Float throws NullPointerException on unboxing.
    switch (kind) {
      case 0:
        builder.setDisplayNamesLocale((String) obj);
        return;
      case 1:
        builder.setMaxResults(((Integer) obj).intValue());
        return;
      default:
        builder.setScoreThreshold(((Float) obj).floatValue());
        return;
    }
  }
}
