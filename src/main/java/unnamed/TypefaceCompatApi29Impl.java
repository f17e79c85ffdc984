/*
 * Builds Typeface objects from font files with the Font, FontFamily and CustomFallbackBuilder
 * classes of API 29. Files come either from content URIs, opened through a ContentResolver in
 * createFontFamily, or from app resources, and each loaded Font carries its weight, slant and
 * collection index. getBestFontFromFamily scores the fonts with styleDistance and picks the family
 * member nearest the requested style, whose style then becomes the typeface style. Every create
 * method logs the failure and returns null when nothing loads or an exception escapes.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.IOException;
import java.util.List;

public final class TypefaceCompatApi29Impl extends TypefaceCompatBaseImpl {

   public static Font getBestFontFromFamily(FontFamily family, int style) {
      // Bit 1 of style (bold) asks for weight 700, otherwise 400; bit 2 (italic) asks for slant 1,
      // otherwise upright 0.
      FontStyle desiredStyle = new FontStyle((style & 1) != 0 ? 700 : 400, (style & 2) != 0 ? 1 :0);

      // The search starts from the first font, so the family must hold at least one; a tie keeps
      // the earlier font because only a strictly lower score replaces it.
      Font bestFont = family.getFont(0);
      int bestScore = styleDistance(desiredStyle, bestFont.getStyle());

      for(int font = 1; font < family.getSize(); ++font) {
         Font candidate = family.getFont(font);
         int score = styleDistance(desiredStyle, candidate.getStyle());

         // For example, for style 3 (700 italic) a 400 upright font scores 3 + 2 = 5, a 700
         // upright one scores 0 + 2 = 2 and a 400 italic one scores 3 + 0 = 3, so the 700 upright
         // font wins.
         if (score < bestScore) {
            bestFont = candidate;
            bestScore = score;
         }
      }
      return bestFont;
   }

   public static FontFamily createFontFamily(FontFileInfo[] fonts, ContentResolver resolver) {
      // FontFamily.Builder needs a font in its constructor, so the first loaded font creates it
      // and later ones are added; it stays null when the array is empty or every file fails.
      FontFamily.Builder familyBuilder = null;
      for (FontFileInfo fontInfo : fonts) {
         try {
            // A file that cannot be opened throws FileNotFoundException, an IOException, which is
            // logged and skipped below.
            ParcelFileDescriptor fd = resolver.openFileDescriptor(fontInfo.uri, "r", null);

            if (fd == null) {
               if (fd == null) {
                  continue;
               }
            } else {
               try {
                  Font.Builder fontBuilder = new Font.Builder(fd)
                      .setWeight(fontInfo.weight)
                      .setSlant(fontInfo.italic ? 1 : 0)
                      .setTtcIndex(fontInfo.ttcIndex);
                  Font font = fontBuilder.build();
                  if (familyBuilder == null) {
                     familyBuilder = new FontFamily.Builder(font);
                  } else {
                     // Adding a font whose weight and slant match one already in the family makes
                     // addFont throw IllegalArgumentException, which the rethrow below carries out
                     // of this method.
                     familyBuilder.addFont(font);
                  }
               } catch (Throwable e) {
                  // The descriptor is closed before rethrowing, with any close error attached as
                  // suppressed. An IOException then lands in the outer catch and skips this file,
                  // while any other exception leaves the method for the create methods to catch.
                  try {
                     fd.close();
                  } catch (Throwable closeError) {
                     e.addSuppressed(closeError);
                  }
                  throw e;
               }
            }

            // The descriptor is closed once its font has been built.
            fd.close();
         } catch (IOException iOException) {
            Log.w("TypefaceCompatApi29Impl", "Font load failed", iOException);
         }
      }

      if (familyBuilder == null) {
         return null;
      }
      return familyBuilder.build();
   }

   public static int styleDistance(FontStyle from, FontStyle to) {
      // Each full 100 of weight difference costs 1 (integer division) and a slant mismatch costs
      // 2; for example, 700 italic against 400 upright is 3 + 2 = 5, while 450 against 400 costs
      // 0.
      return Math.abs(from.getWeight() - to.getWeight()) / 100 + (from.getSlant() == to.getSlant() ? 0 : 2);
   }

   @Override
   public final Typeface createFromFontFamilyFilesResourceEntry(Context context, FontFamilySpec family, Resources resources, int style) {
      try {
         FontFamily.Builder familyBuilder = null;
         for (FontFileSpec entry : family.entries) {
            try {
               // Fonts here come from resource ids and also carry the entry's variation settings.
               Font font = new Font.Builder(resources, entry.resourceId)
                  .setWeight(entry.weight)
                  .setSlant(entry.italic ? 1 : 0)
                  .setTtcIndex(entry.ttcIndex)
                  .setFontVariationSettings(entry.variationSettings)
                  .build();
               if (familyBuilder == null) {
                  familyBuilder = new FontFamily.Builder(font);
               } else {
                  familyBuilder.addFont(font);
               }
            } catch (IOException iOException) {
               // A font that fails to load is left out of the family.
            }
         }

         if (familyBuilder == null) {
            return null;
         }

         FontFamily fontFamily = familyBuilder.build();
         // The typeface style is the style of the closest font, not the raw style bits.
         return new Typeface.CustomFallbackBuilder(fontFamily).setStyle(getBestFontFromFamily(fontFamily, style).getStyle()).build();
      } catch (Exception e) {
         Log.w("TypefaceCompatApi29Impl", "Font load failed", e);
         return null;
      }
   }

   @Override
   public final Typeface createFromFontInfo(Context context, FontFileInfo[] families, int style) {
      ContentResolver resolver = context.getContentResolver();
      try {
         FontFamily fontFamily = createFontFamily(families, resolver);
         if (fontFamily == null) {
            return null;
         }

         return new Typeface.CustomFallbackBuilder(fontFamily)
             .setStyle(getBestFontFromFamily(fontFamily, style).getStyle())
             .build();
      } catch (Exception exception) {
         Log.w("TypefaceCompatApi29Impl", "Font load failed", exception);
         return null;
      }
   }

   @Override
   public final Typeface createFromFontInfoWithFallback(int style, Context context, List families) {
      ContentResolver resolver = context.getContentResolver();
      try {
         // The first array is the main family; an empty list makes get(0) throw, which is caught
         // below and returns null.
         FontFamily mainFamily = createFontFamily((FontFileInfo[]) families.get(0), resolver);
         if (mainFamily == null) {
            return null;
         }

         Typeface.CustomFallbackBuilder builder = new Typeface.CustomFallbackBuilder(mainFamily);
         // Later arrays become fallbacks in list order, and any that load nothing are left out
         // instead of failing the whole typeface.
         for (int i = 1; i < families.size(); ++i) {
            FontFamily sub = createFontFamily((FontFileInfo[]) families.get(i), resolver);
            if (sub != null) {
               builder.addCustomFallback(sub);
            }
         }
         // The style is matched against the main family only.
         return builder.setStyle(getBestFontFromFamily(mainFamily, style).getStyle()).build();
      } catch (Exception exception) {
         Log.w("TypefaceCompatApi29Impl", "Font load failed", exception);
         return null;
      }
   }

   @Override
   public final Typeface createFromResourcesFontFile(Context context, Resources resources, int id, String path, int style) {
      try {
         // The single font's own style becomes the typeface style.
         Font font = new Font.Builder(resources, id).build();
         FontFamily.Builder fontFamilyBuilder = new FontFamily.Builder(font);
         FontFamily fontFamily = fontFamilyBuilder.build();
         return new Typeface.CustomFallbackBuilder(fontFamily).setStyle(font.getStyle()).build();
      } catch (Exception exception) {
         Log.w("TypefaceCompatApi29Impl", "Font load failed", exception);
         return null;
      }
   }
}
