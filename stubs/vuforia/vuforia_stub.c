/*
 * Stand-in for the Vuforia engine and camera (libVuforiaSample.so). It is NOT the engine:
 * it recognises nothing and needs no licence key. It implements the native methods of
 * com.landalin.recognition.vuforia.VWrapper and VRenderer and calls back as the engine would.
 *
 * What the stand-in camera sees is read from Java system properties at every frame:
 *   vuforia.stub.targets  comma-separated target names in view (empty/absent = none); only
 *                         names of an ImageTarget in an active dataset are reported
 *   vuforia.stub.frame    path to a binary PGM (P5, maxval < 256) used as the camera frame;
 *                         absent or unreadable = a mid-grey 64x64 frame
 *   vuforia.stub.dark     "true" = the frame is all black, unless the flash is on
 *
 * Build:
 *   gcc -shared -fPIC -O1 -Wall -I$JAVA_HOME/include -I$JAVA_HOME/include/linux \
 *       -o libVuforiaSample.so vuforia_stub.c -lpthread
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define FN(cls, name) JNICALL Java_com_landalin_recognition_vuforia_##cls##_##name
#define TARGET_SIG "Lcom/landalin/common/models/engine/Target;"
#define MAX_DS 256
#define MAX_T 4096
#define MAX_SEEN 32

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char *ds_path[MAX_DS];                                   /* active datasets (xml path) */
static struct { int ds; char name[128]; float w, h; } tg[MAX_T]; /* their ImageTargets */
static int ntg;
static volatile int started, paused, trackers = 1, flash, search_anim;
static volatile int view_w, view_h;
static volatile int requested; /* buffer requests waiting for the next frame: 1 camera, 2 dark check */
static int hand_buffer(JNIEnv *env, jobject thiz, jboolean needIsDark);

static void prop(JNIEnv *env, const char *key, char *out, size_t n)
{
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID gp = (*env)->GetStaticMethodID(env, sys, "getProperty",
                                             "(Ljava/lang/String;)Ljava/lang/String;");
    jstring k = (*env)->NewStringUTF(env, key);
    jstring v = (*env)->CallStaticObjectMethod(env, sys, gp, k);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        v = NULL;
    }
    out[0] = 0;
    if (v) {
        const char *s = (*env)->GetStringUTFChars(env, v, NULL);
        snprintf(out, n, "%s", s);
        (*env)->ReleaseStringUTFChars(env, v, s);
        (*env)->DeleteLocalRef(env, v);
    }
    (*env)->DeleteLocalRef(env, k);
    (*env)->DeleteLocalRef(env, sys);
}

static int call_void(JNIEnv *env, jobject obj, const char *name, const char *sig, ...)
{
    va_list ap;
    jclass c = (*env)->GetObjectClass(env, obj);
    jmethodID m = (*env)->GetMethodID(env, c, name, sig);
    (*env)->DeleteLocalRef(env, c);
    if (!m) return 0; /* NoSuchMethodError stays pending */
    va_start(ap, sig);
    (*env)->CallVoidMethodV(env, obj, m, ap);
    va_end(ap);
    return !(*env)->ExceptionCheck(env);
}

static int find_ds(const char *path)
{
    for (int i = 0; i < MAX_DS; i++)
        if (ds_path[i] && strcmp(ds_path[i], path) == 0) return i;
    return -1;
}

static void drop_ds(int d)
{
    int j = 0;
    for (int i = 0; i < ntg; i++)
        if (tg[i].ds != d) tg[j++] = tg[i];
    ntg = j;
    free(ds_path[d]);
    ds_path[d] = NULL;
}

/* Value of attribute key (e.g. name) inside [p, end), double-quoted. */
static int attr(const char *p, const char *end, const char *key, char *out, size_t n)
{
    size_t kl = strlen(key);
    for (const char *a = p; (a = strstr(a, key)) && a < end; a += kl) {
        if ((a[-1] != ' ' && a[-1] != '\t' && a[-1] != '\n' && a[-1] != '\r') || a[kl] != '=' || a[kl + 1] != '"')
            continue;
        const char *v = a + kl + 2, *q = strchr(v, '"');
        if (!q || q > end) return 0;
        snprintf(out, n, "%.*s", (int)(q - v), v);
        return 1;
    }
    return 0;
}

static char *read_file(const char *path)
{
    FILE *f = fopen(path, "rb");
    if (!f) return NULL;
    fseek(f, 0, SEEK_END);
    long n = ftell(f);
    fseek(f, 0, SEEK_SET);
    char *s = n >= 0 ? malloc(n + 1) : NULL;
    if (s) s[fread(s, 1, n, f)] = 0;
    fclose(f);
    return s;
}

static int pgm_int(FILE *f)
{
    int c, v = 0;
    do {
        c = fgetc(f);
        if (c == '#') while (c != '\n' && c != EOF) c = fgetc(f);
    } while (c == ' ' || c == '\t' || c == '\n' || c == '\r');
    if (c < '0' || c > '9') return -1;
    for (; c >= '0' && c <= '9'; c = fgetc(f)) v = v * 10 + c - '0';
    return v; /* the single whitespace after the number is consumed */
}

/* Luminance of a P5 PGM, mirrored horizontally like the engine's buffer (the app's
 * PlanarYUVLuminanceSource uses reverseHorizontal = true). */
static unsigned char *read_pgm(const char *path, int *w, int *h)
{
    FILE *f = fopen(path, "rb");
    if (!f) return NULL;
    unsigned char *b = NULL;
    if (fgetc(f) == 'P' && fgetc(f) == '5') {
        int pw = pgm_int(f), ph = pgm_int(f), max = pgm_int(f);
        if (pw > 0 && ph > 0 && pw <= 8192 && ph <= 8192 && max > 0 && max < 256) {
            b = malloc((size_t)pw * ph);
            if (b && fread(b, 1, (size_t)pw * ph, f) == (size_t)pw * ph) {
                for (int y = 0; y < ph; y++)
                    for (int x = 0; x < pw / 2; x++) {
                        unsigned char t = b[y * pw + x];
                        b[y * pw + x] = b[y * pw + pw - 1 - x];
                        b[y * pw + pw - 1 - x] = t;
                    }
                *w = pw;
                *h = ph;
            } else {
                free(b);
                b = NULL;
            }
        }
    }
    fclose(f);
    return b;
}

/* ---- VWrapper ---- */

JNIEXPORT void FN(VWrapper, initAR)(JNIEnv *env, jobject thiz, jobject wrapper, jobject activity,
                                    jint orientation, jfloat xf, jboolean high_mem)
{
    call_void(env, wrapper ? wrapper : thiz, "initDone", "()V");
}

JNIEXPORT jboolean FN(VWrapper, startAR)(JNIEnv *env, jobject thiz) { started = 1; paused = 0; return JNI_TRUE; }
JNIEXPORT void FN(VWrapper, stopAR)(JNIEnv *env, jobject thiz) { started = 0; }
JNIEXPORT jboolean FN(VWrapper, pauseAR)(JNIEnv *env, jobject thiz) { paused = 1; return JNI_TRUE; }
JNIEXPORT jboolean FN(VWrapper, resumeAR)(JNIEnv *env, jobject thiz) { paused = 0; return JNI_TRUE; }
JNIEXPORT void FN(VWrapper, pauseTrackers)(JNIEnv *env, jobject thiz) { trackers = 0; }
JNIEXPORT void FN(VWrapper, resumeTrackers)(JNIEnv *env, jobject thiz) { trackers = 1; }
JNIEXPORT jboolean FN(VWrapper, cameraPerformAutoFocus)(JNIEnv *env, jobject thiz) { return JNI_TRUE; }
JNIEXPORT jboolean FN(VWrapper, cameraRestoreAutoFocus)(JNIEnv *env, jobject thiz) { return JNI_TRUE; }
JNIEXPORT jboolean FN(VWrapper, cameraSetNormalFocus)(JNIEnv *env, jobject thiz) { return JNI_TRUE; }
JNIEXPORT jboolean FN(VWrapper, requiresAlpha)(JNIEnv *env, jobject thiz) { return JNI_FALSE; }
JNIEXPORT void FN(VWrapper, enableFlash)(JNIEnv *env, jobject thiz) { flash = 1; }
JNIEXPORT void FN(VWrapper, disableFlash)(JNIEnv *env, jobject thiz) { flash = 0; }

JNIEXPORT void FN(VWrapper, deinitAR)(JNIEnv *env, jobject thiz)
{
    started = 0;
    flash = 0;
    pthread_mutex_lock(&lock);
    for (int i = 0; i < MAX_DS; i++)
        if (ds_path[i]) drop_ds(i);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jboolean FN(VWrapper, isInited)(JNIEnv *env, jobject thiz, jstring path)
{
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    pthread_mutex_lock(&lock);
    int r = find_ds(p) >= 0;
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, path, p);
    return r ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void FN(VWrapper, deactivateDataSet)(JNIEnv *env, jobject thiz, jstring path)
{
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    pthread_mutex_lock(&lock);
    int d = find_ds(p);
    if (d >= 0) drop_ds(d);
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, path, p);
}

JNIEXPORT jboolean FN(VWrapper, initializeDataset)(JNIEnv *env, jobject thiz, jstring path)
{
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    char *xml = read_file(p);
    int found = 0;
    pthread_mutex_lock(&lock);
    int d = find_ds(p);
    if (d >= 0) {
        found = 1;
    } else if (xml) {
        for (d = 0; d < MAX_DS && ds_path[d]; d++) ;
        if (d < MAX_DS) {
            ds_path[d] = strdup(p);
            for (char *e = xml; (e = strstr(e, "<ImageTarget")) && ntg < MAX_T; e++) {
                char *end = strchr(e, '>'), size[64];
                char c = e[12];
                if (!end || (c != ' ' && c != '\t' && c != '\n' && c != '\r' && c != '/')) continue;
                if (!attr(e, end, "name", tg[ntg].name, sizeof tg[ntg].name) || !tg[ntg].name[0]) continue;
                tg[ntg].w = tg[ntg].h = 1;
                if (attr(e, end, "size", size, sizeof size)) sscanf(size, "%f %f", &tg[ntg].w, &tg[ntg].h);
                tg[ntg++].ds = d;
                found++;
            }
            if (!found) drop_ds(d);
        }
    }
    pthread_mutex_unlock(&lock);
    free(xml);
    (*env)->ReleaseStringUTFChars(env, path, p);
    return found ? JNI_TRUE : JNI_FALSE;
}

/* ---- VRenderer ---- */

JNIEXPORT void FN(VRenderer, initRendering)(JNIEnv *env, jobject thiz, jint shader) { }
JNIEXPORT void FN(VRenderer, surfaceCreated)(JNIEnv *env, jobject thiz) { }
JNIEXPORT void FN(VRenderer, disSearchAnimation)(JNIEnv *env, jobject thiz) { search_anim = 0; }
JNIEXPORT void FN(VRenderer, enSearchAnimation)(JNIEnv *env, jobject thiz) { search_anim = 1; }
JNIEXPORT jboolean FN(VRenderer, isSearchAnimationEn)(JNIEnv *env, jobject thiz) { return search_anim ? JNI_TRUE : JNI_FALSE; }

JNIEXPORT jboolean FN(VRenderer, configureRendering)(JNIEnv *env, jobject thiz, jobject renderer,
                                                     jobject target, jint w, jint h, jint orientation)
{
    view_w = w;
    view_h = h;
    return JNI_TRUE;
}

/* Camera image size, [width, height]; zeros until the camera is started. */
JNIEXPORT jfloatArray FN(VRenderer, getCameraParameters)(JNIEnv *env, jobject thiz)
{
    jfloat p[2] = { started ? 640 : 0, started ? 480 : 0 };
    jfloatArray a = (*env)->NewFloatArray(env, 2);
    (*env)->SetFloatArrayRegion(env, a, 0, 2, p);
    return a;
}

static jfloatArray floats(JNIEnv *env, const jfloat *v, int n)
{
    jfloatArray a = (*env)->NewFloatArray(env, n);
    (*env)->SetFloatArrayRegion(env, a, 0, n, v);
    return a;
}

/* Reports the targets in view via targetsFound(projection, targets); true if any. Poses are
 * column-major GL matrices in the engine's camera frame (x right, y down, z forward): the
 * target faces the camera, centred, 1.5 target widths away. */
JNIEXPORT jboolean FN(VRenderer, renderFrame)(JNIEnv *env, jobject thiz, jobject target)
{
    char want[1024], seen[MAX_SEEN][128], *save = NULL;
    float size[MAX_SEEN][2];
    int n = 0;

    for (int k = 1; k <= 2; k++)
        if (requested & k) {
            requested &= ~k;
            if (!hand_buffer(env, thiz, k == 2)) return JNI_FALSE;
        }
    if (!call_void(env, thiz, "onFrameStart", "()V")) return JNI_FALSE;
    prop(env, "vuforia.stub.targets", want, sizeof want);
    if (started && !paused && trackers) {
        pthread_mutex_lock(&lock);
        for (char *t = strtok_r(want, ", ", &save); t && n < MAX_SEEN; t = strtok_r(NULL, ", ", &save))
            for (int i = 0; i < ntg; i++)
                if (strcmp(tg[i].name, t) == 0) {
                    snprintf(seen[n], sizeof seen[n], "%s", t);
                    size[n][0] = tg[i].w;
                    size[n++][1] = tg[i].h;
                    break;
                }
        pthread_mutex_unlock(&lock);
    }

    if (n > 0) {
        jclass tc = (*env)->GetObjectClass(env, target);
        jmethodID mk = (*env)->GetMethodID(env, tc, "createNewTarget",
                                           "(Ljava/lang/String;[F[F[F)" TARGET_SIG);
        if (!mk) return JNI_FALSE;
        jobjectArray arr = (*env)->NewObjectArray(env, n, tc, NULL);
        for (int i = 0; i < n; i++) {
            jfloat pose[16] = { 1, 0, 0, 0,  0, -1, 0, 0,  0, 0, -1, 0,  0, 0, 1.5f * size[i][0], 1 };
            jstring id = (*env)->NewStringUTF(env, seen[i]);
            jfloatArray pa = floats(env, pose, 16), sa = floats(env, size[i], 2), ja = floats(env, pose, 16);
            jobject t = (*env)->CallObjectMethod(env, target, mk, id, pa, sa, ja);
            if ((*env)->ExceptionCheck(env)) return JNI_FALSE;
            (*env)->SetObjectArrayElement(env, arr, i, t);
            (*env)->DeleteLocalRef(env, t);
            (*env)->DeleteLocalRef(env, id);
            (*env)->DeleteLocalRef(env, pa);
            (*env)->DeleteLocalRef(env, sa);
            (*env)->DeleteLocalRef(env, ja);
        }
        /* perspective, 60 degree vertical field of view, near 0.01, far 10000 */
        float aspect = view_w > 0 && view_h > 0 ? (float)view_w / view_h : 1, f = 1.7320508f;
        float nr = 0.01f, fr = 10000;
        jfloat proj[16] = { f / aspect, 0, 0, 0,  0, -f, 0, 0,  0, 0, (fr + nr) / (fr - nr), 1,
                            0, 0, -2 * fr * nr / (fr - nr), 0 };
        jfloatArray pj = floats(env, proj, 16);
        if (!call_void(env, thiz, "targetsFound", "([F[" TARGET_SIG ")V", pj, arr)) return JNI_FALSE;
        (*env)->DeleteLocalRef(env, pj);
        (*env)->DeleteLocalRef(env, arr);
        (*env)->DeleteLocalRef(env, tc);
    }

    if (!call_void(env, thiz, "onFrameEnd", "()V")) return JNI_FALSE;
    return n > 0 ? JNI_TRUE : JNI_FALSE;
}

/* Hands the current camera frame (luminance, width*height bytes) to
 * handleBuffer(bytes, width, height, needIsDark); needIsDark marks a dark-check frame. */
static int hand_buffer(JNIEnv *env, jobject thiz, jboolean needIsDark)
{
    char path[1024], dark[16];
    int w = 64, h = 64;
    unsigned char *b = NULL;

    prop(env, "vuforia.stub.frame", path, sizeof path);
    prop(env, "vuforia.stub.dark", dark, sizeof dark);
    if (path[0]) b = read_pgm(path, &w, &h);
    if (!b) {
        w = h = 64;
        b = malloc(w * h);
        if (!b) return 0;
        memset(b, 128, w * h);
    }
    if (strcmp(dark, "true") == 0 && !flash) memset(b, 0, (size_t)w * h);

    jbyteArray a = (*env)->NewByteArray(env, w * h);
    (*env)->SetByteArrayRegion(env, a, 0, w * h, (const jbyte *)b);
    free(b);
    int ok = call_void(env, thiz, "handleBuffer", "([BIIZ)V", a, w, h, needIsDark);
    (*env)->DeleteLocalRef(env, a);
    return ok;
}

/* Takes a buffer request; as the engine does, the buffer is handed after the request has
 * returned, with the next frame (renderFrame). */
JNIEXPORT jboolean FN(VRenderer, getImageBuffer)(JNIEnv *env, jobject thiz, jboolean needIsDark, jint id)
{
    if (!started || paused) return JNI_FALSE;
    requested |= needIsDark ? 2 : 1;
    return JNI_TRUE;
}
