/*
 * Reads one animatable property object from Lottie JSON into a list of keyframes. A string value
 * is treated as an expression: it only produces a warning and an empty list. Inside the object
 * only the "k" key is parsed, and every other key is skipped. After parsing, linkKeyframes gives
 * each keyframe the next one's start frame as its end, and also its start value when the end value
 * is missing.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public abstract class KeyframeParser {

  public static final MultiTypeHolder2 NAME_KEY = MultiTypeHolder2.jsonStringOptions("k");

  public static ArrayList parseKeyframes(
      JsonReader reader, LottieComposition composition, float scale, ValueDecoder valueDecoder)
      throws IOException {
    ArrayList keyframes = new ArrayList<>();

    if (reader.peek() == JsonToken.STRING) {
      composition.addWarning("Lottie doesn't support expressions.");
      return keyframes;
    }

    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(NAME_KEY)) {
        case 0:
          // An array whose first element is a number is one static value, so "k":[0,0] yields one
          // keyframe parsed with false. An array of objects is parsed one keyframe per element
          // with true, so "k":[{…},{…}] yields two.
          if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            if (reader.peek() == JsonToken.NUMBER) {
              // For properties in which the static value is an array of numbers.
              keyframes.add(InterpolatorParser.parseKeyframeValue(reader, composition, scale, valueDecoder, false));
            } else {
              while (reader.hasNext()) {
                keyframes.add(InterpolatorParser.parseKeyframeValue(reader, composition, scale, valueDecoder, true));
              }
            }
            reader.endArray();
          } else {
            // A bare value such as "k":5 also yields a single static keyframe.
            keyframes.add(InterpolatorParser.parseKeyframeValue(reader, composition, scale, valueDecoder, false));
          }
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();

    linkKeyframes(keyframes);
    return keyframes;
  }

  public static void linkKeyframes(ArrayList keyframes) {
    // Now that all of the keyframes are parsed, we need to link them so the end frame of
    // one keyframe is the start frame of the next keyframe.
    int size = keyframes.size();
    for (int i = 0; i < size - 1; i++) {
      Keyframe2 keyframe = (Keyframe2) keyframes.get(i);
      Keyframe2 nextKeyframe = (Keyframe2) keyframes.get(i + 1);
      keyframe.endFrame = nextKeyframe.startFrame;

      // Only a missing end value is filled; an explicit end value is kept. For a PathKeyframe, the
      // path is rebuilt once the end value is known.
      if (keyframe.endValue == null && nextKeyframe.startValue != null) {
        keyframe.endValue = nextKeyframe.startValue;
        if (keyframe instanceof PathKeyframe) {
          ((PathKeyframe) keyframe).createPath();
        }
      }
    }
    Keyframe2 lastKeyframe = (Keyframe2) keyframes.get(size - 1);
    // An incomplete final keyframe is removed only when it is not the sole entry, so a lone static
    // keyframe survives. With two keyframes and a last one lacking a value, the result has one
    // keyframe.
    if ((lastKeyframe.startValue == null || lastKeyframe.endValue == null) && keyframes.size() > 1) {
      keyframes.remove(lastKeyframe);
    }
  }
}
