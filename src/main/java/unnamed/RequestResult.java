/*
 * Immutable result holding a response session, its request, callbacks and a status code that may
 * be null. Getters return the session, the code and the callbacks; the request is readable only as
 * a field.
 */
package unnamed;

public final class RequestResult extends BaseResult {
	public final ResponseBody2 session;
	public final RequestInfo request;
	public final ResultCallback4 callbacks;
	public final Integer statusCode;

	public RequestResult(ResponseBody2 session, RequestInfo request, ResultCallback4 callbacks,
			Integer statusCode) {
		this.session = session;
		this.request = request;
		this.callbacks = callbacks;
		this.statusCode = statusCode;
	}

	@Override
	public final ResponseSource getSession() {
		return session;
	}

	@Override
	public final Integer getCode() {
		return statusCode;
	}

	@Override
	public final ResultCallback4 getCallback() {
		return callbacks;
	}
}
