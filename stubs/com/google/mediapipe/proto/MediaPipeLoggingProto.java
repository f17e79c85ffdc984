// Stand-in for MediaPipe's logging protos (com.google.mediapipe.proto.MediaPipeLoggingProto, from
// the MediaPipe tasks libraries, not served): the log extension message that the app's merged
// data-transport encoder (unnamed/MultiTaskOperator.apply) turns into bytes. No field of it is set
// or read anywhere, so it is the empty message, whose protobuf wire form is zero bytes.
package com.google.mediapipe.proto;

public final class MediaPipeLoggingProto {

    private MediaPipeLoggingProto() {
    }

    public static final class MediaPipeLogExtension {

        public byte[] toByteArray() {
            return new byte[0];
        }
    }
}
