/*
 * Handles a confirm-dialog button click by wrapping the dialog in an Observable and passing it
 * through a ConfirmFunction whose ConfirmMessageHandler carries the message given to the
 * constructor.
 */
package com.zenrimex.cyvabex.ui.login;

import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction;

import unnamed.ConfirmDialogFragment;
import unnamed.ConfirmFunction;
import unnamed.ConfirmMessageHandler;
import io.reactivex.Observable;

public final class PhoneLoginNavFragment$onOneTimeCodeLoginClick$7$1 extends ConfirmDialogButtonClickFunction {

	public final String confirmMessage;

	public PhoneLoginNavFragment$onOneTimeCodeLoginClick$7$1(String confirmMessage) {
		this.confirmMessage = confirmMessage;
	}

	@Override
	public final Observable apply(ConfirmDialogFragment dialog) {
		// The dialog is emitted once, so the flatMap runs the handler a single time per click.
		Observable source = Observable.just(dialog);
		ConfirmMessageHandler handler = new ConfirmMessageHandler(confirmMessage, 28);
		return source.flatMap(new ConfirmFunction(handler, 1));
	}
}
