/*
 * Turns a bitmap into a stylised copy. applyFilter reads every pixel into a row-major int array,
 * runs one of five per-pixel effects chosen by the mode, and wraps the new array in a fresh
 * ARGB_8888 bitmap. scaleDown is a separate step that shrinks the longest side to at most 256
 * pixels, which limits how many pixels applyFilter must process when called on its result. The
 * effects share the helpers below: two luminance formulas, smoothStep, quantize, a clamped
 * neighbour lookup and packRgb, which clamps channels and forces full alpha.
 */
package unnamed;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import android.graphics.Bitmap;

public abstract class BitmapFilters {
  /**
   * Divides 0..255 luminance into 0..1 for the thermal polynomial and multiplies each channel's
   * polynomial result back to 0..255.
   */
  private static final float THERMAL_SCALE = 255f;
  /**
   * Multiplies each comic channel's difference from the pixel's luminance, so 2.3 more than
   * doubles colour separation.
   */
  private static final float COMIC_CONTRAST = 2.3f;
  /**
   * Together with COMIC_HIGHLIGHT, bounds the smoothStep remap of each channel: inputs at or below
   * 0.06 become 0 and inputs at or above 0.82 become 1.
   */
  private static final float COMIC_SHADOW = 0.06f;
  private static final float COMIC_HIGHLIGHT = 0.82f;
  /**
   * Divisor for the rotated coordinates, so each halftone cell spans about 9.8 pixels.
   */
  private static final float COMIC_HALFTONE_SCALE = 9.8f;
  private static final float COMIC_DOT_SIZE = 0.15f;
  /**
   * Dot radius for a black pixel. It is just above the cell corner distance, sqrt(0.5) ≈ 0.707, so
   * black pixels are never masked anywhere in the cell.
   */
  private static final float COMIC_PAPER_HIGHLIGHT = 0.712f;
  /**
   * Contrast around 0.5, applied after the chroma boost and before quantize.
   */
  private static final float COMIC_SATURATION = 1.45f;
  
  /**
   * Sobel magnitudes up to 0.55 leave a pixel untouched, and those from 1.1 up turn it fully
   * black.
   */
  private static final float COMIC_EDGE_START = 0.55f;
  private static final float COMIC_EDGE_END = 1.1f;
  
  /**
   * quantize maps 0..1 onto k/11 for k = 0..11, which gives 12 levels per channel.
   */
  private static final float COMIC_POSTER_STEPS = 11f;
  private static final double HALFTONE_ANGLE_RADIANS = 2.1560399532318115;
  /**
   * Computed once, so the comic loop needs no trigonometry per pixel.
   */
  public static final float COS_ANGLE = (float) Math.cos(HALFTONE_ANGLE_RADIANS);
  public static final float SIN_ANGLE = (float) Math.sin(HALFTONE_ANGLE_RADIANS);
  
  /**
   * Needs a bitmap of at least 1x1; the result always has the same size and an opaque alpha, and
   * the input alpha is dropped.
   */
  public static Bitmap applyFilter(Bitmap bitmap, EffectBitmapKey mode) {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    final int size = width * height;
    int[] pixels = new int[size];
    // Stride equals width, so pixel (x, y) is at index y * width + x, the layout the comic loop
    // and sampleLuminance rely on.
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    
    int[] resultPixels;
    switch (mode) {
      case NOIR: {
        resultPixels = new int[size];
        for (int i = 0; i < size; i++) {
          float luminance = luminance(pixels[i]) / 255f;
          // Contrast 2.125 around mid-grey, then 0.06 darker. Luminance 128 gives 0.502 → 0.444 →
          // 113.
          luminance = (luminance - 0.5f) * 2.125f + 0.5f + -0.06f;
          int value = RangesKt.coerceIn(MathKt.roundToInt(luminance * 255f), 0, 255);
          resultPixels[i] = packRgb(value, value, value);
        }
        break;
      }
      case MONOCHROME: {
        resultPixels = new int[size];
        for (int i = 0; i < size; i++) {
          int value = RangesKt.coerceIn(luminance(pixels[i]), 0, 255);
          resultPixels[i] = packRgb(value, value, value);
        }
        break;
      }
      case THERMAL: {
        resultPixels = new int[size];
        for (int i = 0; i < size; i++) {
          // The clamp keeps the fifth-degree polynomial inside the 0..1 range it is evaluated on.
          float intensity = RangesKt.coerceIn(luminance(pixels[i]) / THERMAL_SCALE, 0f, 1f);
          // heat, hotter, zone and hottest are intensity to the powers 2, 3, 4 and 5. At intensity
          // 0 the channels are about 35, 23 and 27.
          float heat = intensity * intensity;
          float hotter = heat * intensity;
          float zone = heat * heat;
          float hottest = zone * intensity;
          
          // Polynomial approximation of a thermal color map
          resultPixels[i] = packRgb(
              MathKt.roundToInt((0.13572139f + 4.6153927f * intensity - 42.660324f * heat + 132.13109f * hotter - 152.9424f * zone + 59.28638f * hottest) * THERMAL_SCALE),
              MathKt.roundToInt((0.09140261f + 2.1941884f * intensity + 4.8429666f * heat - 14.185034f * hotter + 4.2772985f * zone + 2.829566f * hottest) * THERMAL_SCALE),
              MathKt.roundToInt((0.1066733f + 12.641946f * intensity - 60.582047f * heat + 110.36277f * hotter - 89.90311f * zone + 27.34825f * hottest) * THERMAL_SCALE)
          );
        }
        break;
      }
      case X_RAY: {
        resultPixels = new int[size];
        for (int i = 0; i < size; i++) {
          // Inverted luminance tinted blue: value 100 gives red 72, green 90, blue 100.
          int value = 255 - luminance(pixels[i]);
          resultPixels[i] = packRgb(MathKt.roundToInt(value * 0.72f), MathKt.roundToInt(value * 0.9f), value);
        }
        break;
      }
      case COMIC_BOOK: {
        resultPixels = new int[size];
        
        for (int y = 0; y < height; y++) {
          for (int x = 0; x < width; x++) {
            int index = y * width + x;
            int pixel = pixels[index];
            // Remaps each channel before anything else, so shadows crush to 0 and highlights to 1.
            float inputRed = smoothStep(COMIC_SHADOW, COMIC_HIGHLIGHT, ((pixel >> 16) & 0xff) / 255f);
            float inputGreen = smoothStep(COMIC_SHADOW, COMIC_HIGHLIGHT, ((pixel >> 8) & 0xff) / 255f);
            float inputBlue = smoothStep(COMIC_SHADOW, COMIC_HIGHLIGHT, (pixel & 0xff) / 255f);
            
            // Uses the remapped channels; the halftone below uses relativeLuminance of the raw
            // pixel instead.
            float pixelLuminance = inputRed * 0.2126f + inputGreen * 0.7152f + inputBlue * 0.0722f;
            // Boosts chroma, then contrast, then posterises. A grey channel equal to its luminance
            // of 0.5 stays 0.5, and 0.5 quantizes to 6/11 ≈ 0.545.
            float outputRed = quantize(((inputRed - pixelLuminance) * COMIC_CONTRAST + pixelLuminance - 0.5f) * COMIC_SATURATION + 0.5f);
            float outputGreen = quantize(((inputGreen - pixelLuminance) * COMIC_CONTRAST + pixelLuminance - 0.5f) * COMIC_SATURATION + 0.5f);
            float outputBlue = quantize(((inputBlue - pixelLuminance) * COMIC_CONTRAST + pixelLuminance - 0.5f) * COMIC_SATURATION + 0.5f);

            // Sobel edge detection on the neighbouring luminance
            float topLeft = sampleLuminance(x, width, y, height, pixels, -1, -1);
            float top = sampleLuminance(x, width, y, height, pixels, 0, -1);
            float topRight = sampleLuminance(x, width, y, height, pixels, 1, -1);
            float left = sampleLuminance(x, width, y, height, pixels, -1, 0);
            float right = sampleLuminance(x, width, y, height, pixels, 1, 0);
            float bottomLeft = sampleLuminance(x, width, y, height, pixels, -1, 1);
            float bottom = sampleLuminance(x, width, y, height, pixels, 0, 1);
            float bottomRight = sampleLuminance(x, width, y, height, pixels, 1, 1);
            // Horizontal Sobel kernel: right column minus left column, with middle-row neighbours
            // weighted 2; edgeY does the same for bottom minus top.
            float edgeX = 2f * right + (-bottomLeft - 2f * left - topLeft + bottomRight) + topRight;
            float edgeY = -topLeft - 2f * top - topRight + bottomLeft + 2f * bottom + bottomRight;
            
            // 1 on flat areas and 0 on strong edges; the final multiply turns strong edges black.
            float edge = 1f - smoothStep(COMIC_EDGE_START, COMIC_EDGE_END, (float) Math.sqrt(edgeX * edgeX + edgeY * edgeY));
            float inputLuminance = relativeLuminance(pixel);
            // Halftone dots on a rotated grid, larger for darker pixels
            float rotatedX = (x * COS_ANGLE + y * SIN_ANGLE) / COMIC_HALFTONE_SCALE;
            float rotatedY = (-x * SIN_ANGLE + y * COS_ANGLE) / COMIC_HALFTONE_SCALE;
            // Offset from the centre of the current rotated cell; each component lies in [-0.5,
            // 0.5).
            float distanceX = rotatedX - (float) Math.floor(rotatedX) - 0.5f;
            float distanceY = rotatedY - (float) Math.floor(rotatedY) - 0.5f;
            float dotDistance = (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY);
            // Darker pixels get bigger dots: luminance 0.5 gives a radius of 0.356.
            float dotRadius = (1f - inputLuminance) * COMIC_PAPER_HIGHLIGHT;
            // 0 inside the dot, 1 beyond radius + 0.15, smooth in between.
            float halftoneMask = smoothStep(dotRadius, dotRadius + COMIC_DOT_SIZE, dotDistance);
            
            // Keeps the posterised colour inside the dot and blends it toward white outside, then
            // multiplies by edge.
            resultPixels[index] = packRgb(
              MathKt.roundToInt(edge * (outputRed + halftoneMask * (1f - outputRed)) * 255f),
              MathKt.roundToInt(edge * (outputGreen + halftoneMask * (1f - outputGreen)) * 255f),
              MathKt.roundToInt(edge * (outputBlue + halftoneMask * (1f - outputBlue)) * 255f)
           );
          }
        }
        break;
      }
      default:
        // Only the five modes above produce a bitmap; any other mode asserts and returns null.
        Assertions.assertFalse();
        return null;
    }
    
    return Bitmap.createBitmap(resultPixels, width, height, Bitmap.Config.ARGB_8888);
  }
  
  private static final int EFFECT_MAX_SIZE = 256;
  
  /**
   * Returns the same instance when the longest side is already at most 256. For example, 1024x512
   * gets scale 0.25 and becomes 256x128 with filtering.
   */
  public static Bitmap scaleDown(Bitmap bitmap) {
    int maxSize = Math.max(bitmap.getWidth(), bitmap.getHeight());
    if (maxSize <= EFFECT_MAX_SIZE) return bitmap;
    float scale = (float) EFFECT_MAX_SIZE / maxSize;
    int width = MathKt.roundToInt(bitmap.getWidth() * scale);
    // Keeps thin images valid: 3000x5 scales the height to 0.43, which rounds to 0 and becomes 1.
    if (width < 1) width = 1;
    int height = MathKt.roundToInt(bitmap.getHeight() * scale);
    if (height < 1) height = 1;
    return Bitmap.createScaledBitmap(bitmap, width, height, true);
  }
  
  /**
   * Integer weights sum to 256, so the shift divides exactly and the result stays in 0..255; white
   * gives 255.
   */
  public static int luminance(int pixel) {
    return (77 * ((pixel >> 16) & 0xff) + 150 * ((pixel >> 8) & 0xff) + 29 * (pixel & 0xff)) >> 8;
  }
  
  /**
   * Rec. 709 weights, returned in 0..1 rather than 0..255.
   */
  public static float relativeLuminance(int pixel) {
    return (((pixel >> 16) & 0xff) * 0.2126f + ((pixel >> 8) & 0xff) * 0.7152f + (pixel & 0xff) * 0.0722f) / 255f;
  }
  
  public static int packRgb(int red, int green, int blue) {
    // Clamps each channel to 0..255 before shifting, so overflowing polynomial or blend results
    // cannot spill into the neighbouring channel.
    return 0xff000000 | RangesKt.coerceIn(red, 0, 255) << 16 | RangesKt.coerceIn(green, 0, 255) << 8 | RangesKt.coerceIn(blue, 0, 255);
  }
  
  /**
   * Clamps first, so out-of-range inputs land on 0 or 1.
   */
  public static float quantize(float value) {
    return MathKt.roundToInt(RangesKt.coerceIn(value, 0f, 1f) * COMIC_POSTER_STEPS) / COMIC_POSTER_STEPS;
  }
  
  public static float smoothStep(float edge0, float edge1, float value) {
    // Hermite curve on the clamped position: a value halfway between the edges gives 0.5. edge0
    // must differ from edge1.
    float t = RangesKt.coerceIn((value - edge0) / (edge1 - edge0), 0f, 1f);
    return t * t * (3f - 2f * t);
  }
  
  public static final float sampleLuminance(int x, int width, int y, int height, int[] pixels, int xOffset, int yOffset) {
    // Out-of-image neighbours repeat the nearest border pixel, so the Sobel kernel needs no
    // special cases at edges.
    int sampleX = RangesKt.coerceIn(x + xOffset, 0, width - 1);
    int sampleY = RangesKt.coerceIn(y + yOffset, 0, height - 1);
    return relativeLuminance(pixels[sampleY * width + sampleX]);
  }
}
