package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/**
 * The lazy list's scope a list's content lambda fills (compose foundation's LazyListScope, not in
 * the build): count rows, each with a key and a content type by index, drawn by itemContent
 * (scope, index, composer, changed).
 */
public interface LazyListBuilder {
    void items(int count, Function1 key, Function1 contentType, Function4 itemContent);
}
