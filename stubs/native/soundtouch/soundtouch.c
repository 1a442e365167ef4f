/* Stand-in for libsoundtouch (not served): the JNI side of net.pellenix.soundtouch.Echo, Reverb and
 * World, processing 16-bit PCM WAV files: a delay-line pitch shifter (World; with a pitch sweep
 * between minpitch and maxpitch), echo and flanger (Echo), a comb/allpass reverb (Reverb). */
#include <jni.h>
#include <math.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

enum { ECHO, FLANGE, REVERB, WORLD };
typedef struct {
    int kind, beta, tempo;
    double minp, maxp, st, delay, fb, wet, dry, depth, speed, width;
} Fx;

/* ---------- WAV files ---------- */
static unsigned rd(const unsigned char *p, int n) { unsigned v = 0; while (n--) v = v << 8 | p[n]; return v; }
static void wr(unsigned char *p, unsigned v, int n) { while (n--) { *p++ = v & 255; v >>= 8; } }

/* interleaved float samples of a 16-bit PCM WAV file; returns the frame count, or -1 */
static long readwav(const char *path, float **x, int *ch, int *rate)
{
    FILE *f = fopen(path, "rb");
    long size, n = -1;
    unsigned char *b;
    if (!f) return -1;
    fseek(f, 0, SEEK_END);
    size = ftell(f);
    rewind(f);
    b = malloc(size > 12 ? size : 12);
    if (fread(b, 1, size, f) != (size_t) size || size < 12 || memcmp(b, "RIFF", 4) || memcmp(b + 8, "WAVE", 4)) size = 0;
    fclose(f);
    *ch = 0;
    for (long p = 12; p + 8 <= size;) {
        long len = rd(b + p + 4, 4);
        if (len > size - p - 8) len = size - p - 8;
        if (!memcmp(b + p, "fmt ", 4) && len >= 16) {
            if (rd(b + p + 8, 2) != 1 || rd(b + p + 22, 2) != 16) break;
            *ch = rd(b + p + 10, 2);
            *rate = rd(b + p + 12, 4);
        } else if (!memcmp(b + p, "data", 4) && *ch > 0) {
            n = len / 2 / *ch;
            *x = malloc((n * *ch + 1) * sizeof(float));
            for (long i = 0; i < n * *ch; i++) (*x)[i] = (short) rd(b + p + 8 + 2 * i, 2) / 32768.0f;
            break;
        }
        p += 8 + len + (len & 1);
    }
    free(b);
    return n;
}

static int writewav(const char *path, const float *x, long n, int ch, int rate)
{
    FILE *f = fopen(path, "wb");
    unsigned char h[44];
    long bytes = n * ch * 2;
    if (!f) return -2;
    memcpy(h, "RIFF", 4); wr(h + 4, 36 + bytes, 4); memcpy(h + 8, "WAVEfmt ", 8);
    wr(h + 16, 16, 4); wr(h + 20, 1, 2); wr(h + 22, ch, 2); wr(h + 24, rate, 4);
    wr(h + 28, rate * ch * 2, 4); wr(h + 32, ch * 2, 2); wr(h + 34, 16, 2);
    memcpy(h + 36, "data", 4); wr(h + 40, bytes, 4);
    fwrite(h, 1, 44, f);
    for (long i = 0; i < n * ch; i++) {
        double v = x[i] * 32767.0;
        short s = v > 32767 ? 32767 : v < -32768 ? -32768 : (short) lrint(v);
        unsigned char o[2];
        wr(o, (unsigned short) s, 2);
        fwrite(o, 1, 2, f);
    }
    return fclose(f) ? -2 : 0;
}

/* ---------- effects, channel c of interleaved x (n frames) ---------- */
static double at(const float *x, long n, int ch, int c, double i)
{
    long k = (long) floor(i);
    double t = i - k, a = k >= 0 && k < n ? x[k * ch + c] : 0, b = k + 1 >= 0 && k + 1 < n ? x[(k + 1) * ch + c] : 0;
    return a + (b - a) * t;
}

/* two crossfaded taps reading a delay line at ratio r: pitch changes, length stays */
static void pitch(const float *x, float *y, long n, int ch, int rate, const Fx *fx)
{
    double W = rate * 0.04, base = pow(2.0, fx->st / 12.0);
    for (int c = 0; c < ch; c++) {
        double ph = 0;
        for (long i = 0; i < n; i++) {
            double r = base * (fx->minp + (fx->maxp - fx->minp) * (0.5 + 0.5 * sin(2 * M_PI * 3.0 * i / rate))), s = 0;
            ph += (1 - r) / W;
            ph -= floor(ph);
            for (int j = 0; j < 2; j++) {
                double p = ph + 0.5 * j;
                p -= floor(p);
                s += at(x, n, ch, c, i - p * W) * (1 - fabs(2 * p - 1));
            }
            y[i * ch + c] = s;
        }
    }
}

static void echo(const float *x, float *y, long n, long m, int ch, int rate, const Fx *fx)
{
    long D = (long) (fx->delay * rate) * ch;
    if (D < ch) D = ch;
    /* y first holds the echo line: the input D earlier plus fb times the line D earlier */
    for (long i = D; i < m * ch; i++) y[i] = (i - D < n * ch ? x[i - D] : 0) + fx->fb * y[i - D];
    for (long i = 0; i < m * ch; i++) y[i] = (i < n * ch ? x[i] : 0) + fx->wet * y[i];
}

static void flange(const float *x, float *y, long n, int ch, int rate, const Fx *fx)
{
    double maxd = fx->delay * rate / 1000.0, fb = fx->beta / 100.0;
    float *v = malloc((n * ch + 1) * sizeof(float));
    for (int c = 0; c < ch; c++)
        for (long i = 0; i < n; i++) {
            double d = maxd * (1 - fx->depth * (0.5 + 0.5 * sin(2 * M_PI * fx->speed * i / rate)));
            double del = at(v, i, ch, c, i - d);
            v[i * ch + c] = x[i * ch + c] + fb * del;
            y[i * ch + c] = fx->dry * x[i * ch + c] + fx->wet * del;
        }
    free(v);
}

static void reverb(const float *x, float *y, long n, long m, int ch, int rate, const Fx *fx)
{
    static const double k[4] = {1.0, 1.17, 1.33, 1.5}, ap[2] = {5.0, 1.7};
    float *s = calloc(m * ch + 1, sizeof(float)), *a = calloc(m * ch + 1, sizeof(float));
    for (int j = 0; j < 4; j++) {
        long D = (long) (k[j] * fx->delay * (0.5 + fx->width) * rate / 1000.0) + 1;
        float *cb = calloc(m * ch + 1, sizeof(float));
        for (long i = 0; i < m * ch; i++) {
            long p = i - D * ch;
            cb[i] = p >= 0 ? (p < n * ch ? x[p] : 0) + fx->fb * cb[p] : 0;
            s[i] += cb[i] / 4;
        }
        free(cb);
    }
    for (int j = 0; j < 2; j++) {
        long D = (long) (ap[j] * rate / 1000.0) + 1;
        for (long i = 0; i < m * ch; i++) {
            long p = i - D * ch;
            a[i] = -0.7f * s[i] + (p >= 0 ? s[p] + 0.7f * a[p] : 0);
        }
        memcpy(s, a, m * ch * sizeof(float));
    }
    for (long i = 0; i < m * ch; i++) y[i] = fx->dry * (i < n * ch ? x[i] : 0) + fx->wet * s[i];
    free(s);
    free(a);
}

static int process(JNIEnv *env, Fx *fx, jstring jin, jstring jout, int repeats)
{
    const char *in, *out;
    float *x = NULL, *y;
    int ch, rate = 0, r;
    long n, m;
    if (!fx || !jin || !jout) return -1;
    in = (*env)->GetStringUTFChars(env, jin, NULL);
    n = readwav(in, &x, &ch, &rate);
    (*env)->ReleaseStringUTFChars(env, jin, in);
    if (n < 0) { free(x); return -1; }
    if (fx->kind == REVERB && fx->tempo) {           /* tape speed: tempo percent faster or slower */
        double sp = 1 + fx->tempo / 100.0;
        long n2 = sp > 0.1 ? (long) (n / sp) : n;
        float *t = malloc((n2 * ch + 1) * sizeof(float));
        for (long i = 0; i < n2; i++) for (int c = 0; c < ch; c++) t[i * ch + c] = at(x, n, ch, c, i * sp);
        free(x); x = t; n = n2;
    }
    if (fx->kind != FLANGE && (fx->st != 0 || fx->minp != 1 || fx->maxp != 1)) {
        float *t = malloc((n * ch + 1) * sizeof(float));
        pitch(x, t, n, ch, rate, fx);
        free(x); x = t;
    }
    m = n + (fx->kind == ECHO ? (long) (fx->delay * rate) * (repeats > 0 ? repeats : 1) : fx->kind == REVERB ? rate / 2 : 0);
    y = calloc(m * ch + 1, sizeof(float));
    if (fx->kind == ECHO) echo(x, y, n, m, ch, rate, fx);
    else if (fx->kind == FLANGE) flange(x, y, n, ch, rate, fx);
    else if (fx->kind == REVERB) reverb(x, y, n, m, ch, rate, fx);
    else memcpy(y, x, n * ch * sizeof(float));
    out = (*env)->GetStringUTFChars(env, jout, NULL);
    r = writewav(out, y, m, ch, rate);
    (*env)->ReleaseStringUTFChars(env, jout, out);
    free(x);
    free(y);
    return r;
}

static jlong make(int kind)
{
    Fx *fx = calloc(1, sizeof(Fx));
    fx->kind = kind;
    fx->minp = fx->maxp = 1;
    fx->delay = kind == ECHO ? 0.3 : kind == FLANGE ? 5 : 40;
    fx->fb = kind == REVERB ? 0.6 : 0.4;
    fx->wet = 0.5; fx->dry = 0.8; fx->depth = 0.8; fx->speed = 0.5; fx->width = 0.5;
    return (jlong) (intptr_t) fx;
}
#define FX ((Fx *) (intptr_t) h)

/* Echo: echo (pitch in semitones) or flanger (delay in ms, feedback in percent) */
JNIEXPORT jlong JNICALL Java_net_pellenix_soundtouch_Echo_newEchoInstance(JNIEnv *e, jclass c, jint pitch)
{ jlong h = make(ECHO); FX->st = pitch; return h; }
JNIEXPORT jlong JNICALL Java_net_pellenix_soundtouch_Echo_newFlangeInstance(JNIEnv *e, jclass c, jint delay, jint k)
{ jlong h = make(FLANGE); FX->delay = delay; FX->beta = k; return h; }
/* delay in seconds, feedback, wet mix */
JNIEXPORT void JNICALL Java_net_pellenix_soundtouch_Echo_setEchoParameter(JNIEnv *e, jobject o, jlong h, jdouble delay, jdouble k, jdouble mix)
{ if (FX) { FX->delay = delay; FX->fb = k; FX->wet = mix; } }
/* by position: delay ms, sweep depth, feedback percent, dry mix, wet mix, sweep speed in Hz */
JNIEXPORT void JNICALL Java_net_pellenix_soundtouch_Echo_setFlangeParameter(JNIEnv *e, jobject o, jlong h, jint delay, jfloat depth, jint beta, jfloat dry, jfloat wet, jfloat speed)
{ if (FX) { FX->delay = delay; FX->depth = depth; FX->beta = beta; FX->dry = dry; FX->wet = wet; FX->speed = speed; } }
/* k: number of echoes kept after the end of the input */
JNIEXPORT jint JNICALL Java_net_pellenix_soundtouch_Echo_processFile(JNIEnv *e, jobject o, jlong h, jstring in, jstring out, jint k)
{ return process(e, FX, in, out, k); }
JNIEXPORT void JNICALL Java_net_pellenix_soundtouch_Echo_deleteFlangeInstance(JNIEnv *e, jobject o, jlong h) { free(FX); }
JNIEXPORT void JNICALL Java_net_pellenix_soundtouch_Echo_deleteEchoInstance(JNIEnv *e, jobject o, jlong h) { free(FX); }

/* Reverb: pitch in semitones as text, tempo as a tape-speed change in percent */
JNIEXPORT jlong JNICALL Java_net_pellenix_soundtouch_Reverb_newWInstance(JNIEnv *e, jclass c, jstring pitch, jint tempo)
{
    jlong h = make(REVERB);
    const char *p = pitch ? (*e)->GetStringUTFChars(e, pitch, NULL) : NULL;
    FX->st = p ? atof(p) : 0;
    if (p) (*e)->ReleaseStringUTFChars(e, pitch, p);
    FX->tempo = tempo;
    return h;
}
/* by position: room width, wet mix, dry mix, delay ms, feedback */
JNIEXPORT void JNICALL Java_net_pellenix_soundtouch_Reverb_setFlangeParameter(JNIEnv *e, jobject o, jlong h, jdouble width, jdouble wet, jdouble dry, jint delay, jdouble fb)
{ if (FX) { FX->width = width; FX->wet = wet; FX->dry = dry; FX->delay = delay; FX->fb = fb; } }
JNIEXPORT jint JNICALL Java_net_pellenix_soundtouch_Reverb_processFileworld(JNIEnv *e, jobject o, jlong h, jstring in, jstring out)
{ return process(e, FX, in, out, 0); }
JNIEXPORT void JNICALL Java_net_pellenix_soundtouch_Reverb_deleteWInstance(JNIEnv *e, jobject o, jlong h) { free(FX); }

/* World: pitch factor swept between minpitch and maxpitch, times st semitones */
JNIEXPORT jlong JNICALL Java_net_pellenix_soundtouch_World_newWInstance(JNIEnv *e, jclass c, jdouble minp, jdouble maxp)
{ jlong h = make(WORLD); FX->minp = minp; FX->maxp = maxp; return h; }
JNIEXPORT jlong JNICALL Java_net_pellenix_soundtouch_World_newWInstance1(JNIEnv *e, jclass c, jdouble minp, jdouble maxp, jint st)
{ jlong h = make(WORLD); FX->minp = minp; FX->maxp = maxp; FX->st = st; return h; }
JNIEXPORT jint JNICALL Java_net_pellenix_soundtouch_World_processFileworld(JNIEnv *e, jobject o, jlong h, jstring in, jstring out)
{ return process(e, FX, in, out, 0); }
JNIEXPORT void JNICALL Java_net_pellenix_soundtouch_World_deleteWInstance(JNIEnv *e, jobject o, jlong h) { free(FX); }
