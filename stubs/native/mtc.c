/*
 * Stand-in for the cloud SDK's native library libmtc.so (not available; the real one talks to the
 * SDK's servers). It answers the JNI calls of the com.cyvabex.cloud.lemon *JNI classes that the
 * app's jobs make and plays the server's part in plain in-memory state: accounts made with
 * Mtc_UeCreate/Mtc_UeCreateWithAuthCode, the open profile's provision values, the logged-in
 * user, messages waiting for their receiver, and call sessions. Results and events come from the
 * input and that state, and each event goes back through the class and static method named to
 * Mtc_CliSetJavaNotify (MtcNotify.notified or MtcApi.notified), as (name, cookie, info JSON).
 * Single client, like the SDK: a message or call to the logged-in user's own id is delivered to
 * this client at once; to another user it waits (messages) or rings (calls) until ended.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <pthread.h>
#include <sys/time.h>
#include <sys/wait.h>
#include <spawn.h>

#define ZOK 0
#define ZFAILED 1
#define FN(cls, m) JNIEXPORT JNICALL Java_com_cyvabex_cloud_lemon_##cls##_##m
#define NEW(t) ((t *) calloc(1, sizeof(t)))

enum { CLI_IDLE, CLI_STARTED, CLI_LOGINING, CLI_LOGINED };

typedef struct kv { char *k, *v; struct kv *next; } kv;
typedef struct prof { char *name; kv *db; struct prof *next; } prof;
typedef struct rel { char uid[32], *name, *tag, *cfgs; long long type; struct rel *next; } rel;
typedef struct account { char uid[32], *type, *id, *pwd; rel *rels; kv *props, *binds; struct account *next; } account;
typedef struct apply { long long idx, type, time; char from[32], to[32], *name, *desc; struct apply *next; } apply;
typedef struct msg { long long id, time; char from[32], to[32], box[32], *kind, *text, *info, *imdn; int delivered; struct msg *next; } msg;
typedef struct call { long long id; char self[32], peer[32], *data, *name, *rec; int incoming, video, state, mute, rung; long long peerCall, recStart; struct call *next; } call;
enum { CALL_RINGING, CALL_TALKING, CALL_ENDED };

static kv *settings;                /* client-wide settings (Cfg, CliDb, CallDb, ConfDb, ProvDb, ImDb) */
static prof *profiles, *cur;        /* provisions by profile name, and the open one */
static account *accounts, *me;         /* the server's accounts, and the logged-in one */
static msg *msgs;
static call *calls;
static apply *applies;
static int inited, state;
static long long lastId = 1000;
static jclass notifyCls;
static jmethodID notifyMid;

/* The SDK takes calls from any thread (the app makes them on the main, Rx, pool and coroutine threads), and the
   state above is plain lists: each call from Java holds one lock throughout. build.sh has gcc put these hooks
   around every function here (-finstrument-functions); a thread's outermost call takes the lock, and a call that
   an event handler makes back on the same thread is inside it. */
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static __thread int depth;
#define HOOK __attribute__((no_instrument_function, visibility("hidden"))) void
HOOK __cyg_profile_func_enter(void *f, void *site) { if (!depth++) pthread_mutex_lock(&lock); }
HOOK __cyg_profile_func_exit(void *f, void *site) { if (!--depth) pthread_mutex_unlock(&lock); }

static char *dupOrNull(const char *s) { return s ? strdup(s) : NULL; }
static long long now(void) { struct timeval t; gettimeofday(&t, NULL); return (long long) t.tv_sec * 1000 + t.tv_usec / 1000; }
static char *str(JNIEnv *e, jstring s) {
    if (!s) return NULL;
    const char *c = (*e)->GetStringUTFChars(e, s, NULL);
    char *r = strdup(c);
    (*e)->ReleaseStringUTFChars(e, s, c);
    return r;
}
static jstring jstr(JNIEnv *e, const char *s) { return s ? (*e)->NewStringUTF(e, s) : NULL; }

static kv **kvfind(kv **l, const char *k) { for (; *l; l = &(*l)->next) if (!strcmp((*l)->k, k)) return l; return l; }
static void kvset(kv **l, const char *k, const char *v) {
    kv **p = kvfind(l, k);
    if (!*p) { *p = NEW(kv); (*p)->k = strdup(k); }
    free((*p)->v);
    (*p)->v = dupOrNull(v);
}
static const char *kvget(kv *l, const char *k) { kv **p = kvfind(&l, k); return *p ? (*p)->v : NULL; }
static void kvclear(kv **l) { while (*l) { kv *n = (*l)->next; free((*l)->k); free((*l)->v); free(*l); *l = n; } }

/* UeDb and ProfDb values belong to the open profile, the rest to the client. */
static kv **scope(const char *key) {
    if (!strncmp(key, "UeDb.", 5) || !strncmp(key, "ProfDb.", 7)) return cur ? &cur->db : NULL;
    return &settings;
}
static int put(const char *key, const char *v) { kv **l = scope(key); if (!l) return ZFAILED; kvset(l, key, v); return ZOK; }
static const char *get(const char *key) { kv **l = scope(key); return l ? kvget(*l, key) : NULL; }
static long long getnum(const char *key) { const char *v = get(key); return v ? atoll(v) : 0; }
static int putnum(const char *key, long long n) { char b[32]; snprintf(b, sizeof b, "%lld", n); return put(key, b); }

/* ---- JSON info text ---- */
typedef struct { char *b; size_t n, cap; } sb;
static void add(sb *s, const char *t) {
    size_t l = strlen(t);
    if (s->n + l + 1 > s->cap) { s->cap = (s->n + l + 1) * 2; s->b = realloc(s->b, s->cap); }
    memcpy(s->b + s->n, t, l + 1);
    s->n += l;
}
static void key(sb *s, const char *k) { add(s, s->n ? "," : "{"); add(s, "\""); add(s, k); add(s, "\":"); }
static void js(sb *s, const char *k, const char *v) {
    key(s, k);
    add(s, "\"");
    for (const char *p = v ? v : ""; *p; p++) {
        char c[8] = { *p, 0 };
        if (*p == '"' || *p == '\\') { c[0] = '\\'; c[1] = *p; c[2] = 0; }
        else if ((unsigned char) *p < 0x20) snprintf(c, sizeof c, "\\u%04x", *p);
        add(s, c);
    }
    add(s, "\"");
}
static void jnum(sb *s, const char *k, long long v) { char b[32]; snprintf(b, sizeof b, "%lld", v); key(s, k); add(s, b); }
static void jraw(sb *s, const char *k, const char *raw) { key(s, k); add(s, raw); }
static char *done(sb *s) { if (!s->n) add(s, "{"); add(s, "}"); return s->b; }

static void notify(JNIEnv *e, const char *name, long long cookie, sb *info) {
    char *text = done(info);
    if (notifyMid) {
        jstring n = jstr(e, name), i = jstr(e, text);
        (*e)->CallStaticIntMethod(e, notifyCls, notifyMid, n, (jint) cookie, i);
        if ((*e)->ExceptionCheck(e)) (*e)->ExceptionDescribe(e), (*e)->ExceptionClear(e);
        (*e)->DeleteLocalRef(e, n);
        (*e)->DeleteLocalRef(e, i);
    }
    free(text);
}

/* ---- users: an URI is "idType:id@domain" ---- */
static const char *TYPES[] = { NULL, "phone", "email", "username", NULL, "facebook", "twitter", "snapchat",
                               "instagram", "weibo", "wechat", "qq" };
static const char *typeName(long long t) { return t > 0 && t < 12 ? TYPES[t] : NULL; }
static account *findAcct(const char *type, const char *id) {
    for (account *a = accounts; a; a = a->next)
        if (id && ((!strcmp(type, "uid") && !strcmp(a->uid, id)) || (!strcmp(a->type, type) && !strcmp(a->id, id))
                || (kvget(a->binds, type) && !strcmp(kvget(a->binds, type), id)))) return a;   /* or an id bound to it */
    /* A bound id may end in an account's ID ("phone#ID", as a kid's parent-phone log-in asks) where
       the bind holds that account's uid ("phone#uid", as the kids' sign-up binds it): the ID is
       resolved to its account's uid, as an account lookup does. */
    const char *h = id && strcmp(type, "uid") ? strrchr(id, '#') : NULL;
    account *named = h ? findAcct("username", h + 1) : NULL;
    if (!named) return NULL;
    char k[300];
    snprintf(k, sizeof k, "%.*s#%s", (int) (h - id), id, named->uid);
    return strcmp(k, id) ? findAcct(type, k) : NULL;
}
static int validUri(const char *u) { const char *c = u ? strchr(u, ':') : NULL; return c && c > u && strchr(c, '@') > c + 1; }
static char *uriPart(const char *u, int idPart) {
    if (!validUri(u)) return NULL;
    const char *c = strchr(u, ':');
    return idPart ? strndup(c + 1, strchr(c, '@') - c - 1) : strndup(u, c - u);
}
/* A peer is a uid or an URI. */
static account *findPeer(const char *peer) {
    const char *c = peer ? strchr(peer, ':') : NULL;
    if (c && !strchr(c, '@')) {     /* "idType:id", as uidLocal2Server forms it */
        char *type = strndup(peer, c - peer);
        account *a = findAcct(type, c + 1);
        free(type);
        return a;
    }
    if (!validUri(peer)) return findAcct("uid", peer);
    char *t = uriPart(peer, 0), *i = uriPart(peer, 1);
    account *a = findAcct(t, i);
    free(t); free(i);
    return a;
}
static account *create(const char *type, const char *id, const char *pwd) {
    if (!type || !id || !*id || findAcct(type, id)) return NULL;
    account *a = NEW(account);
    snprintf(a->uid, sizeof a->uid, "9999_%lld", ++lastId);
    a->type = strdup(type); a->id = strdup(id); a->pwd = dupOrNull(pwd ? pwd : "");
    a->next = accounts; accounts = a;
    return a;
}

/* ---- MtcJNI constants ---- */
jint FN(MtcJNI, ZOK_1get)(JNIEnv *e, jclass c) { return ZOK; }
jint FN(MtcJNI, ZFAILED_1get)(JNIEnv *e, jclass c) { return ZFAILED; }
jint FN(MtcJNI, ZFALSE_1get)(JNIEnv *e, jclass c) { return 0; }
jint FN(MtcJNI, ZTRUE_1get)(JNIEnv *e, jclass c) { return 1; }

/* ---- provision values ---- */
#define SET_S(cls, m, k) jint FN(cls, m)(JNIEnv *e, jclass c, jstring v) { char *s = str(e, v); int r = put(k, s); free(s); return r; }
#define GET_S(cls, m, k) jstring FN(cls, m)(JNIEnv *e, jclass c) { return jstr(e, get(k) ? get(k) : ""); }
#define SET_B(cls, m, k) jint FN(cls, m)(JNIEnv *e, jclass c, jboolean v) { return putnum(k, v); }
#define GET_B(cls, m, k) jboolean FN(cls, m)(JNIEnv *e, jclass c) { return getnum(k) != 0; }
#define SET_J(cls, m, k) jint FN(cls, m)(JNIEnv *e, jclass c, jlong v) { return putnum(k, v); }
#define GET_J(cls, m, k) jlong FN(cls, m)(JNIEnv *e, jclass c) { return getnum(k); }
#define SET_I(cls, m, k) jint FN(cls, m)(JNIEnv *e, jclass c, jint v) { return putnum(k, v); }
#define GET_I(cls, m, k) jint FN(cls, m)(JNIEnv *e, jclass c) { return (jint) getnum(k); }
#define SET_H(cls, m, k) jint FN(cls, m)(JNIEnv *e, jclass c, jshort v) { return putnum(k, v); }
#define GET_H(cls, m, k) jshort FN(cls, m)(JNIEnv *e, jclass c) { return (jshort) getnum(k); }
#define SET_O(cls, m, k) jint FN(cls, m)(JNIEnv *e, jclass c, jobject v) { return ZOK; }
SET_O(MtcCliCfgJNI, Mtc_1CliCfgSetContext, "CliCfg.Context")
SET_S(MtcCliCfgJNI, Mtc_1CliCfgSetLogDir, "CliCfg.LogDir")
SET_J(MtcCliCfgJNI, Mtc_1CliCfgSetLogLevel, "CliCfg.LogLevel")
SET_B(MtcCliCfgJNI, Mtc_1CliCfgSetLogPrint, "CliCfg.LogPrint")
SET_B(MtcCliCfgJNI, Mtc_1CliCfgSetLogAsyncInit, "CliCfg.LogAsyncInit")
SET_B(MtcCliCfgJNI, Mtc_1CliCfgSetLogTaskSupt, "CliCfg.LogTaskSupt")
SET_J(MtcCliCfgJNI, Mtc_1CliCfgSetLogBufSize, "CliCfg.LogBufSize")
SET_J(MtcCliCfgJNI, Mtc_1CliCfgSetLogTaskCycleTimeLen, "CliCfg.LogTaskCycleTimeLen")
SET_J(MtcCliCfgJNI, Mtc_1CliCfgSetLogTaskAlertTimeLen, "CliCfg.LogTaskAlertTimeLen")
SET_J(MtcCliCfgJNI, Mtc_1CliCfgSetLogAlertSize, "CliCfg.LogAlertSize")
SET_S(MtcCliCfgJNI, Mtc_1CliCfgSetAppVer, "CliCfg.AppVer")
SET_B(MtcCliCfgJNI, Mtc_1CliCfgSetDiagEnable, "CliCfg.DiagEnable")
SET_J(MtcCliCfgJNI, Mtc_1CliCfgSetWaitMsBeforeSuspend, "CliCfg.WaitMsBeforeSuspend")
SET_J(MtcCliDbJNI, Mtc_1CliDbSetAgentCallLevel, "CliDb.AgentCallLevel")
SET_B(MtcCliDbJNI, Mtc_1CliDbSetStsEnable, "CliDb.StsEnable")
SET_J(MtcCliDbJNI, Mtc_1CliDbSetFirstConnType, "CliDb.FirstConnType")
SET_B(MtcCliDbJNI, Mtc_1CliDbSetAsyncDns, "CliDb.AsyncDns")
SET_J(MtcCliDbJNI, Mtc_1CliDbSetPathAlgoType, "CliDb.PathAlgoType")
SET_B(MtcCliDbJNI, Mtc_1CliDbSetForceLogin, "CliDb.ForceLogin")
SET_J(MtcCliDbJNI, Mtc_1CliDbSetCommonMtuSize, "CliDb.CommonMtuSize")
GET_S(MtcUeDbJNI, Mtc_1UeDbGetId, "UeDb.Id")
GET_S(MtcUeDbJNI, Mtc_1UeDbGetPassword, "UeDb.Password")
SET_S(MtcUeDbJNI, Mtc_1UeDbSetPassword, "UeDb.Password")
GET_S(MtcUeDbJNI, Mtc_1UeDbGetIdTypeX, "UeDb.IdTypeX")
SET_S(MtcUeDbJNI, Mtc_1UeDbSetIdTypeX, "UeDb.IdTypeX")
SET_J(MtcUeDbJNI, Mtc_1UeDbSetIdType, "UeDb.IdType")
GET_S(MtcUeDbJNI, Mtc_1UeDbGetUserName, "UeDb.UserName")
SET_S(MtcUeDbJNI, Mtc_1UeDbSetUserName, "UeDb.UserName")
GET_S(MtcUeDbJNI, Mtc_1UeDbGetPhone, "UeDb.Phone")
SET_S(MtcUeDbJNI, Mtc_1UeDbSetPhone, "UeDb.Phone")
GET_S(MtcUeDbJNI, Mtc_1UeDbGetEmail, "UeDb.Email")
SET_S(MtcUeDbJNI, Mtc_1UeDbSetEmail, "UeDb.Email")
GET_S(MtcUeDbJNI, Mtc_1UeDbGetAuthCountryCode, "UeDb.AuthCountryCode")
SET_S(MtcUeDbJNI, Mtc_1UeDbSetAuthCountryCode, "UeDb.AuthCountryCode")
GET_S(MtcUeDbJNI, Mtc_1UeDbGetFacebook, "UeDb.Facebook")
SET_S(MtcUeDbJNI, Mtc_1UeDbSetFacebook, "UeDb.Facebook")
GET_S(MtcUeDbJNI, Mtc_1UeDbGetGoogle, "UeDb.Google")
SET_S(MtcUeDbJNI, Mtc_1UeDbSetGoogle, "UeDb.Google")
GET_S(MtcUeDbJNI, Mtc_1UeDbGetHuawei, "UeDb.Huawei")
SET_S(MtcUeDbJNI, Mtc_1UeDbSetHuawei, "UeDb.Huawei")
SET_S(MtcUeDbJNI, Mtc_1UeDbSetTwitter, "UeDb.Twitter")
SET_S(MtcUeDbJNI, Mtc_1UeDbSetSnapchat, "UeDb.Snapchat")
SET_S(MtcUeDbJNI, Mtc_1UeDbSetInstagram, "UeDb.Instagram")
SET_S(MtcUeDbJNI, Mtc_1UeDbSetWeibo, "UeDb.Weibo")
SET_S(MtcUeDbJNI, Mtc_1UeDbSetWechat, "UeDb.Wechat")
SET_S(MtcUeDbJNI, Mtc_1UeDbSetQq, "UeDb.Qq")
SET_S(MtcUeDbJNI, Mtc_1UeDbSetUdids, "UeDb.Udids")
SET_S(MtcUeDbJNI, Mtc_1UeDbSetAppKey, "UeDb.AppKey")
SET_S(MtcUeDbJNI, Mtc_1UeDbSetNetwork, "UeDb.Network")
SET_S(MtcUeDbJNI, Mtc_1UeDbSetEntry, "UeDb.Entry")
GET_B(MtcProfDbJNI, Mtc_1ProfDbGetAutoLogin, "ProfDb.AutoLogin")
SET_B(MtcProfDbJNI, Mtc_1ProfDbSetAutoLogin, "ProfDb.AutoLogin")
GET_B(MtcProfDbJNI, Mtc_1ProfDbGetRemPwd, "ProfDb.RemPwd")
SET_B(MtcProfDbJNI, Mtc_1ProfDbSetRemPwd, "ProfDb.RemPwd")
GET_S(MtcProfDbJNI, Mtc_1ProfDbGetAvatarFile, "ProfDb.AvatarFile")
SET_S(MtcProfDbJNI, Mtc_1ProfDbSetAvatarFile, "ProfDb.AvatarFile")
GET_S(MtcProfDbJNI, Mtc_1ProfDbGetAppVer, "ProfDb.AppVer")
SET_S(MtcProfDbJNI, Mtc_1ProfDbSetAppVer, "ProfDb.AppVer")
GET_B(MtcProfDbJNI, Mtc_1ProfDbGetCpEnable, "ProfDb.CpEnable")
SET_B(MtcProfDbJNI, Mtc_1ProfDbSetCpEnable, "ProfDb.CpEnable")
GET_S(MtcProfDbJNI, Mtc_1ProfDbGetCountryCode, "ProfDb.CountryCode")
SET_S(MtcProfDbJNI, Mtc_1ProfDbSetCountryCode, "ProfDb.CountryCode")
SET_B(MtcCallDbJNI, Mtc_1CallDbSetAutoNotifyEnable, "CallDb.AutoNotifyEnable")
SET_J(MtcCallDbJNI, Mtc_1CallDbSetEpRqstTimeout, "CallDb.EpRqstTimeout")
SET_B(MtcCallDbJNI, Mtc_1CallDbSetDirectConnectEnable, "CallDb.DirectConnectEnable")
SET_J(MtcCallDbJNI, Mtc_1CallDbSetVideoMtuSize, "CallDb.VideoMtuSize")
SET_B(MtcCallDbJNI, Mtc_1CallDbSetVdcSend, "CallDb.VdcSend")
SET_B(MtcCallDbJNI, Mtc_1CallDbSetVdcRecv, "CallDb.VdcRecv")
SET_J(MtcCallDbJNI, Mtc_1CallDbSetVideoFallbackType, "CallDb.VideoFallbackType")
SET_B(MtcCallDbJNI, Mtc_1CallDbSetAnUsePresetVideoParams, "CallDb.AnUsePresetVideoParams")
SET_J(MtcCallDbJNI, Mtc_1CallDbSetAnBitrateMode, "CallDb.AnBitrateMode")
SET_B(MtcCallDbJNI, Mtc_1CallDbSetArsEnable, "CallDb.ArsEnable")
SET_B(MtcCallDbJNI, Mtc_1CallDbSetVadEnable, "CallDb.VadEnable")
SET_H(MtcCallDbJNI, Mtc_1CallDbSetVadMode, "CallDb.VadMode")
GET_J(MtcCallDbJNI, Mtc_1CallDbGetResolutionControlMode, "CallDb.ResolutionControlMode")
SET_J(MtcCallDbJNI, Mtc_1CallDbSetResolutionControlMode, "CallDb.ResolutionControlMode")
GET_B(MtcCallDbJNI, Mtc_1CallDbGetResolutionControl, "CallDb.ResolutionControl")
SET_B(MtcCallDbJNI, Mtc_1CallDbSetResolutionControl, "CallDb.ResolutionControl")
SET_B(MtcCallDbJNI, Mtc_1CallDbSetSmallNaluEnable, "CallDb.SmallNaluEnable")
SET_B(MtcCallDbJNI, Mtc_1CallDbSetTtoSend, "CallDb.TtoSend")
SET_B(MtcCallDbJNI, Mtc_1CallDbSetTtoRecv, "CallDb.TtoRecv")
SET_B(MtcCallDbJNI, Mtc_1CallDbSetFullScreen, "CallDb.FullScreen")
SET_B(MtcCallDbJNI, Mtc_1CallDbSetAdditionalVideoEnable, "CallDb.AdditionalVideoEnable")
GET_B(MtcCallDbJNI, Mtc_1CallDbGetArcRudpMode, "CallDb.ArcRudpMode")
SET_B(MtcCallDbJNI, Mtc_1CallDbSetArcRudpMode, "CallDb.ArcRudpMode")
GET_B(MtcCallDbJNI, Mtc_1CallDbGetSdpComp, "CallDb.SdpComp")
SET_B(MtcCallDbJNI, Mtc_1CallDbSetSdpComp, "CallDb.SdpComp")
GET_J(MtcCallDbJNI, Mtc_1CallDbGetSrtpCryptoType, "CallDb.SrtpCryptoType")
SET_J(MtcCallDbJNI, Mtc_1CallDbSetSrtpCryptoType, "CallDb.SrtpCryptoType")
SET_B(MtcCallDbJNI, Mtc_1CallDbSetSrtpAuthRtp, "CallDb.SrtpAuthRtp")
SET_B(MtcCallDbJNI, Mtc_1CallDbSetSrtpEncryptRtp, "CallDb.SrtpEncryptRtp")
GET_B(MtcCallDbJNI, Mtc_1CallDbGetSrtpEncryptRtcp, "CallDb.SrtpEncryptRtcp")
SET_B(MtcCallDbJNI, Mtc_1CallDbSetSrtpEncryptRtcp, "CallDb.SrtpEncryptRtcp")
GET_J(MtcCallDbJNI, Mtc_1CallDbGetVideoArsFixBitrate, "CallDb.VideoArsFixBitrate")
SET_J(MtcCallDbJNI, Mtc_1CallDbSetVideoArsFixBitrate, "CallDb.VideoArsFixBitrate")
GET_B(MtcCallDbJNI, Mtc_1CallDbGetVideoNackEnable, "CallDb.VideoNackEnable")
SET_B(MtcCallDbJNI, Mtc_1CallDbSetVideoNackEnable, "CallDb.VideoNackEnable")
GET_B(MtcCallDbJNI, Mtc_1CallDbGetAudioNackEnable, "CallDb.AudioNackEnable")
SET_B(MtcCallDbJNI, Mtc_1CallDbSetAudioNackEnable, "CallDb.AudioNackEnable")
GET_B(MtcCallDbJNI, Mtc_1CallDbGetAudioRed, "CallDb.AudioRed")
SET_B(MtcCallDbJNI, Mtc_1CallDbSetAudioRed, "CallDb.AudioRed")
GET_B(MtcConfDbJNI, Mtc_1ConfDbGetUseUid, "ConfDb.UseUid")
SET_B(MtcConfDbJNI, Mtc_1ConfDbSetUseUid, "ConfDb.UseUid")
GET_B(MtcProvDbJNI, Mtc_1ProvDbGetArcTcpMode, "ProvDb.ArcTcpMode")
SET_B(MtcProvDbJNI, Mtc_1ProvDbSetArcTcpMode, "ProvDb.ArcTcpMode")
SET_S(MtcProvDbJNI, Mtc_1ProvDbSetTempDir, "ProvDb.TempDir")
SET_S(MtcProvDbJNI, Mtc_1ProvDbSetDftRingDir, "ProvDb.DftRingDir")
GET_S(MtcProvDbJNI, Mtc_1ProvDbGetCurProfUser, "ProvDb.CurProfUser")
SET_S(MtcProvDbJNI, Mtc_1ProvDbSetCurProfUser, "ProvDb.CurProfUser")
GET_S(MtcProvDbJNI, Mtc_1ProvDbGetDftProxyAddr, "ProvDb.DftProxyAddr")
GET_S(MtcProvDbJNI, Mtc_1ProvDbGetDftRegRealm, "ProvDb.DftRegRealm")
GET_B(MtcProvDbJNI, Mtc_1ProvDbGetDftAuthNameInRealm, "ProvDb.DftAuthNameInRealm")
GET_S(MtcProvDbJNI, Mtc_1ProvDbGetEmgAddr, "ProvDb.EmgAddr")
GET_S(MtcProvDbJNI, Mtc_1ProvDbGetEmgRealm, "ProvDb.EmgRealm")
GET_S(MtcProvDbJNI, Mtc_1ProvDbGetDftRingDir, "ProvDb.DftRingDir")
GET_S(MtcProvDbJNI, Mtc_1ProvDbGetTempDir, "ProvDb.TempDir")
GET_B(MtcProvDbJNI, Mtc_1ProvDbGetGuiShowDbg, "ProvDb.GuiShowDbg")
GET_B(MtcProvDbJNI, Mtc_1ProvDbGetMmeDumpDbg, "ProvDb.MmeDumpDbg")
SET_B(MtcProvDbJNI, Mtc_1ProvDbSetMmeDumpDbg, "ProvDb.MmeDumpDbg")
GET_H(MtcProvDbJNI, Mtc_1ProvDbGetMmeLogLevel, "ProvDb.MmeLogLevel")
SET_H(MtcProvDbJNI, Mtc_1ProvDbSetMmeLogLevel, "ProvDb.MmeLogLevel")
GET_B(MtcProvDbJNI, Mtc_1ProvDbGetManualIp, "ProvDb.ManualIp")
SET_B(MtcProvDbJNI, Mtc_1ProvDbSetManualIp, "ProvDb.ManualIp")
GET_B(MtcProvDbJNI, Mtc_1ProvDbGetDftSubRegEvnt, "ProvDb.DftSubRegEvnt")
GET_B(MtcProvDbJNI, Mtc_1ProvDbGetCommitSessSts, "ProvDb.CommitSessSts")
SET_B(MtcProvDbJNI, Mtc_1ProvDbSetCommitSessSts, "ProvDb.CommitSessSts")
GET_B(MtcProvDbJNI, Mtc_1ProvDbGetLoginOnPC, "ProvDb.LoginOnPC")
SET_B(MtcProvDbJNI, Mtc_1ProvDbSetLoginOnPC, "ProvDb.LoginOnPC")
SET_B(MtcImDbJNI, Mtc_1ImDbSetAutoRecv, "ImDb.AutoRecv")
GET_B(MtcImDbJNI, Mtc_1ImDbGetAutoRecv, "ImDb.AutoRecv")

static int put2(const char *k, long long a, long long b) { char v[64]; snprintf(v, sizeof v, "%lld,%lld", a, b); return put(k, v); }
jint FN(MtcCliCfgJNI, Mtc_1CliCfgSetLogSize)(JNIEnv *e, jclass c, jlong n, jlong size) { return put2("CliCfg.LogSize", n, size); }
jint FN(MtcCallDbJNI, Mtc_1CallDbSetAnVideoSendResolution)(JNIEnv *e, jclass c, jlong w, jlong h) { return put2("CallDb.AnVideoSendResolution", w, h); }
jint FN(MtcCallDbJNI, Mtc_1CallDbSetAnVideoRecvResolution)(JNIEnv *e, jclass c, jlong w, jlong h) { return put2("CallDb.AnVideoRecvResolution", w, h); }
jint FN(MtcCallDbJNI, Mtc_1CallDbSetVoiceArsParam)(JNIEnv *e, jclass c, jlong a, jlong b) { return put2("CallDb.VoiceArsParam", a, b); }
jint FN(MtcCallDbJNI, Mtc_1CallDbSetVideoNackRttRange)(JNIEnv *e, jclass c, jlong a, jlong b) { return put2("CallDb.VideoNackRttRange", a, b); }
jint FN(MtcCallDbJNI, Mtc_1CallDbSetVideoArsParm)(JNIEnv *e, jclass c, jlong a, jlong b, jlong f, jlong m) {
    put2("CallDb.VideoArsBitrate", a, b);
    return put2("CallDb.VideoArsFrameRate", f, m);
}
jint FN(MtcCliDbJNI, Mtc_1CliDbSetTrustCert)(JNIEnv *e, jclass c, jstring name, jstring cert) {
    char *n = str(e, name), *v = str(e, cert), k[256];
    snprintf(k, sizeof k, "CliDb.TrustCert.%s", n ? n : "");
    int r = put(k, v);
    free(n); free(v);
    return r;
}
jint FN(MtcCliDbJNI, Mtc_1CliDbApplyAll)(JNIEnv *e, jclass c) { return ZOK; }
jstring FN(MtcProfDbJNI, Mtc_1ProfDbGetExtParm)(JNIEnv *e, jclass c, jstring name) {
    char *n = str(e, name), k[256];
    snprintf(k, sizeof k, "ProfDb.Ext.%s", n ? n : "");
    free(n);
    return jstr(e, get(k) ? get(k) : "");
}
jint FN(MtcProfDbJNI, Mtc_1ProfDbSetExtParm)(JNIEnv *e, jclass c, jstring name, jstring value) {
    char *n = str(e, name), *v = str(e, value), k[256];
    snprintf(k, sizeof k, "ProfDb.Ext.%s", n ? n : "");
    int r = put(k, v);
    free(n); free(v);
    return r;
}
/* Codec priorities: slot -> codec name; an enabled flag per codec. */
jint FN(MtcCallDbJNI, Mtc_1CallDbSetVideoCodecByPriority)(JNIEnv *e, jclass c, jstring codec, jshort prio) {
    char *n = str(e, codec), k[64];
    for (kv *p = settings; p; p = p->next)   /* a codec holds one slot */
        if (!strncmp(p->k, "CallDb.VideoCodec.", 18) && p->v && n && !strcmp(p->v, n)) { free(p->v); p->v = NULL; }
    snprintf(k, sizeof k, "CallDb.VideoCodec.%d", prio);
    int r = put(k, n);
    free(n);
    return r;
}
jstring FN(MtcCallDbJNI, Mtc_1CallDbGetVideoCodecByPriority)(JNIEnv *e, jclass c, jshort prio) {
    char k[64];
    snprintf(k, sizeof k, "CallDb.VideoCodec.%d", prio);
    return jstr(e, get(k));
}
jint FN(MtcCallDbJNI, Mtc_1CallDbSetVideoCodecEnable)(JNIEnv *e, jclass c, jstring codec, jboolean on) {
    char *n = str(e, codec), k[128];
    snprintf(k, sizeof k, "CallDb.VideoCodecEnable.%s", n ? n : "");
    free(n);
    return putnum(k, on);
}

/* ---- client ---- */
static void logoutNow(void) { me = NULL; if (state > CLI_STARTED) state = CLI_STARTED; }
/* The accounts, messages, calls and provisions kept here belong to the app's data dir: an app
   started on another one (another install, as each test's app is) finds none of them. */
static char *dataDir;
jint FN(MtcCliJNI, Mtc_1CliInit)(JNIEnv *e, jclass c, jstring dir, jobject ctx) {
    char *d = str(e, dir);
    if (d && dataDir && strcmp(d, dataDir)) {
        accounts = me = NULL; msgs = NULL; calls = NULL; applies = NULL; profiles = cur = NULL;
        state = CLI_IDLE;
    }
    if (d) { free(dataDir); dataDir = d; }
    inited = 1;
    return ZOK;
}
void FN(MtcCliJNI, Mtc_1CliDestroy)(JNIEnv *e, jclass c) { logoutNow(); cur = NULL; state = CLI_IDLE; inited = 0; }
jint FN(MtcCliJNI, Mtc_1CliOpen)(JNIEnv *e, jclass c, jstring user) {
    char *n = str(e, user);
    if (!inited || !n || !*n) { free(n); return ZFAILED; }
    if (cur && strcmp(cur->name, n)) logoutNow();
    for (cur = profiles; cur && strcmp(cur->name, n); cur = cur->next) ;
    if (!cur) { cur = NEW(prof); cur->name = n; cur->next = profiles; profiles = cur; } else free(n);
    return ZOK;
}
void FN(MtcCliJNI, Mtc_1CliClose)(JNIEnv *e, jclass c) { logoutNow(); cur = NULL; state = CLI_IDLE; }
jint FN(MtcCliJNI, Mtc_1CliStart)(JNIEnv *e, jclass c) {
    if (!cur) return ZFAILED;
    if (state == CLI_IDLE) state = CLI_STARTED;
    return ZOK;
}
void FN(MtcCliJNI, Mtc_1CliStop)(JNIEnv *e, jclass c) { logoutNow(); if (cur) state = CLI_IDLE; }
jint FN(MtcCliJNI, Mtc_1CliGetState)(JNIEnv *e, jclass c) { return state; }
/* Friend requests that waited for a user reach it once the app has taken its log-in (MtcDelegate.loginOk
   asks this right after storing the logged user), as a server's pushes come after the client is up. */
static account *appliesDue;
static void applyEvent(JNIEnv *e, apply *a);
jboolean FN(MtcCliJNI, Mtc_1CliIsReconning)(JNIEnv *e, jclass c) {
    account *a = appliesDue;
    appliesDue = NULL;
    if (a && a == me) for (apply *p = applies; p; p = p->next) if (!strcmp(p->to, a->uid)) applyEvent(e, p);
    return JNI_FALSE;
}

static void applyEvent(JNIEnv *e, apply *a);
static void ring(JNIEnv *e, call *in);
static void groupInvitesFor(JNIEnv *e, const char *uid);
static void tellDue(JNIEnv *e);
static void confOffline(JNIEnv *e);
static void deliver(JNIEnv *e, const char *uid) {
    for (msg *m = msgs; m; m = m->next) {
        if (m->delivered || strcmp(m->to, uid)) continue;
        account *from = findAcct("uid", m->from);
        sb i = { 0 };
        js(&i, "MtcImSenderUidKey", m->from);
        js(&i, "MtcImLabelKey", *m->box ? m->box : m->from); /* the conversation: a group's id, or a 1:1 message's sender */
        js(&i, "MtcImUserUriKey", m->from);
        const char *nick = from ? kvget(from->props, "Basic.NickName") : NULL;   /* the name the sender set, else his id */
        js(&i, "MtcImDisplayNameKey", nick && *nick ? nick : from ? from->id : m->from);
        jnum(&i, "MtcImMsgIdKey", m->id);
        jnum(&i, "MtcImTimeKey", m->time);
        if (m->imdn) js(&i, "MtcImImdnIdKey", m->imdn); /* the IMDN id its sender gave it; else the server's, its id */
        else jnum(&i, "MtcImImdnIdKey", m->id);
        if (!strcmp(m->kind, "Text")) {
            js(&i, "MtcImInfoTypeKey", "Text");
            js(&i, "MtcImTextKey", m->text);
        } else {
            js(&i, "MtcImInfoTypeKey", m->kind);
            js(&i, "MtcImInfoContentKey", m->text);
        }
        js(&i, "MtcImUserDataKey", m->info);
        m->delivered = 1;
        notify(e, strcmp(m->kind, "Text") ? "MtcImInfoDidReceiveNotification" : "MtcImTextDidReceiveNotification", 0, &i);
    }
}

/* Logs the open profile in against the accounts: its id type and the id stored for that type. */
jint FN(MtcCliJNI, Mtc_1CliLogin)(JNIEnv *e, jclass c, jlong mode, jstring ip) {
    if (!cur || state == CLI_IDLE) return ZFAILED;
    state = CLI_LOGINING;
    const char *type = get("UeDb.IdTypeX");
    if (!type || !*type) type = typeName(getnum("UeDb.IdType"));
    if (!type) type = "username";
    char k[64], *id;
    snprintf(k, sizeof k, "UeDb.%c%s", type[0] - 32, type + 1);
    if (!strcmp(type, "username")) strcpy(k, "UeDb.UserName");
    id = dupOrNull(get(k));
    if (!id || !*id) { free(id); const char *p = strchr(cur->name, ')'); id = strdup(p ? p + 1 : cur->name); }
    account *a = findAcct(type, id);
    const char *pwd = get("UeDb.Password");
    sb i = { 0 };
    free(id);
    /* A phone log-in hands in the one-time code of the app's SMS service, which the app has the
       API check first; this stand-in has no SMS service and takes the code as checked. So is a kid's
       log-in by its bound parent phone, whose code the app's API has checked. */
    int byCode = (!strcmp(type, "phone") && pwd && *pwd) || !strcmp(type, "parentPhone");
    if (!a || (!byCode && strcmp(a->pwd, pwd ? pwd : ""))) {
        state = CLI_STARTED;
        jnum(&i, "MtcCliStatusCodeKey", a ? 57603 : 57604);
        js(&i, "MtcCliReasonKey", a ? "ReasonAuthFailed" : "ReasonAccountNotExist");
        notify(e, "MtcCliServerLoginDidFailNotification", 0, &i);
        return ZOK;
    }
    me = a;
    state = CLI_LOGINED;
    put("UeDb.Id", a->uid);
    jnum(&i, "MtcCliStatusCodeKey", 0);
    notify(e, "MtcCliServerLoginOkNotification", 0, &i);
    if (getnum("ImDb.AutoRecv")) deliver(e, a->uid);
    appliesDue = a;
    groupInvitesFor(e, a->uid);
    tellDue(e);
    for (call *k = calls; k; k = k->next) if (k->incoming && !k->rung && k->state == CALL_RINGING && !strcmp(k->self, a->uid)) ring(e, k);
    return ZOK;
}
jint FN(MtcCliJNI, Mtc_1CliLogout)(JNIEnv *e, jclass c) {
    if (state != CLI_LOGINED) return ZFAILED;
    logoutNow();
    sb i = { 0 };
    notify(e, "MtcCliServerDidLogoutNotification", 0, &i);
    return ZOK;
}
/* A refresh renews the log-in with the open profile's values: the logged user's stored password
   becomes its account's (a password changed while logged in reaches the account so). */
jint FN(MtcCliJNI, Mtc_1CliRefresh)(JNIEnv *e, jclass c) {
    if (state != CLI_LOGINED || !me) return ZFAILED;
    const char *pwd = get("UeDb.Password");
    if (pwd && *pwd) { free(me->pwd); me->pwd = strdup(pwd); }
    return ZOK;
}
jint FN(MtcCliJNI, Mtc_1CliNetworkChanged)(JNIEnv *e, jclass c, jint net) { if (net == -2) confOffline(e); return putnum("Cli.Network", net); }
jint FN(MtcCliJNI, Mtc_1CliWakeup)(JNIEnv *e, jclass c, jboolean on) { return putnum("Cli.Wakeup", on); }
jint FN(MtcCliJNI, Mtc_1CliApplyDevId)(JNIEnv *e, jclass c, jstring v) { char *s = str(e, v); int r = put("Cli.DevId", s); free(s); return r; }
static int prop(JNIEnv *e, jstring name, jstring value) {
    char *n = str(e, name), *v = str(e, value), k[256];
    snprintf(k, sizeof k, "Cli.Prop.%s", n ? n : "");
    int r = put(k, v);
    free(n); free(v);
    return r;
}
jint FN(MtcCliJNI, Mtc_1CliSetProperty)(JNIEnv *e, jclass c, jstring n, jstring v) { return prop(e, n, v); }
jint FN(MtcCliJNI, Mtc_1CliSetDevInfo)(JNIEnv *e, jclass c, jstring n, jstring v) { return prop(e, n, v); }
jint FN(MtcCliJNI, Mtc_1CliSetJavaNotify)(JNIEnv *e, jclass c, jstring clsName, jstring method) {
    if (notifyCls) (*e)->DeleteGlobalRef(e, notifyCls);
    notifyCls = NULL; notifyMid = NULL;
    if (!clsName) return ZOK;
    char *cn = str(e, clsName), *mn = str(e, method);
    jclass k = (*e)->FindClass(e, cn);
    if (k) notifyMid = (*e)->GetStaticMethodID(e, k, mn, "(Ljava/lang/String;ILjava/lang/String;)I");
    if ((*e)->ExceptionCheck(e)) (*e)->ExceptionClear(e);
    if (k && notifyMid) notifyCls = (*e)->NewGlobalRef(e, k);
    free(cn); free(mn);
    return notifyMid ? ZOK : ZFAILED;
}
jint FN(MtcCliJNI, Mtc_1CliSetJavaAbort)(JNIEnv *e, jclass c, jstring cls, jstring m, jlong p) { return ZOK; }
jint FN(MtcCliJNI, Mtc_1CliSubServerMessage)(JNIEnv *e, jclass c, jstring type, jlong v) {
    char *t = str(e, type), k[128];
    snprintf(k, sizeof k, "Cli.Sub.%s", t ? t : "");
    free(t);
    return putnum(k, 1);
}
jint FN(MtcCliJNI, Mtc_1CliSetPushParm)(JNIEnv *e, jclass c, jstring v) { char *s = str(e, v); int r = put("Cli.PushParm", s); free(s); return r; }
jint FN(MtcCliJNI, Mtc_1CliSetPushParmNew)(JNIEnv *e, jclass c, jlong cookie, jstring v) { char *s = str(e, v); int r = put("Cli.PushParm", s); free(s); return r; }

/* ---- profiles ---- */
jint FN(MtcProfJNI, Mtc_1ProfSaveProvision)(JNIEnv *e, jclass c) { return cur ? ZOK : ZFAILED; }
jint FN(MtcProfJNI, Mtc_1ProfResetProvision)(JNIEnv *e, jclass c) { if (!cur) return ZFAILED; kvclear(&cur->db); return ZOK; }
jstring FN(MtcProfJNI, Mtc_1ProfGetCurUser)(JNIEnv *e, jclass c) { return jstr(e, cur ? cur->name : ""); }

/* ---- account requests ---- */
jstring FN(MtcUeJNI, Mtc_1UeGetUid)(JNIEnv *e, jclass c) { return jstr(e, me ? me->uid : ""); }
jstring FN(MtcUeJNI, Mtc_1UeGetUri)(JNIEnv *e, jclass c) {
    char u[300] = "";
    if (me) snprintf(u, sizeof u, "%s:%s@cloud", me->type, me->id);
    return jstr(e, u);
}
static void setProps(account *a, const char *props);
static void created(JNIEnv *e, jlong cookie, account *a) {
    sb i = { 0 };
    if (a) js(&i, "MtcUeUidKey", a->uid); else jnum(&i, "MtcUeReasonKey", 4);
    notify(e, a ? "MtcUeCreateOkNotification" : "MtcUeCreateDidFailNotification", cookie, &i);
}
/* The profiles given with a create (as Mtc_UeSetProperties takes them, or null) are the new account's properties. */
jint FN(MtcUeJNI, Mtc_1UeCreate)(JNIEnv *e, jclass c, jlong cookie, jstring user, jstring pwd, jstring props) {
    char *u = str(e, user), *p = str(e, pwd), *pr = str(e, props);
    account *a = create("username", u, p);
    if (a) setProps(a, pr);
    created(e, cookie, a);
    free(u); free(p); free(pr);
    return ZOK;
}
/* An auth code is issued per id and must be handed back with the create request. */
jint FN(MtcUeJNI, Mtc_1UeRequestClientAuthCode)(JNIEnv *e, jclass c, jlong purpose, jlong cookie, jlong type, jstring id, jlong ttl) {
    char *i = str(e, id), k[300], code[16];
    snprintf(k, sizeof k, "Ue.AuthCode.%lld.%s", (long long) type, i ? i : "");
    snprintf(code, sizeof code, "%06lld", (++lastId * 7919) % 1000000);
    put(k, code);
    free(i);
    sb info = { 0 };
    js(&info, "MtcUeAuthCodeKey", code);
    notify(e, "MtcUeRequestClientAuthCodeOkNotification", cookie, &info);
    return ZOK;
}
jint FN(MtcUeJNI, Mtc_1UeCreateWithAuthCode)(JNIEnv *e, jclass c, jlong cookie, jstring code, jlong type, jstring id, jstring pwd, jstring props) {
    char *cd = str(e, code), *i = str(e, id), *p = str(e, pwd), *pr = str(e, props), k[300];
    snprintf(k, sizeof k, "Ue.AuthCode.%lld.%s", (long long) type, i ? i : "");
    const char *want = get(k);
    account *a = want && cd && !strcmp(want, cd) && typeName(type) ? create(typeName(type), i, p) : NULL;
    if (a) setProps(a, pr);
    created(e, cookie, a);
    free(cd); free(i); free(p); free(pr);
    return ZOK;
}
jint FN(MtcUeJNI, Mtc_1UeDeleteUser)(JNIEnv *e, jclass c, jlong cookie, jlong reason) {
    if (!me) return ZFAILED;
    for (account **a = &accounts; *a; a = &(*a)->next)
        if (*a == me) { *a = me->next; free(me->type); free(me->id); free(me->pwd); free(me); break; }
    logoutNow();
    sb i = { 0 };
    notify(e, "MtcUeDeleteUserOkNotification", cookie, &i);
    return ZOK;
}
/* The logged-in account's ids, as the server lists them: the one it was made with, then each id bound to it since (a
   CyvaBex ID, a phone, a parent's phone, a social account, its uuid...): [{"MtcUeIdTypeKey":..., "MtcUeIdKey":...}] */
static void relation(sb *list, const char *type, const char *id) {
    sb r = { 0 };
    js(&r, "MtcUeIdTypeKey", type);
    js(&r, "MtcUeIdKey", id);
    char *one = done(&r);
    add(list, list->n > 1 ? "," : "");
    add(list, one);
    free(one);
}
jint FN(MtcUeJNI, Mtc_1UeGetAllRelations)(JNIEnv *e, jclass c, jlong cookie) {
    if (!me) return ZFAILED;
    sb list = { 0 }, i = { 0 };
    add(&list, "[");
    relation(&list, me->type, me->id);
    for (kv *b = me->binds; b; b = b->next) if (b->v) relation(&list, b->k, b->v);
    add(&list, "]");
    js(&i, "MtcUeRelationsKey", list.b);
    free(list.b);
    notify(e, "MtcUeGetAllRelationsOkNotification", cookie, &i);
    return ZOK;
}

/* Relationships bound to the logged-in account, one id per type ("uuid", "parentPhone",
 * "parentAccount", a social account...). Bind takes the proof (an auth code) as given; unbind drops
 * the type's id when it is the one bound, and fails otherwise. */
jint FN(MtcUeJNI, Mtc_1UeBindRelationship)(JNIEnv *e, jclass c, jlong cookie, jstring auth, jstring type, jstring id) {
    if (!me) return ZFAILED;
    char *t = str(e, type), *i = str(e, id);
    if (!t || !*t || !i || !*i) { free(t); free(i); return ZFAILED; }
    kvset(&me->binds, t, i);
    sb info = { 0 };
    js(&info, "MtcUeRelationTypeKey", t);
    js(&info, "MtcUeRelationIdKey", i);
    free(t); free(i);
    notify(e, "MtcUeBindRelationshipOkNotification", cookie, &info);
    return ZOK;
}
jint FN(MtcUeJNI, Mtc_1UeUnbindRelationship)(JNIEnv *e, jclass c, jlong cookie, jstring type, jstring id) {
    if (!me) return ZFAILED;
    char *t = str(e, type), *i = str(e, id);
    const char *bound = t ? kvget(me->binds, t) : NULL;
    sb info = { 0 };
    if (bound && i && !strcmp(bound, i)) {
        kvset(&me->binds, t, NULL);
        js(&info, "MtcUeRelationTypeKey", t);
        notify(e, "MtcUeUnbindRelationshipOkNotification", cookie, &info);
    } else {
        jnum(&info, "MtcUeReasonKey", 404);
        notify(e, "MtcUeUnbindRelationshipDidFailNotification", cookie, &info);
    }
    free(t); free(i);
    return ZOK;
}

/* The logged-in account's user properties, kept by name. Set takes
 * [{"MtcUePropertyNameKey":..., "MtcUePropertyValueKey":...}]; get takes the names ["a", ...] and
 * answers the set ones in that form under MtcUePropertiesKey. */
static char *jsonStr(const char *json, const char *k);
static char *nextObj(const char **p);
static void setProps(account *a, const char *j) {
    for (char *one; j && (one = nextObj(&j)); free(one)) {
        char *k = jsonStr(one, "MtcUePropertyNameKey"), *v = jsonStr(one, "MtcUePropertyValueKey");
        if (k) kvset(&a->props, k, v ? v : "");
        free(k); free(v);
    }
}
jint FN(MtcUeJNI, Mtc_1UeSetProperties)(JNIEnv *e, jclass c, jlong cookie, jstring props) {
    if (!me) return ZFAILED;
    char *j = str(e, props);
    setProps(me, j);
    free(j);
    sb i = { 0 };
    notify(e, "MtcUeSetPropertiesOkNotification", cookie, &i);
    return ZOK;
}
jint FN(MtcUeJNI, Mtc_1UeGetProperties)(JNIEnv *e, jclass c, jlong cookie, jstring names) {
    if (!me) return ZFAILED;
    char *j = str(e, names);
    sb list = { 0 }, i = { 0 };
    add(&list, "[");
    for (const char *p = j ? strchr(j, '"') : NULL; p; p = strchr(p + 1, '"')) {
        const char *s = ++p;
        while (*p && *p != '"') p += *p == '\\' && p[1] ? 2 : 1;
        char *k = strndup(s, p - s);
        const char *v = kvget(me->props, k);
        if (v) {
            sb o = { 0 };
            js(&o, "MtcUePropertyNameKey", k);
            js(&o, "MtcUePropertyValueKey", v);
            char *one = done(&o);
            if (list.n > 1) add(&list, ",");
            add(&list, one);
            free(one);
        }
        free(k);
        if (!*p) break;
    }
    add(&list, "]");
    free(j);
    js(&i, "MtcUePropertiesKey", list.b);
    free(list.b);
    notify(e, "MtcUeGetPropertiesOkNotification", cookie, &i);
    return ZOK;
}

/* ---- user URIs ---- */
static jstring formUri(JNIEnv *e, const char *type, jstring id) {
    char *i = str(e, id), u[512];
    if (!type || !i || !*i) { free(i); return NULL; }
    snprintf(u, sizeof u, "%s:%s@cloud", type, i);
    free(i);
    return jstr(e, u);
}
jstring FN(MtcUserJNI, Mtc_1UserFormUri)(JNIEnv *e, jclass c, jlong type, jstring id) { return formUri(e, typeName(type), id); }
jstring FN(MtcUserJNI, Mtc_1UserFormUriX)(JNIEnv *e, jclass c, jstring type, jstring id) {
    char *t = str(e, type);
    jstring r = formUri(e, t, id);
    free(t);
    return r;
}
jboolean FN(MtcUserJNI, Mtc_1UserIsValidUri)(JNIEnv *e, jclass c, jstring uri) { char *u = str(e, uri); int r = validUri(u); free(u); return r; }
static jstring part(JNIEnv *e, jstring uri, int idPart) { char *u = str(e, uri), *p = uriPart(u, idPart); jstring r = jstr(e, p); free(u); free(p); return r; }
jstring FN(MtcUserJNI, Mtc_1UserGetIdTypeX)(JNIEnv *e, jclass c, jstring uri) { return part(e, uri, 0); }
jstring FN(MtcUserJNI, Mtc_1UserGetId)(JNIEnv *e, jclass c, jstring uri) { return part(e, uri, 1); }

/* ---- messages ---- */
static msg *keep(const char *to, const char *box, long long id, const char *kind, const char *text, const char *info, const char *imdn) {
    msg *m = NEW(msg), **t = &msgs;
    m->id = id; m->time = now();
    strcpy(m->from, me->uid); strcpy(m->to, to); snprintf(m->box, sizeof m->box, "%s", box ? box : "");
    m->kind = strdup(kind); m->text = dupOrNull(text); m->info = dupOrNull(info); m->imdn = dupOrNull(imdn);
    while (*t) t = &(*t)->next;
    *t = m;
    return m;
}
static const char *fanOut(const char *gid, const char *kind, const char *text, const char *info, const char *imdn, long long id);
/* The info JSON carries the message's user data (MtcImUserDataKey) and the IMDN id its sender gives it (MtcImImdnIdKey). */
static jint send(JNIEnv *e, jlong cookie, jstring peer, const char *kind, jstring text, jstring info, const char *okName, const char *failName) {
    if (!me) return ZFAILED;
    char *p = str(e, peer), *tx = str(e, text), *in = str(e, info);
    char *data = jsonStr(in, "MtcImUserDataKey"), *imdn = jsonStr(in, "MtcImImdnIdKey");
    account *to = findPeer(p);
    const char *gid = to ? NULL : fanOut(p, kind, tx, data, imdn, lastId + 1);
    if (to) keep(to->uid, NULL, lastId + 1, kind, tx, data, imdn);
    free(p); free(tx); free(in); free(data); free(imdn);
    sb i = { 0 };
    if (!to && !gid) {
        jnum(&i, "MtcImReasonKey", 4);
        js(&i, "MtcImReasonDetailKey", "user not found");
        notify(e, failName, cookie, &i);
        return ZOK;
    }
    jnum(&i, "MtcImMsgIdKey", ++lastId);
    jnum(&i, "MtcImTimeKey", now());
    js(&i, "MtcImUserUriKey", to ? to->uid : gid);
    notify(e, okName, cookie, &i);
    if (to == me && getnum("ImDb.AutoRecv")) deliver(e, me->uid);
    return ZOK;
}
jint FN(MtcImJNI, Mtc_1ImSendText)(JNIEnv *e, jclass c, jlong cookie, jstring peer, jstring text, jstring info) {
    return send(e, cookie, peer, "Text", text, info, "MtcImSendTextOkNotification", "MtcImSendTextDidFailNotification");
}
jint FN(MtcImJNI, Mtc_1ImSendInfo)(JNIEnv *e, jclass c, jlong cookie, jstring peer, jstring type, jstring content, jstring info) {
    char *t = str(e, type);
    jint r = t ? send(e, cookie, peer, t, content, info, "MtcImSendInfoOkNotification", "MtcImSendInfoDidFailNotification") : ZFAILED;
    free(t);
    return r;
}
jint FN(MtcImJNI, Mtc_1ImRefresh)(JNIEnv *e, jclass c, jlong cookie, jstring peer, jlong from) {
    if (!me) return ZFAILED;
    deliver(e, me->uid);
    sb i = { 0 };
    notify(e, "MtcImRefreshOkNotification", cookie, &i);
    return ZOK;
}
/* Marks the peer's messages up to msgId; the peer, if logged in here, is told. */
static jint mark(JNIEnv *e, jlong cookie, jstring peer, jlong id, const char *ok, const char *toPeer) {
    if (!me) return ZFAILED;
    char *p = str(e, peer);
    account *a = findPeer(p);
    free(p);
    sb i = { 0 };
    jnum(&i, "MtcImMsgIdKey", id);
    if (a) js(&i, "MtcImSenderUidKey", me->uid);
    notify(e, ok, cookie, &i);
    if (a == me) { sb j = { 0 }; js(&j, "MtcImSenderUidKey", me->uid); jnum(&j, "MtcImMsgIdKey", id); notify(e, toPeer, 0, &j); }
    return ZOK;
}
jint FN(MtcImJNI, Mtc_1ImMarkRead)(JNIEnv *e, jclass c, jlong cookie, jstring peer, jlong id) { return mark(e, cookie, peer, id, "MtcImMarkReadOkNotification", "MtcImMessageMarkReadNotification"); }
jint FN(MtcImJNI, Mtc_1ImMarkRecv)(JNIEnv *e, jclass c, jlong cookie, jstring peer, jlong id) { return mark(e, cookie, peer, id, "MtcImMarkRecvOkNotification", "MtcImMessageMarkReceivedNotification"); }
jint FN(MtcImJNI, Mtc_1ImSetReadStatus)(JNIEnv *e, jclass c, jlong cookie, jstring peer, jlong id) { return me ? ZOK : ZFAILED; }
jint FN(MtcImJNI, Mtc_1ImNotifyEnd)(JNIEnv *e, jclass c, jstring tag, jlong v) { return ZOK; }

/* ---- calls ---- */
static call *findCall(long long id) { for (call *k = calls; k; k = k->next) if (k->id == id) return k; return NULL; }
/* A call's events reach only the client of its own user (the user logged in here). */
static void callEvent(JNIEnv *e, call *k, const char *name, long long status) {
    if (!me || strcmp(k->self, me->uid)) return;
    sb i = { 0 };
    jnum(&i, "MtcCallIdKey", k->id);
    js(&i, "MtcCallPeerUidKey", k->peer);
    if (status >= 0) jnum(&i, "MtcCallStatusCodeKey", status);
    notify(e, name, 0, &i);
}
/* A JSON string's text from *p (just past its opening quote) to its closing quote, unescaped; *p is left at that quote. */
static char *unquote(const char **p) {
    char *r = malloc(strlen(*p) + 1), *o = r;
    for (; **p && **p != '"'; ++*p) *o++ = **p == '\\' && (*p)[1] ? *++*p : **p;
    *o = 0;
    return r;
}
/* The string value of a key in JSON text, unescaped; NULL when absent. */
static char *jsonStr(const char *json, const char *k) {
    char pat[128];
    snprintf(pat, sizeof pat, "\"%s\":\"", k);
    const char *p = json ? strstr(json, pat) : NULL;
    if (!p) return NULL;
    p += strlen(pat);
    return unquote(&p);
}
static call *newCall(const char *self, const char *peer, int incoming, const char *info, const char *nameKey) {
    call *k = NEW(call);
    k->id = ++lastId; k->incoming = incoming;
    k->video = info && strstr(info, "\"MtcCallInfoHasVideoKey\":true") != NULL;
    k->data = jsonStr(info, "MtcCallInfoUserDataKey");
    k->name = jsonStr(info, nameKey);
    strcpy(k->self, self); strcpy(k->peer, peer);
    k->next = calls; calls = k;
    return k;
}
/* Rings the called user's client, once: at the call, or when that user logs in here. */
static void ring(JNIEnv *e, call *in) {
    sb i = { 0 };
    in->rung = 1;
    jnum(&i, "MtcCallIdKey", in->id);
    js(&i, "MtcCallPeerUidKey", in->peer);
    key(&i, "MtcCallIsVideoKey");
    add(&i, in->video ? "true" : "false");
    js(&i, "MtcUserDataKey", in->data);
    notify(e, "MtcCallIncomingNotification", 0, &i);
}
/* Calls a peer uid or URI with the call info JSON; returns the call id, or -1. A call to another
   user is held for that user, ringing, until it ends: that user, logging in here, is rung. */
jlong FN(MtcCallJNI, Mtc_1CallJ)(JNIEnv *e, jclass c, jstring peer, jlong accountId, jstring callInfo) {
    if (!me) return -1;
    char *p = str(e, peer), *d = str(e, callInfo);
    account *to = findPeer(p);
    call *k = newCall(me->uid, to ? to->uid : (p ? p : ""), 0, d, "MtcCallInfoPeerDisplayNameKey");
    free(p);
    callEvent(e, k, "MtcCallOutgoingNotification", -1);
    if (!to) {
        k->state = CALL_ENDED;
        callEvent(e, k, "MtcCallTermedNotification", 1404);
    } else {
        callEvent(e, k, "MtcCallAlertedNotification", -1);
        call *in = newCall(to->uid, me->uid, 1, d, "MtcCallInfoDisplayNameKey");
        in->peerCall = k->id; k->peerCall = in->id;
        if (to == me) ring(e, in);
    }
    free(d);
    return k->id;
}
jint FN(MtcCallJNI, Mtc_1CallAnswer)(JNIEnv *e, jclass c, jlong id, jlong reason, jboolean audio, jboolean video) {
    call *k = findCall(id), *o;
    if (!k || !k->incoming || k->state != CALL_RINGING) return ZFAILED;
    k->state = CALL_TALKING;
    callEvent(e, k, "MtcCallTalkingNotification", -1);
    if ((o = findCall(k->peerCall)) && o->state == CALL_RINGING) { o->state = CALL_TALKING; callEvent(e, o, "MtcCallTalkingNotification", -1); }
    return ZOK;
}
jint FN(MtcCallJNI, Mtc_1CallAlert)(JNIEnv *e, jclass c, jlong id, jlong cookie, jlong type, jboolean pmt) {
    call *k = findCall(id);
    return k && k->incoming && k->state == CALL_RINGING ? ZOK : ZFAILED;
}
jint FN(MtcCallJNI, Mtc_1CallTerm)(JNIEnv *e, jclass c, jlong id, jlong reason, jstring desc) {
    call *k = findCall(id), *o;
    if (!k || k->state == CALL_ENDED) return ZFAILED;
    k->state = CALL_ENDED;
    callEvent(e, k, "MtcCallDidTermNotification", reason);
    if ((o = findCall(k->peerCall)) && o->state != CALL_ENDED) { o->state = CALL_ENDED; callEvent(e, o, "MtcCallTermedNotification", reason); }
    return ZOK;
}
static int live(jlong id) { call *k = findCall(id); return k && k->state != CALL_ENDED; }
jstring FN(MtcCallJNI, Mtc_1CallGetPeerDisplayName)(JNIEnv *e, jclass c, jlong id) {
    call *k = findCall(id);
    return jstr(e, k ? (k->name ? k->name : k->peer) : NULL);
}
jstring FN(MtcCallJNI, Mtc_1CallGetName)(JNIEnv *e, jclass c, jlong id) { call *k = findCall(id); return jstr(e, k ? k->peer : NULL); }
jboolean FN(MtcCallJNI, Mtc_1CallPeerOfferVideo)(JNIEnv *e, jclass c, jlong id) { call *k = findCall(id); return k && k->video; }
jint FN(MtcCallJNI, Mtc_1CallSetMicMute)(JNIEnv *e, jclass c, jlong id, jboolean mute) { call *k = findCall(id); if (!live(id)) return ZFAILED; k->mute = mute; return ZOK; }
jint FN(MtcCallJNI, Mtc_1CallGetAudioNetSta)(JNIEnv *e, jclass c, jlong id) { return live(id) ? 0 : -1; }
jint FN(MtcCallJNI, Mtc_1CallInfo)(JNIEnv *e, jclass c, jlong id, jstring info) {
    call *k = findCall(id), *o;
    if (!live(id)) return ZFAILED;
    if ((o = findCall(k->peerCall))) {
        char *t = str(e, info);
        sb i = { 0 };
        jnum(&i, "MtcCallIdKey", o->id);
        js(&i, "MtcCallInfoKey", t);
        notify(e, "MtcCallInfoReceivedNotification", 0, &i);
        free(t);
    }
    return ZOK;
}
jstring FN(MtcCallExtJNI, Mtc_1CallGetServerCallId)(JNIEnv *e, jclass c, jlong id) {
    call *k = findCall(id);
    char b[32];
    if (!k) return NULL;
    snprintf(b, sizeof b, "%lld", k->incoming ? k->peerCall : k->id);
    return jstr(e, b);
}
jstring FN(MtcCallExtJNI, Mtc_1CallGetPeerUid)(JNIEnv *e, jclass c, jlong id) { call *k = findCall(id); return jstr(e, k ? k->peer : NULL); }

/* ---- versions, logs and native cells ---- */
jstring FN(MtcVerJNI, Mtc_1GetLemonVersion)(JNIEnv *e, jclass c) { return jstr(e, "stand-in"); }
jstring FN(MtcVerJNI, Mtc_1GetAvatarVersion)(JNIEnv *e, jclass c) { return jstr(e, "stand-in"); }
jstring FN(MtcMediaJNI, Mtc_1GetMelonVersion)(JNIEnv *e, jclass c) { return jstr(e, "stand-in"); }
jstring FN(MtcMediaJNI, Mtc_1GetMmeVersion)(JNIEnv *e, jclass c) { return jstr(e, "stand-in"); }
static char lastError[256];
static void logStr(JNIEnv *e, const char *lvl, jstring tag, jstring text, int isErr) {
    char *t = str(e, tag), *x = str(e, text);
    fprintf(stderr, "mtc %s %s: %s\n", lvl, t ? t : "", x ? x : "");
    if (isErr) snprintf(lastError, sizeof lastError, "%s", x ? x : "");
    free(t); free(x);
}
void FN(MtcUtilJNI, Mtc_1AnyLogInfoStr)(JNIEnv *e, jclass c, jstring t, jstring x) { logStr(e, "I", t, x, 0); }
void FN(MtcUtilJNI, Mtc_1AnyLogErrStr)(JNIEnv *e, jclass c, jstring t, jstring x) { logStr(e, "E", t, x, 1); }
void FN(MtcUtilJNI, Mtc_1AnyLogFlush)(JNIEnv *e, jclass c) { fflush(stderr); }
jstring FN(MtcUtilJNI, Mtc_1GetLastError)(JNIEnv *e, jclass c) { return jstr(e, lastError); }

typedef struct { jlong l; jint i; char *s; } cell;
jlong FN(MtcVerJNI, new_1MtcPtr)(JNIEnv *e, jclass c) { return (jlong) (intptr_t) NEW(cell); }
void FN(MtcVerJNI, delete_1MtcPtr)(JNIEnv *e, jclass c, jlong p) { free((cell *) (intptr_t) p); }
void FN(MtcVerJNI, MtcPtr_1value_1set)(JNIEnv *e, jclass c, jlong p, jobject o, jlong v) { ((cell *) (intptr_t) p)->l = v; }
jlong FN(MtcVerJNI, MtcPtr_1value_1get)(JNIEnv *e, jclass c, jlong p, jobject o) { return ((cell *) (intptr_t) p)->l; }
jlong FN(MtcImJNI, new_1MtcNumber)(JNIEnv *e, jclass c) { return (jlong) (intptr_t) NEW(cell); }
void FN(MtcImJNI, delete_1MtcNumber)(JNIEnv *e, jclass c, jlong p) { free((cell *) (intptr_t) p); }
void FN(MtcImJNI, MtcNumber_1value_1set)(JNIEnv *e, jclass c, jlong p, jobject o, jint v) { ((cell *) (intptr_t) p)->i = v; }
jint FN(MtcImJNI, MtcNumber_1value_1get)(JNIEnv *e, jclass c, jlong p, jobject o) { return ((cell *) (intptr_t) p)->i; }
jlong FN(MtcImJNI, new_1MtcString)(JNIEnv *e, jclass c) { return (jlong) (intptr_t) NEW(cell); }
void FN(MtcImJNI, delete_1MtcString)(JNIEnv *e, jclass c, jlong p) { free(((cell *) (intptr_t) p)->s); free((cell *) (intptr_t) p); }
void FN(MtcImJNI, MtcString_1value_1set)(JNIEnv *e, jclass c, jlong p, jobject o, jstring v) { cell *k = (cell *) (intptr_t) p; free(k->s); k->s = str(e, v); }
jstring FN(MtcImJNI, MtcString_1value_1get)(JNIEnv *e, jclass c, jlong p, jobject o) { return jstr(e, ((cell *) (intptr_t) p)->s); }

typedef struct { jint x, y, w, h; } rect;
jlong FN(MtcMediaJNI, new_1ST_1MTC_1RECT)(JNIEnv *e, jclass c) { return (jlong) (intptr_t) NEW(rect); }
void FN(MtcMediaJNI, delete_1ST_1MTC_1RECT)(JNIEnv *e, jclass c, jlong p) { free((rect *) (intptr_t) p); }
void FN(MtcMediaJNI, ST_1MTC_1RECT_1iX_1set)(JNIEnv *e, jclass c, jlong p, jobject o, jint v) { ((rect *) (intptr_t) p)->x = v; }
void FN(MtcMediaJNI, ST_1MTC_1RECT_1iY_1set)(JNIEnv *e, jclass c, jlong p, jobject o, jint v) { ((rect *) (intptr_t) p)->y = v; }
void FN(MtcMediaJNI, ST_1MTC_1RECT_1iWidth_1set)(JNIEnv *e, jclass c, jlong p, jobject o, jint v) { ((rect *) (intptr_t) p)->w = v; }
jint FN(MtcMediaJNI, ST_1MTC_1RECT_1iWidth_1get)(JNIEnv *e, jclass c, jlong p, jobject o) { return ((rect *) (intptr_t) p)->w; }
void FN(MtcMediaJNI, ST_1MTC_1RECT_1iHeight_1set)(JNIEnv *e, jclass c, jlong p, jobject o, jint v) { ((rect *) (intptr_t) p)->h = v; }
jint FN(MtcMediaJNI, ST_1MTC_1RECT_1iHeight_1get)(JNIEnv *e, jclass c, jlong p, jobject o) { return ((rect *) (intptr_t) p)->h; }

/* ---- avatar timer: the SDK's own timers run on ZpandTimer's alarms; the stand-in sets none ---- */
static int timerInited;
JNIEXPORT void JNICALL Java_com_cyvabex_cloud_avatar_ZpandTimer_doInit(JNIEnv *e, jclass c) { timerInited = 1; }
JNIEXPORT void JNICALL Java_com_cyvabex_cloud_avatar_ZpandTimer_doDestroy(JNIEnv *e, jclass c) { timerInited = 0; }
JNIEXPORT void JNICALL Java_com_cyvabex_cloud_avatar_ZpandTimer_active(JNIEnv *e, jclass c) { }

/* ---- buddies: each account's relations (Rid, RelationType, DisplayName, Tag, Cfgs) ---- */
static long long jsonNum(const char *json, const char *k) {
    char pat[128];
    snprintf(pat, sizeof pat, "\"%s\":", k);
    const char *p = json ? strstr(json, pat) : NULL;
    return p ? atoll(p + strlen(pat)) : 0;
}
static rel *setRel(account *owner, const char *uid, long long type, const char *name, const char *tag, const char *cfgs) {
    rel **r = &owner->rels;
    while (*r && strcmp((*r)->uid, uid)) r = &(*r)->next;
    if (!*r) { *r = NEW(rel); snprintf((*r)->uid, sizeof (*r)->uid, "%s", uid); }
    (*r)->type = type;
    free((*r)->name); (*r)->name = dupOrNull(name);
    free((*r)->tag); (*r)->tag = dupOrNull(tag);
    if (cfgs) { free((*r)->cfgs); (*r)->cfgs = strdup(cfgs); }
    return *r;
}
static void buddyResult(JNIEnv *e, jlong cookie, const char *ok, int found) {
    sb i = { 0 };
    if (found) jnum(&i, "UpdateTime", now()); else jnum(&i, "MtcBuddyReasonKey", 4);
    notify(e, found ? ok : "MtcBuddyDidFailNotification", cookie, &i);
}
/* The full relation list: {"UpdateTime":..., "RelationList":[{...}]} */
jint FN(MtcBuddyJNI, Mtc_1BuddyRefresh)(JNIEnv *e, jclass c, jlong cookie, jlong since) {
    if (!me) return ZFAILED;
    sb list = { 0 }, i = { 0 };
    add(&list, "[");
    for (rel *r = me->rels; r; r = r->next) {
        sb o = { 0 };
        js(&o, "Rid", r->uid);
        jnum(&o, "RelationType", r->type);
        js(&o, "DisplayName", r->name);
        js(&o, "Tag", r->tag);
        jraw(&o, "Cfgs", r->cfgs && r->cfgs[0] == '{' ? r->cfgs : "{}");
        char *one = done(&o);
        if (r != me->rels) add(&list, ",");
        add(&list, one);
        free(one);
    }
    add(&list, "]");
    jnum(&i, "UpdateTime", now());
    jraw(&i, "RelationList", list.b);
    free(list.b);
    notify(e, "MtcBuddyRefreshOkNotification", cookie, &i);
    return ZOK;
}
static jint relate(JNIEnv *e, jlong cookie, jlong type, jstring uid, jstring name, jstring tag, jstring info, int mustExist, const char *ok) {
    if (!me) return ZFAILED;
    char *u = str(e, uid), *n = str(e, name), *t = str(e, tag), *f = str(e, info);
    account *a = findPeer(u);
    rel *r = me->rels;
    while (a && r && strcmp(r->uid, a->uid)) r = r->next;
    int found = a && (!mustExist || r);
    if (found) setRel(me, a->uid, type, n, t, f);
    free(u); free(n); free(t); free(f);
    buddyResult(e, cookie, ok, found);
    return ZOK;
}
jint FN(MtcBuddyJNI, Mtc_1BuddyAddRelation)(JNIEnv *e, jclass c, jlong cookie, jlong type, jstring uid, jstring name, jstring tag, jstring info) {
    return relate(e, cookie, type, uid, name, tag, info, 0, "MtcBuddyAddRelationOkNotification");
}
jint FN(MtcBuddyJNI, Mtc_1BuddyUpdateRelation)(JNIEnv *e, jclass c, jlong cookie, jlong type, jstring uid, jstring name, jstring tag, jstring info) {
    return relate(e, cookie, type, uid, name, tag, info, 1, "MtcBuddyUpdateRelationOkNotification");
}
/* {"ListToAdd":[{"UserUri","RelationType","DisplayName","Tag","Cfgs"}], "ListToUpdate":[...]} */
jint FN(MtcBuddyJNI, Mtc_1BuddySetRelations)(JNIEnv *e, jclass c, jlong cookie, jstring info) {
    if (!me) return ZFAILED;
    char *text = str(e, info);
    const char *lists[] = { "\"ListToAdd\":", "\"ListToUpdate\":" };
    for (int l = 0; l < 2 && text; l++) {
        const char *p = strstr(text, lists[l]);
        if (!p || !(p = strchr(p, '['))) continue;
        for (p++; *p && *p != ']'; ) {          /* each {...} of the array, skipping strings */
            if (*p != '{') { p++; continue; }
            const char *s = p;
            int depth = 0, inStr = 0;
            for (; *p; p++) {
                if (inStr) { if (*p == '\\' && p[1]) p++; else if (*p == '"') inStr = 0; continue; }
                if (*p == '"') inStr = 1;
                else if (*p == '{') depth++;
                else if (*p == '}' && --depth == 0) { p++; break; }
            }
            char *obj = strndup(s, p - s), *uri = jsonStr(obj, "UserUri");
            account *a = findPeer(uri);
            if (a) {
                char *n = jsonStr(obj, "DisplayName"), *t = jsonStr(obj, "Tag"), *f = jsonStr(obj, "Cfgs");
                setRel(me, a->uid, jsonNum(obj, "RelationType"), n, t, f);
                free(n); free(t); free(f);
            }
            free(uri); free(obj);
        }
    }
    free(text);
    buddyResult(e, cookie, "MtcBuddySetRelationsOkNotification", 1);
    return ZOK;
}
/* Asks a user for a relation; the request waits for that user, who sees it on log-in with the
 * applicant's own name (tag and name are what the applicant calls the target, not shown to it). */
static void applyEvent(JNIEnv *e, apply *a) {
    sb i = { 0 };
    jnum(&i, "MsgIdx", a->idx);
    js(&i, "TargetId", a->from);
    jnum(&i, "TargetType", a->type);
    js(&i, "ApplicantName", a->name);
    js(&i, "Desc", a->desc);
    jnum(&i, "Time", a->time);
    notify(e, "MtcBuddyApplyReceivedNotification", 0, &i);
}
jint FN(MtcBuddyJNI, Mtc_1BuddyApplyRelation)(JNIEnv *e, jclass c, jlong cookie, jstring uid, jlong type, jstring desc, jstring tag, jstring name) {
    if (!me) return ZFAILED;
    char *u = str(e, uid);
    account *to = findPeer(u);
    free(u);
    if (!to) { buddyResult(e, cookie, NULL, 0); return ZOK; }
    apply *a = NEW(apply);
    a->idx = ++lastId; a->type = type; a->time = now();
    strcpy(a->from, me->uid); strcpy(a->to, to->uid);
    const char *nick = kvget(me->props, "Basic.NickName");   /* the name the applicant set, else his id */
    a->name = strdup(nick && *nick ? nick : me->id); a->desc = str(e, desc);
    a->next = applies; applies = a;
    sb i = { 0 };
    jnum(&i, "MsgIdx", a->idx);
    notify(e, "MtcBuddyApplyRelationOkNotification", cookie, &i);
    if (to == me) applyEvent(e, a);
    return ZOK;
}
/* Accepts request msgIdx made to the logged-in user: both sides get the relation. */
jint FN(MtcBuddyJNI, Mtc_1BuddyAcceptRelation)(JNIEnv *e, jclass c, jlong cookie, jlong idx, jstring ext, jstring dir) {
    if (!me) return ZFAILED;
    apply **p = &applies;
    while (*p && !((*p)->idx == idx && !strcmp((*p)->to, me->uid))) p = &(*p)->next;
    account *from = *p ? findAcct("uid", (*p)->from) : NULL;
    if (from) {
        apply *a = *p;
        *p = a->next;
        setRel(me, from->uid, a->type, from->id, NULL, NULL);
        setRel(from, me->uid, a->type, me->id, NULL, NULL);
        free(a->name); free(a->desc); free(a);
    }
    buddyResult(e, cookie, "MtcBuddyAcceptRelationOkNotification", from != NULL);
    return ZOK;
}
/* The relation a user holds with the logged-in account: {"Rid":..., "RelationType":...}, no type when it holds none. */
jint FN(MtcBuddyJNI, Mtc_1BuddyCheckRelation)(JNIEnv *e, jclass c, jlong cookie, jstring uid) {
    if (!me) return ZFAILED;
    char *u = str(e, uid);
    account *a = findPeer(u);
    free(u);
    if (!a) { buddyResult(e, cookie, NULL, 0); return ZOK; }
    rel *r = a->rels;
    while (r && strcmp(r->uid, me->uid)) r = r->next;
    sb i = { 0 };
    js(&i, "Rid", a->uid);
    if (r) jnum(&i, "RelationType", r->type);
    notify(e, "MtcBuddyCheckRelationOkNotification", cookie, &i);
    return ZOK;
}
/* Properties of a user: {"Rid":..., "MtcBuddyPropertyKey":{...}}, each asked name (keys: ["a", ...]) with
 * the value the user set (Mtc_UeSetProperties; an empty one is none), else the id type it was made with its id. */
jint FN(MtcBuddyJNI, Mtc_1BuddyQueryProperty)(JNIEnv *e, jclass c, jlong cookie, jstring uid, jstring keys) {
    if (!me) return ZFAILED;
    char *u = str(e, uid), *k = str(e, keys);
    account *a = findPeer(u);
    sb i = { 0 }, props = { 0 };
    if (a) {
        for (char *p = k ? strchr(k, '"') : NULL; p; p = strchr(p + 1, '"')) {
            const char *s = ++p;
            while (*p && *p != '"') p += *p == '\\' && p[1] ? 2 : 1;
            char *n = strndup(s, p - s);
            const char *v = kvget(a->props, n);
            if (!v || !*v) v = strcmp(n, a->type) ? NULL : a->id;
            if (v) js(&props, n, v);
            free(n);
            if (!*p) break;
        }
        char *pr = done(&props);
        js(&i, "Rid", a->uid);
        jraw(&i, "MtcBuddyPropertyKey", pr);
        free(pr);
        notify(e, "MtcBuddyQueryPropertyOkNotification", cookie, &i);
    } else buddyResult(e, cookie, NULL, 0);
    free(u); free(k);
    return ZOK;
}

/* ---- doodles: an action is its attribute JSON and its points (x, y, ms since the previous
 * point); it prints to {"Attr":"...","Points":[x,y,ms,...]} and parses back from that ---- */
typedef struct { char *attr; float *x, *y; int *ms, n, cap; long long last; } d0action;
typedef struct { int count; } d0session;
#define ACTION(h) ((d0action *) (intptr_t) (h))
jlong FN(MtcD0JNI, Mtc_1D0CreateSession)(JNIEnv *e, jclass c) { return (jlong) (intptr_t) NEW(d0session); }
void FN(MtcD0JNI, Mtc_1D0DeleteSession)(JNIEnv *e, jclass c, jlong s) { free((d0session *) (intptr_t) s); }
jint FN(MtcD0JNI, Mtc_1D0SessionAddAction)(JNIEnv *e, jclass c, jlong s, jboolean local, jlong a) {
    if (!s || !a) return ZFAILED;
    ((d0session *) (intptr_t) s)->count++;
    return ZOK;
}
jlong FN(MtcD0JNI, Mtc_1D0CreateAction)(JNIEnv *e, jclass c) { return (jlong) (intptr_t) NEW(d0action); }
void FN(MtcD0JNI, Mtc_1D0DeleteAction)(JNIEnv *e, jclass c, jlong h) {
    d0action *a = ACTION(h);
    if (a) { free(a->attr); free(a->x); free(a->y); free(a->ms); free(a); }
}
jint FN(MtcD0JNI, Mtc_1D0SetActionAttr)(JNIEnv *e, jclass c, jlong h, jstring attr) {
    if (!h) return ZFAILED;
    free(ACTION(h)->attr);
    ACTION(h)->attr = str(e, attr);
    return ZOK;
}
jstring FN(MtcD0JNI, Mtc_1D0GetActionAttr)(JNIEnv *e, jclass c, jlong h) { return jstr(e, h && ACTION(h)->attr ? ACTION(h)->attr : "{}"); }
static void addPoint(d0action *a, float x, float y, int ms) {
    if (a->n == a->cap) {
        a->cap = a->cap ? a->cap * 2 : 16;
        a->x = realloc(a->x, a->cap * sizeof(float)); a->y = realloc(a->y, a->cap * sizeof(float)); a->ms = realloc(a->ms, a->cap * sizeof(int));
    }
    a->x[a->n] = x; a->y[a->n] = y; a->ms[a->n++] = ms;
}
jint FN(MtcD0JNI, Mtc_1D0AddActionPosition)(JNIEnv *e, jclass c, jlong h, jfloat x, jfloat y) {
    if (!h) return ZFAILED;
    d0action *a = ACTION(h);
    long long t = now();
    addPoint(a, x, y, a->n ? (int) (t - a->last) : 0);
    a->last = t;
    return ZOK;
}
jint FN(MtcD0JNI, Mtc_1D0GetActionPositionCount)(JNIEnv *e, jclass c, jlong h) { return h ? ACTION(h)->n : 0; }
static int inRange(jlong h, jint i) { return h && i >= 0 && i < ACTION(h)->n; }
jint FN(MtcD0JNI, Mtc_1D0GetActionIntval)(JNIEnv *e, jclass c, jlong h, jint i) { return inRange(h, i) ? ACTION(h)->ms[i] : 0; }
jfloat FN(MtcD0JNI, Mtc_1D0GetActionPositionX)(JNIEnv *e, jclass c, jlong h, jint i) { return inRange(h, i) ? ACTION(h)->x[i] : 0; }
jfloat FN(MtcD0JNI, Mtc_1D0GetActionPositionY)(JNIEnv *e, jclass c, jlong h, jint i) { return inRange(h, i) ? ACTION(h)->y[i] : 0; }
jstring FN(MtcD0JNI, Mtc_1D0PrintAction)(JNIEnv *e, jclass c, jlong h) {
    if (!h) return NULL;
    d0action *a = ACTION(h);
    sb s = { 0 }, pts = { 0 };
    char b[64];
    add(&pts, "[");
    for (int i = 0; i < a->n; i++) {
        snprintf(b, sizeof b, "%s%g,%g,%d", i ? "," : "", a->x[i], a->y[i], a->ms[i]);
        add(&pts, b);
    }
    add(&pts, "]");
    js(&s, "Attr", a->attr ? a->attr : "{}");
    jraw(&s, "Points", pts.b);
    free(pts.b);
    char *text = done(&s);
    jstring r = jstr(e, text);
    free(text);
    return r;
}
jlong FN(MtcD0JNI, Mtc_1D0ParseAction)(JNIEnv *e, jclass c, jstring json) {
    char *t = str(e, json), *p = t ? strstr(t, "\"Points\":[") : NULL;
    if (!p) { free(t); return 0; }
    d0action *a = NEW(d0action);
    a->attr = jsonStr(t, "Attr");
    for (p += 10; *p && *p != ']'; ) {
        char *end;
        float x = strtof(p, &end); if (*end != ',') break;
        float y = strtof(end + 1, &end); if (*end != ',') break;
        int ms = (int) strtol(end + 1, &end, 10);
        addPoint(a, x, y, ms);
        p = *end == ',' ? end + 1 : end;
    }
    free(t);
    return (jlong) (intptr_t) a;
}

/* ---- call media: no media flows here; these calls only check that the call is live ---- */
static call *liveCall(jlong id) { call *k = findCall(id); return k && k->state != CALL_ENDED ? k : NULL; }
/* Stream data (name, value) and files reach the other side of a call to oneself. */
jint FN(MtcCallJNI, Mtc_1CallSendStreamData)(JNIEnv *e, jclass c, jlong id, jboolean reliable, jstring name, jstring value) {
    call *k = liveCall(id), *o;
    if (!k) return ZFAILED;
    if ((o = liveCall(k->peerCall))) {
        char *n = str(e, name), *v = str(e, value);
        sb i = { 0 };
        jnum(&i, "MtcCallIdKey", o->id);
        js(&i, "MtcCallDataNameKey", n);
        js(&i, "MtcCallDataValueKey", v);
        notify(e, "MtcCallStreamDataReceivedNotification", 0, &i);
        free(n); free(v);
    }
    return ZOK;
}
jint FN(MtcCallJNI, Mtc_1CallSendStreamFile)(JNIEnv *e, jclass c, jlong id, jstring name, jstring path, jstring mode) {
    call *k = liveCall(id), *o;
    if (!k) return ZFAILED;
    char *n = str(e, name), *p = str(e, path);
    sb i = { 0 };
    jnum(&i, "MtcCallIdKey", k->id);
    js(&i, "MtcCallFileNameKey", n);
    notify(e, "MtcCallStreamFileSendOkNotification", 0, &i);
    if ((o = liveCall(k->peerCall))) {
        sb j = { 0 };
        jnum(&j, "MtcCallIdKey", o->id);
        js(&j, "MtcCallFileNameKey", n);
        js(&j, "MtcCallFilePathKey", p);
        notify(e, "MtcCallStreamFileReceivedNotification", 0, &j);
    }
    free(n); free(p);
    return ZOK;
}
static jint onCall(jlong id) { return liveCall(id) ? ZOK : ZFAILED; }
jint FN(MtcCallJNI, Mtc_1CallCameraAttach)(JNIEnv *e, jclass c, jlong id, jstring cam) { return onCall(id); }
jint FN(MtcCallJNI, Mtc_1CallCameraDetach)(JNIEnv *e, jclass c, jlong id) { return onCall(id); }
jint FN(MtcCallJNI, Mtc_1CallVideoSetSend)(JNIEnv *e, jclass c, jlong id, jlong state) { return onCall(id); }
jint FN(MtcCallJNI, Mtc_1CallStartAdditionalVideo)(JNIEnv *e, jclass c, jlong id) { return onCall(id); }
jint FN(MtcCallJNI, Mtc_1CallStopAdditionalVideo)(JNIEnv *e, jclass c, jlong id) { return onCall(id); }
jint FN(MtcCallJNI, Mtc_1CallAdditionalVideoCameraAttach)(JNIEnv *e, jclass c, jlong id, jstring cam) { return onCall(id); }
jint FN(MtcCallJNI, Mtc_1CallAdditionalVideoCameraDetach)(JNIEnv *e, jclass c, jlong id) { return onCall(id); }
jint FN(MtcCallJNI, Mtc_1CallAdditionalVideoSetMediaParams)(JNIEnv *e, jclass c, jlong id, jlong a, jlong w, jlong h, jlong f, jlong ab, jlong vb) { return onCall(id); }
/* A call's recording: no audio flows here, so it is silence, an AMR-NB file (the header at the start,
   one no-data frame per 20 ms recorded at the stop). */
jint FN(MtcCallJNI, Mtc_1CallRecCallStart)(JNIEnv *e, jclass c, jlong id, jstring path, jshort fmt) {
    call *k = liveCall(id);
    char *p = str(e, path);
    FILE *f = k && p ? fopen(p, "wb") : NULL;
    if (!f) { free(p); return ZFAILED; }
    fputs("#!AMR\n", f);
    fclose(f);
    free(k->rec);
    k->rec = p; k->recStart = now();
    return ZOK;
}
jint FN(MtcCallJNI, Mtc_1CallRecCallStop)(JNIEnv *e, jclass c, jlong id) {
    call *k = findCall(id);
    FILE *f = k && k->rec ? fopen(k->rec, "ab") : NULL;
    if (!f) return ZFAILED;
    for (long long t = now() - k->recStart; t > 0; t -= 20) fputc(0x7C, f);
    fclose(f);
    free(k->rec); k->rec = NULL;
    return ZOK;
}
jint FN(MtcCallJNI, Mtc_1CallRecRecvVideoStart)(JNIEnv *e, jclass c, jlong id, jstring path, jlong fmt, jlong flags, jstring opt) { return onCall(id); }
jint FN(MtcCallJNI, Mtc_1CallRecRecvVideoStop)(JNIEnv *e, jclass c, jlong id) { return onCall(id); }
jint FN(MtcCallJNI, Mtc_1CallRecCameraStart)(JNIEnv *e, jclass c, jlong id, jstring cam, jstring path, jlong fmt, jlong flags, jstring opt) { return onCall(id); }
jint FN(MtcCallJNI, Mtc_1CallRecCameraStop)(JNIEnv *e, jclass c, jlong id, jstring cam) { return onCall(id); }
/* No video frames here, so there is nothing to snapshot. */
jint FN(MtcCallJNI, Mtc_1CallRenderSnapshot)(JNIEnv *e, jclass c, jlong id, jstring file) { return ZFAILED; }
jint FN(MtcCallJNI, Mtc_1CallCaptureSnapshot)(JNIEnv *e, jclass c, jlong id, jstring file) { return ZFAILED; }

/* ---- diagnostics: log archives are packed with the machine's tar; a commit packs the report's
 * paths into the temp dir (ProvDb.TempDir) under its ArchiveName, the server's copy here ---- */
extern char **environ;
static int pack(const char *out, const char *json) {
    const char *p = json ? strstr(json, "\"Paths\":[") : NULL;
    char *argv[64] = { "tar", "-czf", (char *) out };
    int n = 3, status = -1;
    for (p = p ? p + 9 : NULL; p && *p && *p != ']' && n < 62; p++) {
        if (*p != '"') continue;
        ++p;
        argv[n++] = unquote(&p);     /* JSON escapes ("\/") read as their character */
    }
    pid_t pid;
    if (n > 3 && !posix_spawnp(&pid, "tar", NULL, NULL, argv, environ)) waitpid(pid, &status, 0);
    while (n > 3) free(argv[--n]);
    return status == 0 ? ZOK : ZFAILED;
}
jint FN(MtcAcvJNI, Mtc_1AcvPack)(JNIEnv *e, jclass c, jstring file, jstring info) {
    char *f = str(e, file), *i = str(e, info);
    int r = f ? pack(f, i) : ZFAILED;
    free(f); free(i);
    return r;
}
jint FN(MtcAcvJNI, Mtc_1AcvCommitJ)(JNIEnv *e, jclass c, jlong cookie, jstring feedback, jboolean manual) {
    char *f = str(e, feedback), *name = jsonStr(f, "ArchiveName"), out[1024];
    const char *dir = get("ProvDb.TempDir");
    snprintf(out, sizeof out, "%s/%s", dir && *dir ? dir : "/tmp", name && *name ? name : "feedback.tgz");
    int r = pack(out, f);
    sb i = { 0 };
    js(&i, "ArchiveName", out);
    notify(e, r == ZOK ? "MtcAcvCommitOkNotification" : "MtcAcvCommitDidFailNotification", cookie, &i);
    free(f); free(name);
    return ZOK;
}

/* ---- file store: nothing is uploaded through this client (no Mtc_Fs2Upload caller), so the
 * store holds no object to remove ---- */
jint FN(MtcFs2JNI, Mtc_1Fs2Remove)(JNIEnv *e, jclass c, jlong cookie, jstring key) {
    if (!me) return ZFAILED;
    char *k = str(e, key);
    sb i = { 0 };
    jnum(&i, "ReasonCode", 404);
    js(&i, "ReasonDetail", k);
    notify(e, "MtcFs2RemoveDidFailNotification", cookie, &i);
    free(k);
    return ZOK;
}

/* No video flows, so no frame size is known; the out-numbers are left as they are. */
jint FN(MtcCallExtJNI, Mtc_1CallGetVideoLocalSize)(JNIEnv *e, jclass c, jlong id, jobject w, jobject h) { return ZFAILED; }
jint FN(MtcCallExtJNI, Mtc_1CallGetVideoRemoteSize)(JNIEnv *e, jclass c, jlong id, jobject w, jobject h) { return ZFAILED; }
/* The call's state as text, for logs. */
jstring FN(MtcCallExtJNI, Mtc_1CallMediaState)(JNIEnv *e, jclass c, jlong id) {
    static const char *names[] = { "ringing", "talking", "ended" };
    call *k = findCall(id);
    return jstr(e, k ? names[k->state] : "none");
}

/* ---- buddies: the uid of the account an URI (or "idType:id") names, under MtcBuddyUserIdKey;
 * an URI of no account fails with 404 ---- */
/* An account lookup: a started client may ask it before its log-in (the parent phone log-in asks
   whether an account goes by the phone). */
jint FN(MtcBuddyJNI, Mtc_1BuddyQueryUserId)(JNIEnv *e, jclass c, jlong cookie, jstring uri) {
    if (!me && state != CLI_STARTED) return ZFAILED;
    char *u = str(e, uri);
    account *a = findPeer(u);
    sb i = { 0 };
    if (a) {
        js(&i, "MtcBuddyUserIdKey", a->uid);
        notify(e, "MtcBuddyQueryUserIdOkNotification", cookie, &i);
    } else {
        jnum(&i, "ReasonCode", 404);
        js(&i, "ReasonDetail", u);
        notify(e, "MtcBuddyQueryUserIdDidFailNotification", cookie, &i);
    }
    free(u);
    return ZOK;
}

/* ---- groups: each group's id ("9999-n"), name, Permission, Sync tag and members; a member's
 * RelationType (257 owner, 259 member), DisplayName and its own view of the group (name, tag).
 * Only members act on a group (a stranger fails with 2018, an unknown group with 2004), except that a
 * stranger may add himself to it: he joins a group shared to him. As a server, it tells the members of
 * each change (see tell). ---- */
/* fresh: added since the members were last told; has: his client has the group (made it, or asked for it since) */
typedef struct gmem { char uid[32], *name, *gname, *gtag; long long type; int fresh, has; struct gmem *next; } gmem;
typedef struct group { char id[32], *name, *tag; long long perm, time; gmem *mems; struct group *next; } group;
typedef struct ginv { long long idx, type, time; char gid[32], from[32], to[32], *desc; struct ginv *next; } ginv;
static group *groups;
static ginv *ginvs;
static group *findGroup(const char *id) { for (group *g = groups; g; g = g->next) if (id && !strcmp(g->id, id)) return g; return NULL; }
static gmem **findMem(group *g, const char *uid) { gmem **m = &g->mems; while (*m && strcmp((*m)->uid, uid)) m = &(*m)->next; return m; }
static gmem *addMem(group *g, const char *uid, long long type, const char *name) {
    gmem **m = findMem(g, uid);
    if (!*m) { *m = NEW(gmem); snprintf((*m)->uid, sizeof (*m)->uid, "%s", uid); (*m)->fresh = 1; }
    (*m)->type = type;
    if (name) { free((*m)->name); (*m)->name = strdup(name); }
    return *m;
}
static void groupNotify(JNIEnv *e, jlong cookie, const char *op, group *g, long long reason, const char *detail) {
    char name[96];
    sb i = { 0 };
    if (g) js(&i, "Rid", g->id);
    if (reason) { jnum(&i, "ReasonCode", reason); js(&i, "Reason", detail); }
    else jnum(&i, "UpdateTime", g ? g->time : now());
    snprintf(name, sizeof name, "MtcGroup%s%sNotification", op, reason ? "DidFail" : "Ok");
    notify(e, name, cookie, &i);
}
/* The group the logged-in user may act on, or NULL after the failure is notified. */
static group *actOn(JNIEnv *e, jlong cookie, const char *op, jstring id) {
    char *s = str(e, id);
    group *g = findGroup(s);
    free(s);
    gmem *m = g ? *findMem(g, me->uid) : NULL;
    if (!g) groupNotify(e, cookie, op, NULL, 2004, "group_id_deleted");
    else if (!m) { groupNotify(e, cookie, op, NULL, 2018, "invoker_not_belong_to_org"); g = NULL; }
    else if (!m->has) { m->has = 1; tellDue(e); }
    return g;
}
/* The next {...} of a JSON array from *p (strings skipped), or NULL at its end. */
static char *nextObj(const char **p) {
    while (**p && **p != ']' && **p != '{') (*p)++;
    if (**p != '{') return NULL;
    const char *s = *p;
    int depth = 0, inStr = 0;
    for (; **p; (*p)++) {
        if (inStr) { if (**p == '\\' && (*p)[1]) (*p)++; else if (**p == '"') inStr = 0; continue; }
        if (**p == '"') inStr = 1;
        else if (**p == '{') depth++;
        else if (**p == '}' && --depth == 0) { (*p)++; break; }
    }
    return strndup(s, *p - s);
}
static const char *arrayOf(const char *json, const char *k) {
    char pat[64];
    snprintf(pat, sizeof pat, "\"%s\":", k);
    const char *p = json ? strstr(json, pat) : NULL;
    return p ? strchr(p, '[') : NULL;
}
/* Each {"UserUri","RelationType","DisplayName"} of an array (only the one of uid only, if given) joins the group (or is updated). */
static void addMems(group *g, const char *arr, const char *only) {
    for (const char *p = arr ? arr + 1 : NULL; p; ) {
        char *o = nextObj(&p), *uri = o ? jsonStr(o, "UserUri") : NULL, *n = o ? jsonStr(o, "DisplayName") : NULL;
        account *a = findPeer(uri);
        if (a && (!only || !strcmp(a->uid, only))) addMem(g, a->uid, jsonNum(o, "RelationType"), n);
        free(uri); free(n);
        if (!o) break;
        free(o);
    }
}
static void relList(sb *s, group *g) {
    add(s, "[");
    for (gmem *m = g->mems; m; m = m->next) {
        sb o = { 0 };
        js(&o, "Rid", m->uid);
        js(&o, "DisplayName", m->name);
        jnum(&o, "RelationType", m->type);
        char *one = done(&o);
        add(s, m == g->mems ? "" : ",");
        add(s, one);
        free(one);
    }
    add(s, "]");
}
/* The group as member m lists it among his groups: {"Rid","DisplayName","RelationType":4097,"Tag"}. */
static void groupEntry(sb *l, group *g, gmem *m) {
    sb o = { 0 };
    js(&o, "Rid", g->id);
    js(&o, "DisplayName", m->gname ? m->gname : g->name);
    jnum(&o, "RelationType", 4097);
    js(&o, "Tag", m->gtag);
    add(l, done(&o));
    free(o.b);
}
/* What the members are told, as a server pushes it: MtcGroupSyncNotification when a user's list of
 * groups changes (a group added to it or changed, or taken from it), MtcGroupChangedNotification when
 * a group's members change (RidType 0, its whole list). The signed-in user is told at once, another
 * member at his log-in; a later event of a kind about a group replaces one not yet told. A member is
 * told of the members once his client has the group (it asks for it, see actOn, after it got the group
 * in its list). */
typedef struct gnote { char to[32], gid[32]; const char *name; sb info; struct gnote *next; } gnote;
static gnote *gnotes;
static void tell(const char *uid, group *g, const char *name, sb *info) {
    gnote **p = &gnotes;
    while (*p && (strcmp((*p)->to, uid) || strcmp((*p)->gid, g->id) || strcmp((*p)->name, name))) p = &(*p)->next;
    if (*p) { gnote *old = *p; *p = old->next; free(old->info.b); free(old); }
    while (*p) p = &(*p)->next;
    *p = NEW(gnote);
    snprintf((*p)->to, sizeof (*p)->to, "%s", uid); strcpy((*p)->gid, g->id);
    (*p)->name = name; (*p)->info = *info;
}
static void tellDue(JNIEnv *e) {
    for (gnote **p = &gnotes, *n; me && (n = *p); ) {
        group *g = findGroup(n->gid);
        gmem *m = g ? *findMem(g, me->uid) : NULL;
        int members = !strcmp(n->name, "MtcGroupChangedNotification");
        if (strcmp(n->to, me->uid) || (members && m && !m->has)) { p = &n->next; continue; }
        *p = n->next;
        if (!members || m) notify(e, n->name, 0, &n->info);
        else free(n->info.b);
        free(n);
    }
}
/* uid's list of groups: g added to it or changed (list "AddedRelationList" or "UpdatedRelationList"),
 * or taken from it by the signed-in user ("RemovedRelationList": removed 1, or 0 when dismissed). The
 * user who makes, changes, dismisses or leaves a group has that from his call's answer and is not told. */
static void tellList(group *g, const char *uid, const char *list, long long removed) {
    sb i = { 0 }, l = { 0 };
    jraw(&i, "IsPartialUpdate", "true");
    jnum(&i, "UpdateTime", now());
    add(&l, "[");
    if (strcmp(list, "RemovedRelationList")) groupEntry(&l, g, *findMem(g, uid));
    else {
        add(&l, "\""); add(&l, g->id); add(&l, "\"");
        jnum(&i, "RemovedType", removed);
        js(&i, "InvokerUid", me->uid);
        js(&i, "InvokerName", me->id);
        js(&i, "GroupName", g->name);
    }
    add(&l, "]");
    jraw(&i, list, l.b);
    free(l.b);
    tell(uid, g, "MtcGroupSyncNotification", &i);
}
/* g's members changed (against its update time base): those added get it in their lists, and all
 * get its members. */
static void changed(JNIEnv *e, group *g, long long base) {
    for (gmem *m = g->mems; m; m = m->next) if (m->fresh) { m->fresh = 0; tellList(g, m->uid, "AddedRelationList", 0); }
    for (gmem *m = g->mems; m; m = m->next) {
        sb i = { 0 }, l = { 0 };
        js(&i, "Rid", g->id);
        jnum(&i, "RidType", 0);
        jnum(&i, "BaseTime", base);
        jnum(&i, "UpdateTime", g->time);
        jraw(&i, "IsPartialUpdate", "false");
        relList(&l, g);
        jraw(&i, "RelationList", l.b);
        free(l.b);
        tell(m->uid, g, "MtcGroupChangedNotification", &i);
    }
    tellDue(e);
}
jint FN(MtcGroupJNI, Mtc_1GroupCreate)(JNIEnv *e, jclass c, jlong cookie, jlong type, jstring name, jstring props, jstring rels) {
    if (!me) return ZFAILED;
    group *g = NEW(group);
    char *r = str(e, rels);
    snprintf(g->id, sizeof g->id, "9999-%lld", ++lastId);
    g->name = str(e, name); g->time = now(); g->perm = 2;
    /* The second string is the group's category ("family", or none): the group keeps it in its Sync tag. */
    char *cat = str(e, props);
    if (cat && cat[0]) { sb t = { 0 }; js(&t, "category", cat); g->tag = done(&t); }
    free(cat);
    addMems(g, r && r[0] == '[' ? r : arrayOf(r, "ListToAdd"), NULL);
    gmem *owner = addMem(g, me->uid, 257, NULL);
    owner->has = 1; owner->fresh = 0;
    g->next = groups; groups = g;
    free(r);
    sb i = { 0 }, p = { 0 };
    js(&p, "Name", g->name);
    jnum(&p, "Permission", g->perm);
    if (g->tag) js(&p, "Group.Sync.Tag", g->tag);
    js(&i, "Rid", g->id);
    jnum(&i, "UpdateTime", g->time);
    jraw(&i, "Properties", done(&p));
    free(p.b);
    notify(e, "MtcGroupCreateOkNotification", cookie, &i);
    changed(e, g, 0);
    return ZOK;
}
jint FN(MtcGroupJNI, Mtc_1GroupRemove)(JNIEnv *e, jclass c, jlong cookie, jstring id) {
    if (!me) return ZFAILED;
    group *g = actOn(e, cookie, "Remove", id);
    if (!g) return ZOK;
    if ((*findMem(g, me->uid))->type != 257) { groupNotify(e, cookie, "Remove", g, 2004, "permission_denied"); return ZOK; }
    for (group **p = &groups; *p; p = &(*p)->next) if (*p == g) { *p = g->next; break; }
    groupNotify(e, cookie, "Remove", g, 0, NULL);
    for (gmem *m = g->mems; m; m = m->next) if (strcmp(m->uid, me->uid)) tellList(g, m->uid, "RemovedRelationList", 0);
    tellDue(e);
    return ZOK;
}
/* {"ListToAdd":[...], "ListToUpdate":[...], "ListToRemove":["uri", ...]}; leaving is removing oneself,
 * joining (by a stranger) is adding oneself, and the stranger's other changes are not made. */
jint FN(MtcGroupJNI, Mtc_1GroupSetRelations)(JNIEnv *e, jclass c, jlong cookie, jstring id, jstring update) {
    if (!me) return ZFAILED;
    char *gid = str(e, id), *u = str(e, update);
    group *g = findGroup(gid);
    free(gid);
    int joins = g && !*findMem(g, me->uid) && (addMems(g, arrayOf(u, "ListToAdd"), me->uid), *findMem(g, me->uid) != NULL);
    if (!joins && !(g = actOn(e, cookie, "SetRelations", id))) { free(u); return ZOK; }
    if (!joins) {
        addMems(g, arrayOf(u, "ListToAdd"), NULL);
        addMems(g, arrayOf(u, "ListToUpdate"), NULL);
    }
    const char *p = joins ? NULL : arrayOf(u, "ListToRemove");
    for (p = p ? p + 1 : NULL; p && *p && *p != ']'; p++) {
        if (*p != '"') continue;
        const char *s = ++p;
        while (*p && *p != '"') p++;
        char *uri = strndup(s, p - s);
        account *a = findPeer(uri);
        gmem **m = a ? findMem(g, a->uid) : NULL;
        if (m && *m && strcmp((*m)->uid, me->uid)) tellList(g, (*m)->uid, "RemovedRelationList", 1);
        if (m && *m) { gmem *d = *m; *m = d->next; free(d->name); free(d->gname); free(d->gtag); free(d); }
        free(uri);
    }
    free(u);
    long long base = g->time;
    g->time = now();
    groupNotify(e, cookie, "SetRelations", g, 0, NULL);
    changed(e, g, base);
    return ZOK;
}
/* id NULL: the user's groups as relations ({"Rid","DisplayName","RelationType":4097,"Tag"}); else the group's members. */
jint FN(MtcGroupJNI, Mtc_1GroupRefresh)(JNIEnv *e, jclass c, jlong cookie, jstring id, jlong since) {
    if (!me) return ZFAILED;
    sb i = { 0 }, l = { 0 };
    if (id) {
        group *g = actOn(e, cookie, "Refresh", id);
        if (!g) return ZOK;
        js(&i, "Rid", g->id);
        jnum(&i, "RidType", 0);
        relList(&l, g);
    } else {
        add(&l, "[");
        for (group *g = groups; g; g = g->next) {
            gmem *m = *findMem(g, me->uid);
            if (!m) continue;
            add(&l, l.n > 1 ? "," : "");
            groupEntry(&l, g, m);
        }
        add(&l, "]");
    }
    jraw(&i, "IsPartialUpdate", "false");
    jnum(&i, "UpdateTime", now());
    jraw(&i, "RelationList", l.b);
    free(l.b);
    notify(e, "MtcGroupRefreshOkNotification", cookie, &i);
    return ZOK;
}
jint FN(MtcGroupJNI, Mtc_1GroupGetProperties)(JNIEnv *e, jclass c, jlong cookie, jstring id) {
    if (!me) return ZFAILED;
    group *g = actOn(e, cookie, "GetProperties", id);
    if (!g) return ZOK;
    sb i = { 0 }, p = { 0 };
    js(&p, "Name", g->name);
    jnum(&p, "Permission", g->perm);
    if (g->tag) js(&p, "Group.Sync.Tag", g->tag);
    js(&i, "Rid", g->id);
    jnum(&i, "RidType", 0);
    jnum(&i, "UpdateTime", g->time);
    jraw(&i, "Properties", done(&p));
    free(p.b);
    notify(e, "MtcGroupGetPropertiesOkNotification", cookie, &i);
    return ZOK;
}
/* {"Name":...} / {"Permission":n} / {"Group.Sync.Tag":...}: the keys given change. */
jint FN(MtcGroupJNI, Mtc_1GroupSetProperties)(JNIEnv *e, jclass c, jlong cookie, jstring id, jstring props) {
    if (!me) return ZFAILED;
    group *g = actOn(e, cookie, "SetProperties", id);
    if (!g) return ZOK;
    char *p = str(e, props), *n = jsonStr(p, "Name"), *t = jsonStr(p, "Group.Sync.Tag");
    if (n) { free(g->name); g->name = n; }
    if (t) { free(g->tag); g->tag = t; }
    if (p && strstr(p, "\"Permission\":")) g->perm = jsonNum(p, "Permission");
    free(p);
    g->time = now();
    groupNotify(e, cookie, "SetProperties", g, 0, NULL);
    for (gmem *m = g->mems; m; m = m->next) if (strcmp(m->uid, me->uid)) tellList(g, m->uid, "UpdatedRelationList", 0);
    tellDue(e);
    return ZOK;
}
jint FN(MtcGroupJNI, Mtc_1GroupUpdateRelation)(JNIEnv *e, jclass c, jlong cookie, jstring id, jlong type, jstring uid, jstring alias, jstring tag, jstring cfgs) {
    if (!me) return ZFAILED;
    group *g = actOn(e, cookie, "UpdateRelation", id);
    if (!g) return ZOK;
    char *u = str(e, uid), *n = str(e, alias);
    account *a = findPeer(u);
    gmem *m = a ? *findMem(g, a->uid) : NULL;
    if (m) addMem(g, m->uid, type, n);
    free(u); free(n);
    groupNotify(e, cookie, "UpdateRelation", g, m ? 0 : 2010, "remove_not_exist");
    if (m) changed(e, g, g->time);
    return ZOK;
}
/* The group as the logged-in member keeps it: its own name and tag for the group. */
jint FN(MtcGroupJNI, Mtc_1GroupUpdateIndividualRelation)(JNIEnv *e, jclass c, jlong cookie, jstring id, jstring name, jstring tag, jstring info) {
    if (!me) return ZFAILED;
    group *g = actOn(e, cookie, "UpdateIndividualRelation", id);
    if (!g) return ZOK;
    gmem *m = *findMem(g, me->uid);
    free(m->gname); m->gname = str(e, name);
    free(m->gtag); m->gtag = str(e, tag);
    groupNotify(e, cookie, "UpdateIndividualRelation", g, 0, NULL);
    return ZOK;
}
jint FN(MtcGroupJNI, Mtc_1GroupImPush)(JNIEnv *e, jclass c, jlong cookie, jstring id, jboolean push) {
    if (!me) return ZFAILED;
    group *g = actOn(e, cookie, "ImPush", id);
    if (g) groupNotify(e, cookie, "ImPush", g, 0, NULL);
    return ZOK;
}
/* A message to a group the sender belongs to waits for each other member, under the group's id;
 * the group's id, or NULL when the peer is no such group. */
static const char *fanOut(const char *gid, const char *kind, const char *text, const char *info, const char *imdn, long long id) {
    group *g = findGroup(gid);
    if (!g || !*findMem(g, me->uid)) return NULL;
    for (gmem *k = g->mems; k; k = k->next) if (strcmp(k->uid, me->uid)) keep(k->uid, g->id, id, kind, text, info, imdn);
    return g->id;
}
/* An invitation waits for the invitee, who gets it (MtcGroupInviteReceivedNotification) on log-in. */
static void groupInviteEvent(JNIEnv *e, ginv *v) {
    group *g = findGroup(v->gid);
    account *from = findAcct("uid", v->from);
    sb i = { 0 };
    jnum(&i, "MsgIdx", v->idx);
    jnum(&i, "MsgId", v->idx);
    js(&i, "TargetId", v->gid);
    js(&i, "TargetName", g ? g->name : "");
    js(&i, "GroupId", v->to);
    jnum(&i, "TargetType", 4097);   /* the invitee's relation to the group: belongs to */
    js(&i, "ApplicantId", v->from);
    js(&i, "ApplicantName", from ? from->id : v->from);
    js(&i, "Desc", v->desc);
    jnum(&i, "Time", v->time);
    notify(e, "MtcGroupInviteReceivedNotification", 0, &i);
}
static void groupInvitesFor(JNIEnv *e, const char *uid) { for (ginv *v = ginvs; v; v = v->next) if (!strcmp(v->to, uid)) groupInviteEvent(e, v); }
jint FN(MtcGroupJNI, Mtc_1GroupInviteRelation)(JNIEnv *e, jclass c, jlong cookie, jstring id, jstring uid, jlong type, jstring desc) {
    if (!me) return ZFAILED;
    group *g = actOn(e, cookie, "InviteRelation", id);
    if (!g) return ZOK;
    char *u = str(e, uid);
    account *to = findPeer(u);
    free(u);
    if (!to) { groupNotify(e, cookie, "InviteRelation", g, 2005, "uid_not_found"); return ZOK; }
    ginv *v = NEW(ginv);
    char *d = str(e, desc), idx[64];
    v->idx = ++lastId; v->type = type; v->time = now();
    /* relayed as an IM message: the invitation JSON carries that message's IMDN id */
    snprintf(idx, sizeof idx, "{\"MtcImImdnIdKey\":\"%lld\"%s", v->idx, d && d[0] == '{' && d[1] != '}' ? "," : "}");
    v->desc = malloc(strlen(idx) + (d ? strlen(d) : 0) + 1);
    strcpy(v->desc, idx);
    if (d && d[0] == '{' && d[1] != '}') strcat(v->desc, d + 1);
    free(d);
    strcpy(v->gid, g->id); strcpy(v->from, me->uid); strcpy(v->to, to->uid);
    v->next = ginvs; ginvs = v;
    groupNotify(e, cookie, "InviteRelation", g, 0, NULL);
    if (to == me) groupInviteEvent(e, v);
    return ZOK;
}
/* Accepts invitation idx made to the logged-in user: the user joins the group as a member, with tag as
 * his own tag for it (the family's category, which his list of groups then carries). */
jint FN(MtcGroupJNI, Mtc_1GroupAcceptRelation)(JNIEnv *e, jclass c, jlong cookie, jlong idx, jstring name, jstring tag, jstring cfgs) {
    if (!me) return ZFAILED;
    ginv **p = &ginvs;
    while (*p && !((*p)->idx == idx && !strcmp((*p)->to, me->uid))) p = &(*p)->next;
    group *g = *p ? findGroup((*p)->gid) : NULL;
    if (!g) { groupNotify(e, cookie, "AcceptRelation", NULL, 2004, "org_id_invalid"); return ZOK; }
    ginv *v = *p;
    *p = v->next;
    int already = *findMem(g, me->uid) != NULL;
    long long base = g->time;
    if (!already) { addMem(g, me->uid, v->type, me->id)->gtag = str(e, tag); g->time = now(); }
    free(v->desc); free(v);
    groupNotify(e, cookie, "AcceptRelation", g, already ? 2007 : 0, "add_already_exist");
    if (!already) changed(e, g, base);
    return ZOK;
}
/* ---- conferences: a room per number (started with Mtc_Conf2Join type 0, joined by its number
 * with type 1; the first join by a reserved meeting's number opens its room, under its title), its
 * members by uid; this client's joins and leaves come back as the SDK's events,
 * the room's state as its "conference" and "memberList" JSON; a room ends when terminated or
 * left by its last member. Its chairman may lock it (none but its members may then join), hand
 * the role on, extend it (its end, endTime) or end it by its number. A member joins with his
 * microphone on and his camera as the room's video, and switches them himself ---- */
typedef struct member { char uid[32], *name; int chairman, hand, joined, mute, audio, video; long long role; struct member *next; } member;
typedef struct conf { long long id, start, end; char number[24], *info, *group; int video, ended, locked; member *members; struct conf *next; } conf;
static conf *confs;
static conf *findConf(long long id) { for (conf *f = confs; f; f = f->next) if (f->id == id && !f->ended) return f; return NULL; }
static conf *confByNumber(const char *n) { for (conf *f = confs; f; f = f->next) if (n && !strcmp(f->number, n) && !f->ended) return f; return NULL; }
static member *memberOf(conf *f, const char *uid) { member *x = f && uid ? f->members : NULL; while (x && strcmp(x->uid, uid)) x = x->next; return x; }
/* The logged-in user as the chairman in room f, else NULL. */
static member *chair(conf *f) { member *x = memberOf(f, me ? me->uid : NULL); return x && x->joined && x->chairman ? x : NULL; }
/* A member as the room's memberList gives it, appended to the JSON array text m. */
static void memberJson(sb *m, conf *f, member *x, int first) {
    sb o = { 0 };
    js(&o, "userIdentity", x->uid); js(&o, "memberName", x->name);
    jnum(&o, "isJoined", x->joined); jnum(&o, "isChairman", x->chairman); jnum(&o, "isHandsUp", x->hand); jnum(&o, "role", x->role);
    jnum(&o, "isMemberMute", x->mute); jnum(&o, "state", x->joined ? (x->audio ? 8 : 0) | (x->video ? 4 : 0) | (x->mute ? 2 : 0) : 0);
    if (!first) add(m, ",");
    add(m, done(&o)); free(o.b);
}
static void confJson(sb *s, conf *f) {
    sb c = { 0 }, m = { 0 };
    js(&c, "confId", f->number);
    char *t = jsonStr(f->info, "title"), *p = jsonStr(f->info, "password");
    js(&c, "title", t); js(&c, "password", p);
    js(&c, "createUserIdentity", f->members ? f->members->uid : "");
    jnum(&c, "isConfOpenVideo", f->video); jnum(&c, "isConfLock", f->locked);
    jnum(&c, "endTime", f->end); jnum(&c, "keepDuration", f->end ? (f->end - f->start) / 60000 : 0);
    free(t); free(p);
    add(&m, "[");
    for (member *x = f->members; x; x = x->next) memberJson(&m, f, x, x == f->members);
    add(&m, "]");
    jraw(s, "conference", done(&c)); jraw(s, "memberList", m.b);
    free(c.b); free(m.b);
}
/* The room tells its members of a change (messageType type): its conference and members, as at joinOk. */
static void confTell(JNIEnv *e, conf *f, const char *type) {
    sb j = { 0 };
    js(&j, "messageType", type); jnum(&j, "MtcConfIdKey", f->id); confJson(&j, f);
    notify(e, "MtcConf2MessageReceivedNotification", 0, &j);
}
/* The room tells its members of a change of member x: a roleStateChange of that member. */
static void memberTell(JNIEnv *e, conf *f, member *x) {
    sb m = { 0 }, j = { 0 };
    add(&m, "[");
    memberJson(&m, f, x, 1);
    add(&m, "]");
    js(&j, "messageType", "roleStateChange"); jnum(&j, "MtcConfIdKey", f->id); jraw(&j, "memberList", m.b);
    free(m.b);
    notify(e, "MtcConf2MessageReceivedNotification", 0, &j);
}
static void confAnswer(JNIEnv *e, const char *name, jlong cookie, long long id) { sb i = { 0 }; jnum(&i, "MtcConfIdKey", id); notify(e, name, cookie, &i); }
/* The candidates of info's MtcConfCandListKey become invited members of the room, not yet joined;
 * in a group's room each gets info, with the room's number, as a "Conf" message in the group from
 * this client's user. */
static void confCands(conf *f, const char *info) {
    const char *p = info && *info == '{' ? arrayOf(info, "MtcConfCandListKey") : NULL;
    char *o;
    if (!p) return;
    sb content = { 0 };
    js(&content, "MtcConfNumberKey", f->number);
    add(&content, ","); add(&content, info + 1);
    while ((o = nextObj(&p))) {
        char *uid = jsonStr(o, "MtcConfInfoUserIdKey"), *id = uriPart(uid, 1);
        /* a uid, or the uri the conference layer forms of it (Mtc_UserFormUri(2, uid)) */
        account *a = findPeer(uid);
        if (!a && id) a = findAcct("uid", id);
        free(id);
        member *x = f->members, **l = &f->members;
        while (x && a && strcmp(x->uid, a->uid)) x = x->next;
        if (a && a != me && !x) {
            while (*l) l = &(*l)->next;
            *l = NEW(member); strcpy((*l)->uid, a->uid); (*l)->name = jsonStr(o, "MtcConfDisplayNameKey");
            if (f->group) keep(a->uid, f->group, ++lastId, "Conf", content.b, NULL, NULL);
        }
        free(uid); free(o);
    }
    free(content.b);
}
/* A group conference: its ConfMoreInfo names the group (MtcConfGroupIdKey), and the candidates of
 * its start info (MtcConfStartInfoKey) are invited. */
static void confInvite(conf *f, const char *config) {
    char *more = jsonStr(config, "ConfMoreInfo"), *start = jsonStr(more, "MtcConfStartInfoKey");
    f->group = jsonStr(more, "MtcConfGroupIdKey");
    confCands(f, start);
    free(more); free(start);
}
static const char *reservedJson(const char *number);
jint FN(MtcConf2JNI, Mtc_1Conf2Join)(JNIEnv *e, jclass c, jlong cookie, jstring number, jstring config) {
    if (!me) return -1;
    char *n = str(e, number), *d = str(e, config);
    conf *f = strstr(d ? d : "", "\"type\":0") ? NULL : confByNumber(n);
    int locked = f && f->locked && !memberOf(f, me->uid);
    if (locked) f = NULL;
    long long id = f ? f->id : ++lastId;
    const char *reserve = f || locked || strstr(d ? d : "", "\"type\":0") ? NULL : reservedJson(n);
    int fresh = !f && (strstr(d ? d : "", "\"type\":0") || reserve);
    if (fresh) {
        f = NEW(conf); f->id = id; f->info = strdup(reserve ? reserve : d); f->video = strstr(d, "\"video\":true") != NULL; f->start = now();
        if (reserve) snprintf(f->number, sizeof f->number, "%s", n);
        else snprintf(f->number, sizeof f->number, "%010lld", 1000000000 + id);
        f->next = confs; confs = f;
    }
    free(n);
    sb i = { 0 };
    if (!f) {
        free(d);
        jnum(&i, "MtcConfIdKey", id); jnum(&i, "MtcConfReasonKey", locked ? 2505 : 2103);
        notify(e, "MtcConf2JoinDidFailNotification", 0, &i);
        return id;
    }
    member *x = memberOf(f, me->uid), **l = &f->members;
    if (!x) {
        x = NEW(member); strcpy(x->uid, me->uid); x->chairman = !*l;
        while (*l) l = &(*l)->next;
        *l = x;
    }
    if (!x->name) x->name = jsonStr(d, "partDisplayName");
    x->joined = 1; x->audio = 1; x->video = f->video;
    if (fresh) confInvite(f, d);
    free(d);
    confAnswer(e, "MtcConf2JoinOkNotification", 0, id);
    confTell(e, f, "joinOk");
    return id;
}
/* This client leaves (Leave2) or ends the room for all (Terminate). */
static jint confLeave(JNIEnv *e, jlong id, int all) {
    conf *f = findConf(id);
    if (!f || !me) return ZFAILED;
    for (member **l = &f->members; *l; l = &(*l)->next)
        if (!strcmp((*l)->uid, me->uid)) { member *x = *l; *l = x->next; free(x->name); free(x); break; }
    member *x = f->members;
    while (x && !x->joined) x = x->next;
    f->ended = all || !x;
    sb i = { 0 };
    jnum(&i, "MtcConfIdKey", id);
    if (all) notify(e, "MtcConf2TerminateOkNotification", 0, &i);
    else { jnum(&i, "MtcConfReasonKey", 0); notify(e, "MtcConf2DidLeaveNotification", 0, &i); }
    return ZOK;
}
jint FN(MtcConf2JNI, Mtc_1Conf2Leave2)(JNIEnv *e, jclass c, jlong id) { return confLeave(e, id, 0); }
jint FN(MtcConf2JNI, Mtc_1Conf2Terminate)(JNIEnv *e, jclass c, jlong id, jstring reason) { return confLeave(e, id, 1); }
/* A going room by its number: its conference and members under MtcConfDetailKey. */
jint FN(MtcConf2JNI, Mtc_1Conf2QueryGoing)(JNIEnv *e, jclass c, jlong cookie, jstring number) {
    char *n = str(e, number);
    conf *f = confByNumber(n);
    free(n);
    sb i = { 0 };
    if (!f) {
        jnum(&i, "MtcConfReasonKey", 2103);
        notify(e, "MtcConf2QueryGoingDidFailNotification", cookie, &i);
        return ZOK;
    }
    sb d = { 0 };
    confJson(&d, f);
    js(&i, "MtcConfDetailKey", done(&d));
    free(d.b);
    notify(e, "MtcConf2QueryGoingOkNotification", cookie, &i);
    return ZOK;
}
/* The going room of a group ("groupId:" queries): as a query by number. */
jint FN(MtcConf2JNI, Mtc_1ConfQueryById)(JNIEnv *e, jclass c, jlong cookie, jlong type, jstring groupId) {
    char *g = str(e, groupId);
    conf *f = confs;
    while (f && (f->ended || !f->group || !g || strcmp(f->group, g))) f = f->next;
    free(g);
    sb i = { 0 };
    if (!f) {
        jnum(&i, "MtcConfReasonKey", 2103);
        notify(e, "MtcConf2QueryByIdDidFailNotification", cookie, &i);
        return ZOK;
    }
    sb d = { 0 };
    confJson(&d, f);
    js(&i, "MtcConfDetailKey", done(&d));
    free(d.b);
    notify(e, "MtcConf2QueryByIdOkNotification", cookie, &i);
    return ZOK;
}
/* A member of a going room invites others (content: the invitation info with its candidates, as
 * confCands takes it): the inviter hears InviteOk and the room's members (updateMember). */
jint FN(MtcConf2JNI, Mtc_1Conf2DealCandidates)(JNIEnv *e, jclass c, jlong cookie, jlong id, jstring content) {
    conf *f = findConf(id);
    member *x = memberOf(f, me ? me->uid : NULL);
    if (!x || !x->joined) return ZFAILED;
    char *d = str(e, content);
    confCands(f, d);
    free(d);
    sb i = { 0 };
    jnum(&i, "MtcConfIdKey", id);
    notify(e, "MtcConf2InviteOkNotification", cookie, &i);
    sb m = { 0 };
    add(&m, "[");
    for (member *y = f->members; y; y = y->next) memberJson(&m, f, y, y == f->members);
    add(&m, "]");
    sb j = { 0 };
    js(&j, "messageType", "updateMember"); jnum(&j, "MtcConfIdKey", id); jraw(&j, "memberList", m.b);
    free(m.b);
    notify(e, "MtcConf2MessageReceivedNotification", 0, &j);
    return ZOK;
}
/* An invited member declines: it is no longer a member of the room. */
jint FN(MtcConf2JNI, Mtc_1ConfDeclineInviteX)(JNIEnv *e, jclass c, jlong cookie, jstring number) {
    char *n = str(e, number);
    conf *f = confByNumber(n);
    free(n);
    if (!f || !me) return ZFAILED;
    for (member **l = &f->members; *l; l = &(*l)->next)
        if (!strcmp((*l)->uid, me->uid) && !(*l)->joined) { member *x = *l; *l = x->next; free(x->name); free(x); return ZOK; }
    return ZFAILED;
}
/* No network (-2): this client drops out of its rooms, told with reason 2003 (offline). A room
 * outlives a member the network dropped: the member may join it again. */
static void confOffline(JNIEnv *e) {
    for (conf *f = confs; f && me; f = f->next)
        for (member *x = f->members; x && !f->ended; x = x->next)
            if (x->joined && !strcmp(x->uid, me->uid)) {
                x->joined = 0;
                sb i = { 0 };
                jnum(&i, "MtcConfIdKey", f->id); jnum(&i, "MtcConfReasonKey", 2003);
                notify(e, "MtcConf2DidLeaveNotification", 0, &i);
            }
}
static jint inConf(jlong id) { return findConf(id) ? ZOK : ZFAILED; }
jint FN(MtcConf2JNI, Mtc_1Conf2SetSpkMute)(JNIEnv *e, jclass c, jlong id, jboolean mute) { return inConf(id); }
jint FN(MtcConf2JNI, Mtc_1Conf2DspSetRxAnr)(JNIEnv *e, jclass c, jlong id, jboolean on, jshort level) { return inConf(id); }
jint FN(MtcConf2JNI, Mtc_1Conf2Ack)(JNIEnv *e, jclass c, jlong id, jstring ackId) { return ZOK; }
jint FN(MtcConfJNI, Mtc_1ConfDspSetEnable)(JNIEnv *e, jclass c, jboolean on) { return ZOK; }
jstring FN(MtcConfJNI, Mtc_1GetJsmVersion)(JNIEnv *e, jclass c) { return jstr(e, "stand-in"); }
/* No screen sharing or delivery endpoints here: no property has a value. */
jstring FN(MtcConfJNI, Mtc_1ConfGetProp)(JNIEnv *e, jclass c, jlong id, jstring name) { return jstr(e, ""); }
/* Media: this client's member switches his microphone (type 0) or camera (type 1) on or off, and the room
 * tells its members (memberTell); the rest of media, statistics and data: nothing flows here, a live room
 * accepts them. */
jint FN(MtcConf2JNI, Mtc_1Conf2CommandMedia)(JNIEnv *e, jclass c, jlong id, jstring json) {
    conf *f = findConf(id);
    member *x = memberOf(f, me ? me->uid : NULL);
    char *d = str(e, json);
    long long type = jsonNum(d, "type");
    int on = d && strstr(d, "\"on\":true") != NULL;
    free(d);
    if (x && x->joined && (type == 0 || type == 1)) {
        if (type == 0) x->audio = on; else x->video = on;
        memberTell(e, f, x);
    }
    return inConf(id);
}
jstring FN(MtcConf2JNI, Mtc_1Conf2GetStatistics)(JNIEnv *e, jclass c, jlong id, jstring uris) { return jstr(e, findConf(id) ? "{}" : ""); }
jint FN(MtcConf2JNI, Mtc_1Conf2SendData)(JNIEnv *e, jclass c, jlong id, jstring to, jstring content, jstring type) { return inConf(id); }
/* The deal (type) of the members named in "uris" ("mute" true or false): 12 raises or lowers their hands, 2 mutes
 * or unmutes them (the chairman, or a member himself), 1 removes them from the room (the chairman); 3, the
 * chairman's, mutes or unmutes every joined member but himself. The room tells its members with a
 * roleStateChange of those members, or a "leave" of each one removed. */
jint FN(MtcConf2JNI, Mtc_1Conf2DealUsers)(JNIEnv *e, jclass c, jlong cookie, jlong id, jstring json) {
    conf *f = findConf(id);
    char *d = str(e, json);
    const char *uris = d ? strstr(d, "\"uris\"") : NULL;
    long long type = jsonNum(d, "type");
    member *self = memberOf(f, me ? me->uid : NULL), *boss = chair(f);
    int on = uris && strstr(d, "\"mute\":true") != NULL;
    if (!self || !uris || (type != 12 && type != 2 && ((type != 1 && type != 3) || !boss))) { free(d); return ZFAILED; }
    sb m = { 0 };
    add(&m, "[");
    for (member **l = &f->members, *x; (x = *l); ) {
        char q[40];
        snprintf(q, sizeof q, "\"%s\"", x->uid);
        if (type == 3 ? x == self || !x->joined : !strstr(uris, q) || (type == 2 && x != self && !boss)) { l = &x->next; continue; }
        if (type == 1) {
            sb j = { 0 };
            js(&j, "messageType", "leave"); jnum(&j, "MtcConfIdKey", id); js(&j, "changeUser", x->uid);
            *l = x->next; free(x->name); free(x);
            notify(e, "MtcConf2MessageReceivedNotification", 0, &j);
            continue;
        }
        if (type == 12) x->hand = on; else x->mute = on;
        memberJson(&m, f, x, m.n == 1);
        l = &x->next;
    }
    add(&m, "]");
    free(d);
    sb j = { 0 };
    js(&j, "messageType", "roleStateChange"); jnum(&j, "MtcConfIdKey", id); jraw(&j, "memberList", m.b);
    free(m.b);
    if (type != 1) notify(e, "MtcConf2MessageReceivedNotification", 0, &j); else free(j.b);
    return ZOK;
}
/* The chairman locks the room (a join by anyone not its member is then refused, 2505) or unlocks it. */
jint FN(MtcConf2JNI, Mtc_1Conf2Lock)(JNIEnv *e, jclass c, jlong cookie, jlong id, jboolean lock) {
    conf *f = findConf(id);
    if (!chair(f)) return ZFAILED;
    f->locked = lock;
    confAnswer(e, lock ? "MtcConf2LockOkNotification" : "MtcConf2UnlockOkNotification", cookie, id);
    confTell(e, f, "lock");
    return ZOK;
}
/* The chairman hands the role to a joined member (uri: his userIdentity, the uid). */
jint FN(MtcConf2JNI, Mtc_1Conf2ChangeChairman)(JNIEnv *e, jclass c, jlong cookie, jlong id, jstring uri) {
    conf *f = findConf(id);
    char *u = str(e, uri);
    member *from = chair(f), *to = memberOf(f, u);
    free(u);
    if (!from || !to || !to->joined) return ZFAILED;
    from->chairman = 0; to->chairman = 1;
    confAnswer(e, "MtcConf2ChangeChairmanOkNotification", cookie, id);
    confTell(e, f, "chairman");
    return ZOK;
}
/* The chairman extends the meeting by time minutes: its end (now, for a meeting that had none) moves on. */
jint FN(MtcConf2JNI, Mtc_1Conf2Delay)(JNIEnv *e, jclass c, jlong cookie, jlong id, jlong time) {
    conf *f = findConf(id);
    if (!chair(f)) return ZFAILED;
    f->end = (f->end ? f->end : now()) + time * 60000;
    confAnswer(e, "MtcConf2DelayOkNotification", cookie, id);
    confTell(e, f, "keepDuration");
    return ZOK;
}
/* A member's role (the bits of mask take value's), set by himself or the chairman: the room tells
 * its members with a roleStateChange of that member. */
jint FN(MtcConf2JNI, Mtc_1Conf2SetRoleX)(JNIEnv *e, jclass c, jlong id, jstring uri, jlong mask, jlong value) {
    conf *f = findConf(id);
    char *u = str(e, uri);
    member *x = memberOf(f, u), *self = memberOf(f, me ? me->uid : NULL);
    free(u);
    if (!x || !self || !self->joined || (x != self && !self->chairman)) return ZFAILED;
    x->role = (x->role & ~mask) | (value & mask);
    memberTell(e, f, x);
    return ZOK;
}
/* The chairman ends the going room of a number for every member, from outside it too: a member
 * here leaves it (2005, terminated). No such room or not its chairman: TermFail. */
jint FN(MtcConf2JNI, Mtc_1Conf2Term)(JNIEnv *e, jclass c, jlong cookie, jlong number) {
    char n[24];
    snprintf(n, sizeof n, "%010lld", (long long) number);
    conf *f = confByNumber(n);
    member *x = memberOf(f, me ? me->uid : NULL);
    sb i = { 0 };
    if (!x || !x->chairman) {
        jnum(&i, "MtcConfReasonKey", 2103);
        notify(e, "MtcConf2TermFailNotification", cookie, &i);
        return ZOK;
    }
    f->ended = 1;
    if (x->joined) {
        sb l = { 0 };
        jnum(&l, "MtcConfIdKey", f->id); jnum(&l, "MtcConfReasonKey", 2005);
        notify(e, "MtcConf2DidLeaveNotification", 0, &l);
    }
    notify(e, "MtcConf2TermOkNotification", cookie, &i);
    return ZOK;
}
/* ---- reserved conferences: a reservation (Mtc_Conf2Reserve type 0) is kept under a uuid and a
 * number of its own, as its JSON (the request's value, with "confUuid" and "confId"); type 2 edits
 * it, type 3 cancels those whose uuid or number the value's array names (a host's cancel names its
 * number); Mtc_Conf2QueryReserved gives it back, a cancelled one with "confStatus" 4 (which the app
 * shows as cancelled) ---- */
typedef struct reserved { char uuid[32], number[24], *json; struct reserved *next; } reserved;
static reserved *reservations;
static reserved *findReserved(const char *uuid) {
    reserved *r = reservations;
    while (r && (!uuid || strcmp(r->uuid, uuid))) r = r->next;
    return r;
}
/* The JSON of the reservation kept under number, else NULL. */
static const char *reservedJson(const char *number) {
    reserved *r = reservations;
    while (r && (!number || strcmp(r->number, number))) r = r->next;
    return r ? r->json : NULL;
}
jint FN(MtcConf2JNI, Mtc_1Conf2Reserve)(JNIEnv *e, jclass c, jlong cookie, jstring json) {
    char *d = str(e, json), *uuid = jsonStr(d, "confUuid"), *value = jsonStr(d, "value");
    long long type = jsonNum(d, "type");
    reserved *r = type == 2 ? findReserved(uuid) : NULL;
    sb i = { 0 };
    int ok = me && value && ((type == 0 && *value == '{') || (r && *value == '{') || type == 3);
    if (ok && type == 3) {
        for (reserved *x = reservations; x; x = x->next) {
            char q[40], n[40];
            snprintf(q, sizeof q, "\"%s\"", x->uuid); snprintf(n, sizeof n, "\"%s\"", x->number);
            if (!strstr(value, q) && !strstr(value, n)) continue;
            sb j = { 0 };
            add(&j, x->json);
            j.b[--j.n] = 0;
            add(&j, ",\"confStatus\":4");
            free(x->json);
            x->json = done(&j);
        }
    } else if (ok) {
        if (!r) {
            r = NEW(reserved);
            snprintf(r->uuid, sizeof r->uuid, "reserve-%lld", ++lastId);
            snprintf(r->number, sizeof r->number, "%010lld", 1000000000 + lastId);
            r->next = reservations; reservations = r;
        }
        sb j = { 0 };
        add(&j, value);
        j.b[--j.n] = 0;   /* the object stays open for the reservation's own keys */
        add(&j, ",\"confUuid\":\""); add(&j, r->uuid); add(&j, "\",\"confId\":\""); add(&j, r->number); add(&j, "\"");
        free(r->json);
        r->json = done(&j);
        js(&i, "confUuid", r->uuid); js(&i, "confId", r->number);
    }
    const char *name = type == 0 ? (ok ? "MtcConf2ReserveOkNotification" : "MtcConf2ReserveDidFailNotification")
            : type == 2 ? (ok ? "MtcConf2EditReserveOkNotification" : "MtcConf2EditReserveDidFailNotification")
            : type == 3 && ok ? "MtcConf2DeleteReserveOkNotification" : NULL;
    free(d); free(uuid); free(value);
    if (!name) return ZFAILED;
    if (!ok) jnum(&i, "MtcConfReasonKey", 2103);
    notify(e, name, cookie, &i);
    return ZOK;
}
jint FN(MtcConf2JNI, Mtc_1Conf2QueryReserved)(JNIEnv *e, jclass c, jlong cookie, jstring uuid) {
    char *u = str(e, uuid);
    reserved *r = findReserved(u);
    free(u);
    sb i = { 0 };
    if (r) js(&i, "MtcConfDetailKey", r->json);
    else jnum(&i, "MtcConfReasonKey", 2103);
    notify(e, r ? "MtcConf2QueryReservedOkNotification" : "MtcConf2QueryReservedDidFailNotification", cookie, &i);
    return ZOK;
}
