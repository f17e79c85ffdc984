package unnamed

import android.content.Context
import android.provider.Settings

/** The system's "High contrast text" accessibility setting (Settings.Secure high_text_contrast_enabled) is on. */
val Context.isHighContrastText: Boolean
    get() = Settings.Secure.getInt(contentResolver, "high_text_contrast_enabled", 0) == 1
