/*
 * Stand-in for the cloud SDK's media library libzmf.so (not available; the real one drives
 * cameras, audio devices, codecs and renderers). It answers the com.cyvabex.cloud.zmf.Zmf natives
 * that the SDK start (MtcDelegateHelper -> ZmfVideo.initialize -> Zmf.initialize) and codec setup
 * reach: an initialized flag, the set of registered codec names, the engine's traits (no native
 * renderer, camera driver, USB device or Oboe audio here), its version and log level, and the last
 * error set; a call's audio start (event records) and video views (render callbacks) reach it too.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define FN(m) JNIEXPORT JNICALL Java_com_cyvabex_cloud_zmf_Zmf_##m

typedef struct codec { char *name; struct codec *next; } codec;
static codec *codecs;
static int inited, logLevel, lastErrorCode;
static char lastError[256];

static char *str(JNIEnv *e, jstring s) {
    if (!s) return NULL;
    const char *c = (*e)->GetStringUTFChars(e, s, NULL);
    char *r = strdup(c);
    (*e)->ReleaseStringUTFChars(e, s, c);
    return r;
}
static codec **find(const char *n) { codec **c = &codecs; while (*c && strcmp((*c)->name, n)) c = &(*c)->next; return c; }

/* At start the engine names its screen capture device (ZmfVideo.CaptureScreen), which the screen share's frames
   and virtual display are given under. */
jint FN(zmfInitialize)(JNIEnv *e, jclass c, jstring pkg, jstring libDir, jint api) {
    jclass video = (*e)->FindClass(e, "com/cyvabex/cloud/zmf/ZmfVideo");
    jfieldID screen = video ? (*e)->GetStaticFieldID(e, video, "CaptureScreen", "Ljava/lang/String;") : NULL;
    if (screen) (*e)->SetStaticObjectField(e, video, screen, (*e)->NewStringUTF(e, "Screen"));
    (*e)->ExceptionClear(e);
    inited = 1;
    return 0;
}
jint FN(zmfTerminate)(JNIEnv *e, jclass c) { if (!inited) return -1; inited = 0; return 0; }
jstring FN(zmfTraits)(JNIEnv *e, jclass c) { return (*e)->NewStringUTF(e, ""); }
jstring FN(getVersion)(JNIEnv *e, jclass c) { return (*e)->NewStringUTF(e, "stand-in"); }
void FN(logSetLevel)(JNIEnv *e, jclass c, jint level) { logLevel = level; }
void FN(zmfLog)(JNIEnv *e, jclass c, jint level, jstring message) {
    char *m = str(e, message);
    if (level <= logLevel || !logLevel) fprintf(stderr, "zmf %d: %s\n", level, m ? m : "");
    free(m);
}
void FN(zmfSetError)(JNIEnv *e, jclass c, jint code, jstring text) {
    char *t = str(e, text);
    lastErrorCode = code;
    snprintf(lastError, sizeof lastError, "%s", t ? t : "");
    free(t);
}
/* Fills info with the code and text of the last error; returns the text's length (0: none). */
jint FN(getLastError)(JNIEnv *e, jclass c, jobjectArray info) {
    char code[16];
    if (!lastErrorCode && !*lastError) return 0;
    snprintf(code, sizeof code, "%d", lastErrorCode);
    (*e)->SetObjectArrayElement(e, info, 0, (*e)->NewStringUTF(e, code));
    (*e)->SetObjectArrayElement(e, info, 1, (*e)->NewStringUTF(e, lastError));
    return (jint) strlen(lastError) + 1;
}
jint FN(codecRegister)(JNIEnv *e, jclass c, jstring name) {
    char *n = str(e, name);
    if (!n) return -1;
    codec **p = find(n);
    if (*p) { free(n); return 0; }
    *p = calloc(1, sizeof(codec));
    (*p)->name = n;
    return 0;
}
jint FN(codecDeRegister)(JNIEnv *e, jclass c, jstring name) {
    char *n = str(e, name);
    codec **p = n ? find(n) : NULL, *d;
    free(n);
    if (!p || !*p) return -1;
    d = *p; *p = d->next;
    free(d->name); free(d);
    return 0;
}
jboolean FN(codecHasClass)(JNIEnv *e, jclass c, jstring name) {
    char *n = str(e, name);
    int r = n && *find(n);
    free(n);
    return r;
}

/* ---- Oboe: there is no AAudio device here, so no stream opens ---- */
#define OBOE(m) JNIEXPORT JNICALL Java_com_cyvabex_cloud_zmf_Oboe_##m
jboolean OBOE(init)(JNIEnv *e, jclass c, jstring libDir, jint rate, jint frames, jstring in, jstring out) { return JNI_FALSE; }
void OBOE(release)(JNIEnv *e, jclass c) { }
jboolean OBOE(startRecording)(JNIEnv *e, jclass c, jint dev) { return JNI_FALSE; }
jboolean OBOE(startPlayback)(JNIEnv *e, jclass c, jint dev) { return JNI_FALSE; }
jboolean OBOE(stopRecording)(JNIEnv *e, jclass c) { return JNI_FALSE; }
jboolean OBOE(stopPlayback)(JNIEnv *e, jclass c) { return JNI_FALSE; }
void OBOE(handleError)(JNIEnv *e, jclass c, jint rec, jint play) { }

/* ---- camera driver: no camera here ---- */
JNIEXPORT jint JNICALL Java_com_cyvabex_cloud_zmf_CamDrv_camdrvInit(JNIEnv *e, jclass c, jstring libDir, jint api) { return -1; }
JNIEXPORT jint JNICALL Java_com_cyvabex_cloud_zmf_CamDrv_camdrvTerm(JNIEnv *e, jclass c) { return 0; }

/* ---- USB video (UVC) and audio (UAC) devices: none here ---- */
JNIEXPORT jint JNICALL Java_com_cyvabex_cloud_zmf_UVCCamera_uvcCamInit(JNIEnv *e, jclass c, jstring libDir, jint api) { return -1; }
JNIEXPORT jint JNICALL Java_com_cyvabex_cloud_zmf_UVCCamera_uvcCamTerm(JNIEnv *e, jclass c) { return 0; }
JNIEXPORT jint JNICALL Java_com_cyvabex_cloud_zmf_UACMic_uacMicInit(JNIEnv *e, jclass c, jstring libDir, jint level) { return -1; }
JNIEXPORT jint JNICALL Java_com_cyvabex_cloud_zmf_UACMic_uacMicTerm(JNIEnv *e, jclass c) { return 0; }
/* The engine's event statistics (tessar records): there is no statistics service here, so a record
   is taken and dropped. */
jint FN(TESSAR_1RECORD)(JNIEnv *e, jclass c, jstring key, jintArray data, jint minLimit, jboolean flush) { return 0; }
jint FN(TESSAR_1RECORD2)(JNIEnv *e, jclass c, jstring key, jobjectArray data, jint minLimit, jboolean flush) { return 0; }
/* The audio devices' frames and stops (ZmfAudio's input and output threads): no engine mixes or
   sends audio here, so each is taken and dropped. */
void FN(onAudioInput)(JNIEnv *e, jclass c, jstring id, jint rate, jint channels, jobject buf, jint bytes, jint bov, jint bovAvg) { }
void FN(onAudioInputDidStop)(JNIEnv *e, jclass c, jstring id) { }
void FN(onAudioOutput)(JNIEnv *e, jclass c, jstring id, jint rate, jint channels, jobject buf) { }
void FN(onAudioOutputDidStop)(JNIEnv *e, jclass c, jstring id) { }
/* Render callbacks: no frames are rendered here, so a callback is only given a cookie and is never
   called; removing a cookie not given fails. */
static int renderCookies;
jint FN(videoRenderAddCallback)(JNIEnv *e, jclass c, jobject callback) { return callback ? ++renderCookies : -1; }
jint FN(videoRenderRemoveCallback)(JNIEnv *e, jclass c, jint cookie) { return cookie > 0 && cookie <= renderCookies ? 0 : -1; }
/* Capture callbacks (a preview of the camera's frames, e.g. the video effects' sheet): the host has no camera, so no
   frame is captured and a callback is only given a cookie; removing a cookie not given fails. */
static int captureCookies;
jint FN(videoCaptureAddCallback)(JNIEnv *e, jclass c, jobject callback) { return callback ? ++captureCookies : -1; }
jint FN(videoCaptureRemoveCallback)(JNIEnv *e, jclass c, jint cookie) { return cookie > 0 && cookie <= captureCookies ? 0 : -1; }
