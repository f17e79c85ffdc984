/*
 * Identifies the languages of a text in a Callable, records timing and outcome to a metrics sink,
 * and returns the engine's raw result list. On success it records the identified entries with
 * NO_ERROR. A runtime failure records UNKNOWN_ERROR with no payload and is rethrown.
 */
package unnamed;

import android.os.SystemClock;

import com.google.mlkit.nl.languageid.IdentifiedLanguage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

public final class LanguageIdTask implements Callable {
    public final MetricsSink metrics;
    public final LanguageIdEngine identifier;
    public final String text;
    public final boolean reportEnabled;

    public LanguageIdTask(
            MetricsSink metrics, LanguageIdEngine identifier, String text, boolean reportEnabled
    ) {
        this.metrics = metrics;
        this.identifier = identifier;
        this.text = text;
        this.reportEnabled = reportEnabled;
    }

    public final Object call() throws LanguageIdException {
        MetricsSink metrics = this.metrics;
        LanguageIdEngine identifier = this.identifier;
        String text = this.text;
        boolean reportEnabled = this.reportEnabled;
        // Taken before the try, so failures report their elapsed time too.
        long startMillis = SystemClock.elapsedRealtime();

        try {
            // Only the first 200 characters are identified; a null text fails here and is recorded
            // as an unknown error.
            text = text.substring(0, Math.min(text.length(), 200));
            ArrayList<IdentifiedLanguage> identificationResults = identifier.identify(text);
            Object[] languages = new Object[4];

            int size = 0;
            for (IdentifiedLanguage identificationResult : identificationResults) {
                LanguageEntryBuilder builder = new LanguageEntryBuilder(19);
                builder.tag = (identificationResult).a;
                builder.confidence = (identificationResult).b;
                LanguageEntry language = new LanguageEntry(builder);
                int minCapacity = size + 1;
                int arrayLength = languages.length;

                if (arrayLength < minCapacity) {
                    // Grows by half plus one; e.g. a full array of 4 becomes 7, then 11.
                    int newLength = arrayLength + (arrayLength >> 1) + 1;
                    if (newLength < minCapacity) {
                        newLength = Integer.highestOneBit(size);
                        newLength = newLength + newLength;
                    }

                    // A negative length means int overflow, so the length is capped at
                    // Integer.MAX_VALUE.
                    if (newLength < 0) {
                        newLength = Integer.MAX_VALUE;
                    }

                    languages = Arrays.copyOf(languages, newLength);
                }

                languages[size] = language;
                size++;
            }

            ResultPayload languageIdentify = new ResultPayload(16);
            languageIdentify.items = ArrayHelper.trim(size, languages);
            metrics.record(
                    startMillis, reportEnabled, new ContentHolder(languageIdentify), ErrorCode.NO_ERROR
            );

            // Returns the engine's list, not the converted entries.
            return identificationResults;
        } catch (RuntimeException exception) {
            metrics.record(startMillis, reportEnabled, null, ErrorCode.UNKNOWN_ERROR);
            throw exception;
        }
    }
}
