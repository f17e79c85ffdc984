/*
 * Stand-in for the speech-to-text engine's native library sherpa-onnx-jni (the Zipformer recognizer,
 * native-only), built with gcc by build.sh: a recognizer opens when the model's encoder, decoder,
 * joiner and tokens files are there, and decodes no speech from any audio (an empty transcript),
 * since no recognizer runs on this machine.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>

static int readable(JNIEnv *env, jstring path) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(p, "rb");
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (f == NULL) return 0;
    fclose(f);
    return 1;
}

JNIEXPORT jlong JNICALL Java_com_dalviza_talk_stt_runtime_ZipformerRuntimeAdapter_nativeCreate(
        JNIEnv *env, jclass cls, jstring encoder, jstring decoder, jstring joiner, jstring tokens, jint threads, jstring provider) {
    if (!readable(env, encoder) || !readable(env, decoder) || !readable(env, joiner) || !readable(env, tokens)) return 0;
    int *recognizer = malloc(sizeof(int));
    *recognizer = threads;
    return (jlong) (intptr_t) recognizer;
}

JNIEXPORT jstring JNICALL Java_com_dalviza_talk_stt_runtime_ZipformerRuntimeAdapter_nativeDecodeFile(
        JNIEnv *env, jclass cls, jlong handle, jstring audio) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT void JNICALL Java_com_dalviza_talk_stt_runtime_ZipformerRuntimeAdapter_nativeRelease(JNIEnv *env, jclass cls, jlong handle) {
    free((void *) (intptr_t) handle);
}
