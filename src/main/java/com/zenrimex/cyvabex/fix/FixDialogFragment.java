package com.zenrimex.cyvabex.fix;

import com.trello.rxlifecycle3.components.support.RxAppCompatDialogFragment;

/**
 * Base of the app's dialog fragments: an AppCompat dialog fragment whose lifecycle is published
 * as FragmentEvents, for bindUntilEvent.
 */
public abstract class FixDialogFragment extends RxAppCompatDialogFragment {
}
