/*
 * Forwards the edits of one TextView to an observer as TextChangeEvent objects, one for each
 * onTextChanged call carrying the view, text, start and counts. Forwarding stops once the disposed
 * flag is set, and detach removes the watcher from the view. The before and after callbacks are
 * left empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TextChangeListener extends DisposableListener implements TextWatcher {
	public final TextView view;
	public final Observer observer;

	public TextChangeListener(TextView textView, Observer observer) {
		super(1);
		this.view = textView;
		this.observer = observer;
	}

	@Override // android.text.TextWatcher
	public final void afterTextChanged(Editable editable) {
	}

	@Override // unnamed.DisposableListener
	public final void detach() {
		this.view.removeTextChangedListener(this);
	}

	@Override // android.text.TextWatcher
	public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
	}

	@Override // android.text.TextWatcher
	public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		// Once the AtomicBoolean disposed flag is set, edits that still arrive before detach has
		// run are dropped rather than delivered.
		if (((AtomicBoolean) this.disposed).get()) {
			return;
		}
		this.observer.onNext(new TextChangeEvent(this.view, charSequence, start, before, count));
	}
}
