/*
 * Receives session lifecycle calls over Binder under the interface descriptor given to the
 * superclass and forwards them to a SessionEventListener. handleTransaction reads each call's
 * arguments from the incoming Parcel in a fixed order for its code and unwraps the session object.
 * It invokes the matching listener method only when the session is a CastDeviceSession and a
 * listener is set. Every handled code writes a no-exception header to the reply; code 1 adds the
 * wrapped listener and code 11 adds a fixed integer.
 */
package unnamed;

import android.os.Parcel;

public final class SessionManagerListenerStub extends BaseFlagsBase {
    /**
     * May be null, in which case handled calls are only acknowledged.
     */
    public final SessionEventListener listener;
    /**
     * Sessions of any other class, and null sessions, are acknowledged but not forwarded.
     */
    public final Class listenerClass;

    public SessionManagerListenerStub(SessionEventListener listener) {
        super("com.google.android.gms.cast.framework.ISessionManagerListener", 5);
        this.listener = listener;
        this.listenerClass = CastDeviceSession.class;
    }

    /**
     * Codes 1 to 11 return true after replying; any other code returns false with nothing written
     * to the reply.
     */
    @Override
    public final boolean handleTransaction(int code, Parcel parcel, Parcel reply) {
        SessionBase session;
        Class listenerClass = this.listenerClass;
        SessionEventListener listener = this.listener;
        switch (code) {
            case 1: {
                // The no-exception header is written before the binder, so the caller reads the
                // status first and then the wrapped listener.
                BinderObjectWrapper stubWrapper = new BinderObjectWrapper(listener);
                reply.writeNoException();
                ParcelCodec.writeStrongInterface(reply, stubWrapper);
                return true;
            }
            case 2: {
                WrappedObject nativeObj = BinderObjectWrapper.asInterface(parcel.readStrongBinder());
                // Arguments are read in the sender's order, the session binder first and any
                // scalar after it, before enforceNoDataAvail runs on the parcel.
                ParcelCodec.enforceNoDataAvail(parcel);
                session = (SessionBase) BinderObjectWrapper.unwrap(nativeObj);
                // isInstance is false for null, so this one test both guards the cast and skips
                // missing sessions.
                if (listenerClass.isInstance(session) && listener != null) {
                    listener.onSessionStarting((SessionBase) listenerClass.cast(session));
                }
                reply.writeNoException();
                return true;
            }
            case 3: {
                WrappedObject nativeObj = BinderObjectWrapper.asInterface(parcel.readStrongBinder());
                // readString may yield null, which is passed on unchanged.
                String mediaSessionId = parcel.readString();
                ParcelCodec.enforceNoDataAvail(parcel);
                session = (SessionBase) BinderObjectWrapper.unwrap(nativeObj);
                if (listenerClass.isInstance(session) && listener != null) {
                    listener.onSessionStarted((SessionBase) listenerClass.cast(session), mediaSessionId);
                }
                reply.writeNoException();
                return true;
            }
            case 4: {
                WrappedObject nativeObj = BinderObjectWrapper.asInterface(parcel.readStrongBinder());
                int errorCode = parcel.readInt();
                ParcelCodec.enforceNoDataAvail(parcel);
                session = (SessionBase) BinderObjectWrapper.unwrap(nativeObj);
                if (listenerClass.isInstance(session) && listener != null) {
                    listener.onSessionStartFailed((SessionBase) listenerClass.cast(session), errorCode);
                }
                reply.writeNoException();
                return true;
            }
            case 5: {
                WrappedObject nativeObj = BinderObjectWrapper.asInterface(parcel.readStrongBinder());
                ParcelCodec.enforceNoDataAvail(parcel);
                session = (SessionBase) BinderObjectWrapper.unwrap(nativeObj);
                if (listenerClass.isInstance(session) && listener != null) {
                    listener.onSessionEnding((SessionBase) listenerClass.cast(session));
                }
                reply.writeNoException();
                return true;
            }
            case 6: {
                WrappedObject nativeObj = BinderObjectWrapper.asInterface(parcel.readStrongBinder());
                // Codes 4, 6, 9 and 10 each pass one int after the session, which reaches the
                // listener as read.
                int sessionId = parcel.readInt();
                ParcelCodec.enforceNoDataAvail(parcel);
                session = (SessionBase) BinderObjectWrapper.unwrap(nativeObj);
                if (listenerClass.isInstance(session) && listener != null) {
                    listener.onSessionEnded((SessionBase) listenerClass.cast(session), sessionId);
                }
                reply.writeNoException();
                return true;
            }
            case 7: {
                WrappedObject nativeObj = BinderObjectWrapper.asInterface(parcel.readStrongBinder());
                // Code 7 passes a string after the session, like code 3.
                String sessionData = parcel.readString();
                ParcelCodec.enforceNoDataAvail(parcel);
                session = (SessionBase) BinderObjectWrapper.unwrap(nativeObj);
                if (listenerClass.isInstance(session) && listener != null) {
                    listener.onSessionResuming((SessionBase) listenerClass.cast(session), sessionData);
                }
                reply.writeNoException();
                return true;
            }
            case 8: {
                WrappedObject nativeObj = BinderObjectWrapper.asInterface(parcel.readStrongBinder());
                int marker = ParcelCodec.initMarker;
                // The flag arrives as an int: 0 means false, and any other value, such as 1, means
                // true.
                boolean success = parcel.readInt() != 0;
                ParcelCodec.enforceNoDataAvail(parcel);
                session = (SessionBase) BinderObjectWrapper.unwrap(nativeObj);
                if (listenerClass.isInstance(session) && listener != null) {
                    listener.onSessionResumed((SessionBase) listenerClass.cast(session), success);
                }
                reply.writeNoException();
                return true;
            }
            case 9: {
                WrappedObject nativeObj = BinderObjectWrapper.asInterface(parcel.readStrongBinder());
                int status = parcel.readInt();
                ParcelCodec.enforceNoDataAvail(parcel);
                session = (SessionBase) BinderObjectWrapper.unwrap(nativeObj);
                if (listenerClass.isInstance(session) && listener != null) {
                    listener.onSessionResumeFailed((SessionBase) listenerClass.cast(session), status);
                }
                reply.writeNoException();
                return true;
            }
            case 10: {
                WrappedObject nativeObj = BinderObjectWrapper.asInterface(parcel.readStrongBinder());
                int sessionError = parcel.readInt();
                ParcelCodec.enforceNoDataAvail(parcel);
                session = (SessionBase) BinderObjectWrapper.unwrap(nativeObj);
                if (listenerClass.isInstance(session) && listener != null) {
                    listener.onSessionSuspended((SessionBase) listenerClass.cast(session), sessionError);
                }
                reply.writeNoException();
                return true;
            }
            // Reads no arguments and replies with the fixed value 12451000 after the header.
            case 11:
                reply.writeNoException();
                reply.writeInt(12451000);
                return true;
        }
        return false;
    }
}
