/* Stand-in for libPinyinCore (not served): the JNI side of com.lib.pinyincore.PinyinCore, a small
 * pinyin engine over the tables in dict.c. It segments typed pinyin (full syllables, initials,
 * apostrophes) or T9 digits, ranks candidates (user words, whole-input phrases, prefix phrases,
 * single characters), lets candidates consume part of the input, learns and keeps user words in a
 * file, builds association candidates after a commit, and has a stroke-count handwriting stand-in,
 * simp->trad and text<->emoji tables. Keyboard modes 3 (strokes) and 4 (Wubi) look the typed code
 * up in small code tables, and English mode offers the typed word and common words it begins.
 * The input options: a syllable typed with two neighbouring letters swapped is corrected, the fuzzy
 * pairs of the mask match a typed syllable, on the Wubi keyboard a pinyin syllable offers its
 * characters, with their Wubi code shown. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <sys/stat.h>

extern const char PC_SYL[], PC_CHARS[], PC_PHRASES[], PC_TRAD[], PC_EMOJI[], PC_WB[], PC_STROKE[], PC_EN[], *PC_HW[];
extern const int PC_HW_N;

#define MAXK 64
#define MAXC 400
#define MAXW 1024
#define MAXU 512
#define MAXS 16

typedef struct { short s[MAXS]; int n; char text[96]; int freq, type; } Word;
typedef struct { char text[160], hint[8]; short s[MAXS]; int n, np, type, src, pyt, cor; } Cand;
typedef struct { int b, e, kind; char fix[8]; } Piece; /* kind: 0 syllable, 1 prefix at the end, 2 initial, 3 unknown, 4 T9 pinyin chosen, 5 syllable with two letters swapped (fix: the syllable) */
typedef struct { char text[160]; short s[MAXS]; int n, pos; } Seg;

static char syl[420][8], code[420][8];
static int nsyl, pop[420];
static Word dict[MAXW], user[MAXU];
static int ndict, nuser;
/* words of the downloaded dictionaries (hot, city, cell), each tagged with its file kind, and the
 * banned words */
#define MAXX 512
static Word extra[MAXX];
static int extraKind[MAXX], nextra;
static char banned[64][96];
static int nbanned;
static Cand cand[MAXC];
static int ncand, ziBegin = -1, focus;
static Piece pc[MAXK];
static int npc;
static Seg seg[MAXK];
static int nseg;
static char keys[MAXK + 1];
static int nkeys, pos;
static char fix[MAXK][8];
static int nfix;
static int mode, cn = 1, trad, eng, canSend, assoc, hw, lastErr, lastDel;
static int options[4]; /* CoreSetOptions: correction, fuzzy mask, Wubi with pinyin, Wubi code hint */
static char result[512], folder[512], hwPy[16], context[256], appName[128], assocText[256];
static char cloudQuery[MAXK + 1], cloudHz[96];
static struct { char pre[96]; char hz[8][96]; int n; } ca[32];
static int nca;
static struct { char name[96], ver[16]; } cell[64];
static int ncell;
static jobject agent;
static const char *T9 = "22233344455566677778889999";
static const char *INITIALS[] = {"b","p","m","f","d","t","n","l","g","k","h","j","q","x","zh","ch","sh","r","z","c","s","y","w"};

/* ---------- UTF-8 / Java strings ---------- */
static int u8len(const char *p) { unsigned char c = *p; return c < 0x80 ? 1 : c < 0xE0 ? 2 : c < 0xF0 ? 3 : 4; }
static int u8count(const char *p) { int n = 0; while (*p) { p += u8len(p); n++; } return n; }
static int u16len(const char *p) { int n = 0; while (*p) { n += u8len(p) == 4 ? 2 : 1; p += u8len(p); } return n; }

static jstring js(JNIEnv *env, const char *s)
{
    jchar b[1024];
    int n = 0;
    while (*s && n < 1022) {
        const unsigned char *p = (const unsigned char *) s;
        int l = u8len(s);
        unsigned cp = l == 1 ? p[0] : l == 2 ? (p[0] & 31u) << 6 | (p[1] & 63u)
            : l == 3 ? (p[0] & 15u) << 12 | (p[1] & 63u) << 6 | (p[2] & 63u)
            : (p[0] & 7u) << 18 | (p[1] & 63u) << 12 | (p[2] & 63u) << 6 | (p[3] & 63u);
        if (cp >= 0x10000) { cp -= 0x10000; b[n++] = 0xD800 + (cp >> 10); b[n++] = 0xDC00 + (cp & 0x3FF); }
        else b[n++] = cp;
        s += l;
    }
    return (*env)->NewString(env, b, n);
}

static char *cs(JNIEnv *env, jstring j, char *o, int max)
{
    int n = 0;
    if (j) {
        int len = (*env)->GetStringLength(env, j), i;
        const jchar *c = (*env)->GetStringChars(env, j, NULL);
        for (i = 0; i < len && n < max - 5; i++) {
            unsigned cp = c[i];
            if (cp >= 0xD800 && cp < 0xDC00 && i + 1 < len) cp = 0x10000 + ((cp - 0xD800) << 10) + (c[++i] - 0xDC00);
            if (cp < 0x80) o[n++] = cp;
            else if (cp < 0x800) { o[n++] = 0xC0 | cp >> 6; o[n++] = 0x80 | (cp & 63); }
            else if (cp < 0x10000) { o[n++] = 0xE0 | cp >> 12; o[n++] = 0x80 | (cp >> 6 & 63); o[n++] = 0x80 | (cp & 63); }
            else { o[n++] = 0xF0 | cp >> 18; o[n++] = 0x80 | (cp >> 12 & 63); o[n++] = 0x80 | (cp >> 6 & 63); o[n++] = 0x80 | (cp & 63); }
        }
        (*env)->ReleaseStringChars(env, j, c);
    }
    o[n] = 0;
    return o;
}

static void tradconv(const char *in, char *o, int max)
{
    int n = 0;
    while (*in && n < max - 5) {
        int l = u8len(in);
        const char *t = PC_TRAD, *rep = NULL;
        for (; *t; t += u8len(t), t += u8len(t))
            if (!strncmp(t, in, l) && u8len(t) == l) { rep = t + l; break; }
        if (rep) { memcpy(o + n, rep, u8len(rep)); n += u8len(rep); }
        else { memcpy(o + n, in, l); n += l; }
        in += l;
    }
    o[n] = 0;
}

/* ---------- tables ---------- */
static int findsyl(const char *k, int len, int t9)
{
    for (int i = 0; i < nsyl; i++) {
        const char *c = t9 ? code[i] : syl[i];
        if ((int) strlen(c) == len && !strncmp(c, k, len)) return i;
    }
    return -1;
}

static int hasprefix(const char *k, int len, int t9)
{
    for (int i = 0; i < nsyl; i++) {
        const char *c = t9 ? code[i] : syl[i];
        if ((int) strlen(c) > len && !strncmp(c, k, len)) return 1;
    }
    return 0;
}

static int isinitial(const char *k, int len, int t9)
{
    for (int i = 0; i < 23; i++) {
        const char *s = INITIALS[i];
        if ((int) strlen(s) != len) continue;
        int ok = 1;
        for (int j = 0; j < len; j++) if ((t9 ? T9[s[j] - 'a'] : s[j]) != k[j]) ok = 0;
        if (ok) return 1;
    }
    return 0;
}

/* pinyin text ("ni'hao", "ni hao" or "nihao") into syllable indices; -1 when it is no pinyin */
static int parsepy(const char *py, short *s)
{
    int n = 0;
    while (*py) {
        if (*py == '\'' || *py == ' ') { py++; continue; }
        int l = 6, i = -1;
        while (l > 0 && (i = findsyl(py, l, 0)) < 0) l--;
        if (i < 0 || n >= MAXS) return -1;
        s[n++] = i;
        py += l;
    }
    return n;
}

static void pyjoin(const short *s, int n, char *o)
{
    o[0] = 0;
    for (int i = 0; i < n; i++) { if (i) strcat(o, "'"); strcat(o, syl[s[i]]); }
}

static void loadtables(void)
{
    const char *p = PC_SYL;
    if (nsyl) return;
    while (*p) {
        int l = strcspn(p, " ");
        memcpy(syl[nsyl], p, l);
        for (int j = 0; j < l; j++) code[nsyl][j] = T9[p[j] - 'a'];
        nsyl++;
        p += l;
        while (*p == ' ') p++;
    }
    for (int phr = 0; phr < 2; phr++) {
        p = phr ? PC_PHRASES : PC_CHARS;
        int rank = 0;
        while (*p && ndict < MAXW) {
            int l = strcspn(p, " "), type = 0;
            char e[160], py[64];
            memcpy(e, p, l); e[l] = 0;
            p += l;
            while (*p == ' ') p++;
            char *t = e;
            if (*t == '#') { type = 13; t++; }
            int a = strspn(t, "abcdefghijklmnopqrstuvwxyz'");
            memcpy(py, t, a); py[a] = 0;
            t += a;
            if (!phr) {
                int si = findsyl(py, strlen(py), 0), r = 0;
                for (; *t && ndict < MAXW; t += u8len(t), r++) {
                    Word *w = &dict[ndict++];
                    w->n = 1; w->s[0] = si; w->type = 0;
                    memcpy(w->text, t, u8len(t)); w->text[u8len(t)] = 0;
                    w->freq = 1000 - 10 * r;
                    pop[si] += r < 5 ? 5 - r : 1;
                }
            } else {
                Word *w = &dict[ndict++];
                w->n = parsepy(py, w->s);
                strcpy(w->text, t);
                w->type = type;
                w->freq = 100000 - 10 * rank++;
                for (int j = 0; j < w->n; j++) pop[w->s[j]] += 3;
            }
        }
    }
}

/* ---------- files ---------- */
static void makedirs(void)
{
    for (char *q = folder + 1; *q; q++)
        if (*q == '/') { *q = 0; mkdir(folder, 0700); *q = '/'; }
}

static void ensurefolder(JNIEnv *env)
{
    struct stat st;
    if (folder[0]) {
        if (stat(folder, &st)) makedirs();
        return;
    }
    char base[400] = "";
    jclass at = (*env)->FindClass(env, "android/app/ActivityThread");
    if (at && !(*env)->ExceptionCheck(env)) {
        jmethodID m = (*env)->GetStaticMethodID(env, at, "currentApplication", "()Landroid/app/Application;");
        jobject app = m ? (*env)->CallStaticObjectMethod(env, at, m) : NULL;
        if (app && !(*env)->ExceptionCheck(env)) {
            jclass cc = (*env)->GetObjectClass(env, app);
            jobject f = (*env)->CallObjectMethod(env, app, (*env)->GetMethodID(env, cc, "getFilesDir", "()Ljava/io/File;"));
            if (f && !(*env)->ExceptionCheck(env)) {
                jstring s = (*env)->CallObjectMethod(env, f, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, f), "getPath", "()Ljava/lang/String;"));
                cs(env, s, base, 380);
                strcat(base, "/pinyincore");
            }
        }
    }
    (*env)->ExceptionClear(env);
    if (!base[0]) {
        jclass sys = (*env)->FindClass(env, "java/lang/System");
        jstring key = (*env)->NewStringUTF(env, "java.io.tmpdir");
        jstring s = (*env)->CallStaticObjectMethod(env, sys, (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;"), key);
        (*env)->ExceptionClear(env);
        cs(env, s, base, 360);
        sprintf(base + strlen(base), "/pinyincore-%d", (int) getpid());
    }
    snprintf(folder, sizeof folder, "%s/", base);
    makedirs();
}

static FILE *openf(const char *name, const char *how)
{
    char path[640];
    snprintf(path, sizeof path, "%s%s", folder, name);
    return folder[0] ? fopen(path, how) : NULL;
}

static void saveuser(void)
{
    FILE *f = openf("user_words.txt", "w");
    char py[160];
    if (!f) return;
    for (int i = 0; i < nuser; i++) { pyjoin(user[i].s, user[i].n, py); fprintf(f, "%s\t%s\t%d\n", py, user[i].text, user[i].freq); }
    fclose(f);
}

static void learn(const short *s, int n, const char *text, int inc)
{
    int i, low = 0;
    if (n <= 0 || !*text || strlen(text) >= sizeof user[0].text) return;
    for (i = 0; i < nuser; i++)
        if (user[i].n == n && !memcmp(user[i].s, s, n * sizeof(short)) && !strcmp(user[i].text, text)) { user[i].freq += inc; return; }
    if (nuser == MAXU) {
        for (i = 1; i < nuser; i++) if (user[i].freq < user[low].freq) low = i;
        user[low] = user[--nuser];
    }
    Word *w = &user[nuser++];
    memcpy(w->s, s, n * sizeof(short));
    w->n = n; w->freq = inc; w->type = 0;
    strcpy(w->text, text);
}

static void loaduser(void)
{
    FILE *f = openf("user_words.txt", "r");
    char line[400], py[200], text[200];
    int c;
    short s[MAXS];
    nuser = 0;
    if (f) {
        while (fgets(line, sizeof line, f))
            if (sscanf(line, "%199[^\t]\t%199[^\t]\t%d", py, text, &c) == 3 && parsepy(py, s) > 0) learn(s, parsepy(py, s), text, c);
        fclose(f);
    }
    f = openf("cell_config.txt", "r");
    ncell = 0;
    if (f) {
        while (ncell < 64 && fgets(line, sizeof line, f))
            if (sscanf(line, "%95[^\t]\t%15s", cell[ncell].name, cell[ncell].ver) == 2) ncell++;
        fclose(f);
    }
}

/* ---------- segmentation and candidates ---------- */
/* the syllable that the letters make with two neighbouring letters swapped, or -1 */
static int swapsyl(const char *k, int len)
{
    char t[8];
    for (int j = 0; j + 1 < len && len <= 6; j++) {
        memcpy(t, k, len);
        t[j] = k[j + 1]; t[j + 1] = k[j];
        if (t[j] != t[j + 1] && findsyl(t, len, 0) >= 0) return findsyl(t, len, 0);
    }
    return -1;
}

static int classify(const char *k, int len, int end, int t9, int *kind)
{
    if (findsyl(k, len, t9) >= 0) { *kind = 0; return 10; }
    if (end && hasprefix(k, len, t9)) { *kind = 1; return 12; }
    if (isinitial(k, len, t9)) { *kind = 2; return 14; }
    if (!t9 && options[0] && swapsyl(k, len) >= 0) { *kind = 5; return 25; }
    if (len == 1) { *kind = 3; return 100; }
    return -1;
}

static int fixend(void)
{
    int p = pos;
    for (int i = 0; i < nfix; i++) p += strlen(fix[i]);
    return p;
}

static void segment(void)
{
    int t9 = mode == 1, p = pos;
    npc = 0;
    for (int i = 0; i < nfix; i++) {
        Piece *q = &pc[npc++];
        q->b = p; q->e = p += strlen(fix[i]); q->kind = 4;
        strcpy(q->fix, fix[i]);
    }
    while (p < nkeys) {
        if (keys[p] == '\'') { p++; continue; }
        int b = p, cost[MAXK + 1], from[MAXK + 1], kd[MAXK + 1], i, l, k, c, at[MAXK], na = 0;
        while (p < nkeys && keys[p] != '\'') p++;
        for (i = b; i <= p; i++) cost[i] = 1 << 30;
        cost[b] = 0;
        for (i = b; i < p; i++)
            for (l = 1; l <= 6 && i + l <= p && cost[i] < (1 << 30); l++)
                if ((c = classify(keys + i, l, i + l == nkeys, t9, &k)) > 0 && cost[i] + c < cost[i + l]) {
                    cost[i + l] = cost[i] + c; from[i + l] = i; kd[i + l] = k;
                }
        for (i = p; i > b; i = from[i]) at[na++] = i;
        while (na-- > 0 && npc < MAXK) {
            Piece *q = &pc[npc++];
            q->e = at[na]; q->b = from[at[na]]; q->kind = kd[at[na]];
            if (q->kind == 5) strcpy(q->fix, syl[swapsyl(keys + q->b, q->e - q->b)]);
        }
    }
}

/* the fuzzy pairs of ThirdInSettingActivity's mask, in its order: zh=z 0x0001 ... uan=uang 0x2000 */
static const char *FUZZY[] = {"zh", "z", "ch", "c", "sh", "s", "g", "k", "l", "n", "r", "l", "f", "h",
                              "an", "ang", "en", "eng", "in", "ing", "ian", "iang", "uan", "uang"};
static const int FUZZYBIT[] = {0x0001, 0x0002, 0x0004, 0x0008, 0x0010, 0x0020, 0x0040, 0x0200, 0x0400, 0x0800, 0x1000, 0x2000};

/* the same letters, or the two halves of a fuzzy pair that is on */
static int alike(const char *a, int la, const char *b, int lb)
{
    if (la == lb && !strncmp(a, b, la)) return 1;
    for (int i = 0; i < 12; i++) {
        const char *x = FUZZY[2 * i], *y = FUZZY[2 * i + 1];
        int lx = strlen(x), ly = strlen(y);
        if ((options[1] & FUZZYBIT[i]) && ((la == lx && lb == ly && !strncmp(a, x, lx) && !strncmp(b, y, ly))
                || (la == ly && lb == lx && !strncmp(a, y, ly) && !strncmp(b, x, lx)))) return 1;
    }
    return 0;
}

static int initlen(const char *s) { return strchr("aeiouv", s[0]) ? 0 : s[1] == 'h' && strchr("zcs", s[0]) ? 2 : 1; }

/* the typed syllable k (L letters) and syllable s: initials alike and finals alike */
static int fuzzy(const char *k, int L, const char *s)
{
    int a = initlen(k), b = initlen(s);
    return alike(k, a, s, b) && alike(k + a, L - a, s + b, strlen(s) - b);
}

/* 2 exact, 1 abbreviated or fuzzy, 0 no match of syllable s on piece i */
static int pmatch(int i, int s)
{
    Piece *q = &pc[i];
    int L = q->e - q->b;
    if (q->kind == 4) return !strcmp(syl[s], q->fix) ? 2 : (findsyl(q->fix, strlen(q->fix), 0) < 0 && !strncmp(syl[s], q->fix, strlen(q->fix)));
    if (q->kind == 5) return !strcmp(syl[s], q->fix) ? 2 : 0;
    if (q->kind == 3) return 0;
    const char *c = mode == 1 ? code[s] : syl[s];
    if ((int) strlen(c) == L && !strncmp(c, keys + q->b, L)) return 2;
    if (mode != 1 && q->kind == 0 && options[1] && fuzzy(keys + q->b, L, c)) return 1;
    if (strncmp(c, keys + q->b, L)) return 0;
    return q->kind != 0 || i == npc - 1;
}

static int wmatch(const Word *w)
{
    int ab = 0, r;
    if (w->n > npc || w->n <= 0) return -1;
    for (int i = 0; i < w->n; i++) {
        if (!(r = pmatch(i, w->s[i]))) return -1;
        ab += r == 1;
    }
    return ab;
}

static int addc(const char *text, const short *s, int n, int np, int type, int src, int pyt)
{
    char t[160];
    if (trad) tradconv(text, t, sizeof t); else snprintf(t, sizeof t, "%s", text);
    if (!*t || ncand >= MAXC) return 0;
    for (int j = 0; j < nbanned; j++) if (!strcmp(banned[j], text)) return 0;
    for (int j = 0; j < ncand; j++) if (!strcmp(cand[j].text, t)) return 0;
    Cand *c = &cand[ncand++];
    strcpy(c->text, t);
    c->n = n < MAXS ? n : 0;
    if (s && c->n) memcpy(c->s, s, n * sizeof(short));
    c->np = np; c->type = type; c->src = src; c->pyt = pyt;
    c->cor = 0; c->hint[0] = 0;
    return 1;
}

typedef struct { int i, ab, f; } Hit;
static int hitcmp(const void *a, const void *b)
{
    const Hit *x = a, *y = b;
    return x->ab != y->ab ? x->ab - y->ab : x->f != y->f ? y->f - x->f : x->i - y->i;
}

static void addwords(Word *ws, int nw, int k, int src)
{
    static Hit h[MAXW];
    int nh = 0, ab, cor = 0;
    for (int j = 0; j < k && j < npc; j++) cor |= pc[j].kind == 5;
    for (int i = 0; i < nw; i++)
        if (ws[i].n == k && (ab = wmatch(&ws[i])) >= 0) {
            h[nh].i = i; h[nh].ab = src ? 0 : ab;
            h[nh++].f = ws[i].freq + (k == 1 && !src ? 20 * pop[ws[i].s[0]] : 0);
        }
    qsort(h, nh, sizeof(Hit), hitcmp);
    for (int i = 0; i < nh; i++)
        if (addc(ws[h[i].i].text, ws[h[i].i].s, k, k, ws[h[i].i].type, src, wmatch(&ws[h[i].i]) > 0)) cand[ncand - 1].cor = cor;
}

static const char *emojifor(const char *text, int which)
{
    static char e[32];
    const char *p = PC_EMOJI;
    size_t tl = strlen(text);
    while (*p) {
        const char *colon = strchr(p, ':'), *end = p + strcspn(p, " ");
        if ((size_t)(colon - p) == tl && !strncmp(p, text, tl)) {
            const char *q = colon + 1;
            for (int i = 0; i < which && q < end; i++) q += strcspn(q, ", ") + (q[strcspn(q, ", ")] == ',');
            if (q >= end || *q == ' ' || !*q) return NULL;
            int l = strcspn(q, ", ");
            memcpy(e, q, l); e[l] = 0;
            return e;
        }
        p = *end ? end + 1 : end;
    }
    return NULL;
}

/* candidates of a code table ("code:text code:text ...") whose code begins with the typed code;
 * exact codes first; '6' in a stroke code stands for any stroke */
static void codecands(const char *table, const char *typed, int wild)
{
    size_t tl = strlen(typed);
    for (int exact = 1; exact >= 0; exact--) {
        const char *p = table;
        while (*p) {
            const char *colon = strchr(p, ':'), *end = p + strcspn(p, " ");
            size_t cl = colon - p;
            int ok = cl >= tl && (exact ? cl == tl : cl > tl);
            for (size_t i = 0; ok && i < tl; i++) ok = typed[i] == p[i] || (wild && typed[i] == '6');
            if (ok) {
                char t[96];
                size_t l = end - colon - 1 < sizeof t - 1 ? (size_t) (end - colon - 1) : sizeof t - 1;
                memcpy(t, colon + 1, l); t[l] = 0;
                addc(t, NULL, 0, 0, 0, 0, 0);
            }
            p = *end ? end + 1 : end;
        }
    }
}

/* Wubi with pinyin: the characters of a typed syllable, each with its first Wubi code as hint */
static void pinyincands(const char *typed)
{
    int si = findsyl(typed, strlen(typed), 0);
    for (int i = 0; si >= 0 && i < ndict; i++) {
        if (dict[i].n != 1 || dict[i].s[0] != si || !addc(dict[i].text, NULL, 0, 0, 0, 0, 0) || !options[3]) continue;
        for (const char *p = PC_WB; *p;) {
            const char *colon = strchr(p, ':'), *end = p + strcspn(p, " ");
            if (end - colon - 1 == (int) strlen(dict[i].text) && !strncmp(colon + 1, dict[i].text, end - colon - 1)) {
                snprintf(cand[ncand - 1].hint, sizeof cand[0].hint, "%.*s", (int) (colon - p), p);
                break;
            }
            p = *end ? end + 1 : end;
        }
    }
}

static void englishcands(const char *typed)
{
    size_t tl = strlen(typed);
    char low[MAXK + 1];
    for (size_t i = 0; i <= tl; i++) low[i] = typed[i] >= 'A' && typed[i] <= 'Z' ? typed[i] + 32 : typed[i];
    addc(typed, NULL, 0, 0, 0, 3, 0);
    for (const char *p = PC_EN; *p && ncand < 20;) {
        size_t l = strcspn(p, " ");
        if (l > tl && !strncmp(p, low, tl)) {
            char w[48];
            memcpy(w, typed, tl); memcpy(w + tl, p + tl, l - tl); w[l] = 0;
            addc(w, NULL, 0, 0, 0, 3, 0);
        }
        p += l;
        while (*p == ' ') p++;
    }
}

static void gen(void)
{
    char raw[MAXK + 1];
    ncand = 0; ziBegin = -1; focus = 0; assoc = 0; eng = !cn;
    if (hw || nkeys <= pos) return;
    if (eng || mode == 3 || mode == 4) {
        memcpy(raw, keys + pos, nkeys - pos);
        raw[nkeys - pos] = 0;
        if (eng) englishcands(raw);
        else codecands(mode == 3 ? PC_STROKE : PC_WB, raw, mode == 3);
        if (!eng && mode == 4 && options[2]) pinyincands(raw);
        npc = 1;
        return;
    }
    segment();
    memcpy(raw, keys + pos, nkeys - pos);
    raw[nkeys - pos] = 0;
    for (char *q = raw; *q; q++) if (*q >= 'A' && *q <= 'Z') eng = 1;
    if (!eng) {
        int nk = 0;
        while (nk < npc && pc[nk].kind != 3) nk++;
        for (int k = nk; k >= 1; k--) {
            if (k == 1) ziBegin = ncand;
            addwords(user, nuser, k, 1);
            addwords(extra, nextra, k, 1);
            addwords(dict, ndict, k, 0);
            if (k == npc && cloudHz[0] && !strcmp(cloudQuery, raw) && addc(cloudHz, NULL, 0, npc, 9, 2, 0) && ncand > 2) {
                Cand c = cand[ncand - 1];
                memmove(&cand[2], &cand[1], (ncand - 2) * sizeof(Cand));
                cand[1] = c;
            }
            if (k == npc && ncand && emojifor(cand[0].text, 0)) addc(emojifor(cand[0].text, 0), NULL, 0, npc, 16, 0, 0);
        }
        if (ziBegin >= ncand) ziBegin = -1;
        if (nk < npc || !ncand) addc(raw, NULL, 0, npc, 0, 3, 0);
    } else {
        addc(raw, NULL, 0, npc, 0, 3, 0);
    }
}

static int bestsyl(int i)
{
    int best = -1, bs = -1;
    for (int s = 0; s < nsyl; s++) {
        int r = pmatch(i, s);
        if (r && r * 100000 + pop[s] > bs) { bs = r * 100000 + pop[s]; best = s; }
    }
    return best;
}

/* chosen text, then the remaining pinyin; full: spell each syllable of the focused candidate in full */
static void compose(char *o, int full)
{
    o[0] = 0;
    if (hw) { strcpy(o, hwPy); return; }
    if (!nkeys) return;
    if (mode == 3 && cn) {
        static const char *glyph[] = {"一", "丨", "丿", "丶", "乛", "＊"};
        for (int i = pos; i < nkeys; i++) strcat(o, glyph[keys[i] - '1']);
        return;
    }
    if (mode == 4 && cn) { strcat(o, keys + pos); return; }
    for (int i = 0; i < nseg; i++) strcat(o, seg[i].text);
    if (pos >= nkeys) return;
    if (eng) { strncat(o, keys + pos, nkeys - pos); return; }
    Cand *c = focus < ncand ? &cand[focus] : NULL;
    for (int i = 0; i < npc; i++) {
        Piece *q = &pc[i];
        int L = q->e - q->b, s = -1;
        if (i) strcat(o, "'");
        if (q->kind == 4) { strcat(o, q->fix); continue; }
        if (c && i < c->n && (full || mode == 1)) s = c->s[i];
        else if (mode == 1) s = bestsyl(i);
        if (s >= 0) strncat(o, syl[s], full ? 8 : L);
        else strncat(o, keys + q->b, L);
    }
    if (keys[nkeys - 1] == '\'') strcat(o, "'");
}

static void resetall(void)
{
    nkeys = pos = nseg = nfix = npc = 0;
    keys[0] = 0;
    canSend = assoc = hw = eng = 0;
    result[0] = hwPy[0] = 0;
    ncand = 0; ziBegin = -1; focus = 0;
}

static void makeassoc(const char *text)
{
    int nc = u8count(text);
    ncand = 0; ziBegin = -1; assoc = 0;
    snprintf(assocText, sizeof assocText, "%s", text);
    if (!*text) return;
    size_t tl = strlen(text);
    for (int i = 0; i < nca; i++) {
        size_t pl = strlen(ca[i].pre);
        if (pl && pl <= tl && !strcmp(text + tl - pl, ca[i].pre))
            for (int j = 0; j < ca[i].n; j++) addc(ca[i].hz[j], NULL, 0, 0, 9, 2, 0);
    }
    for (int L = nc < 3 ? nc : 3; L >= 1; L--) {
        const char *suf = text;
        for (int j = 0; j < nc - L; j++) suf += u8len(suf);
        size_t sl = strlen(suf);
        for (int pass = 0; pass < 2; pass++) {
            Word *ws = pass ? dict : user;
            int nw = pass ? ndict : nuser;
            for (int i = 0; i < nw && ncand < 40; i++)
                if (strlen(ws[i].text) > sl && !strncmp(ws[i].text, suf, sl)) addc(ws[i].text + sl, NULL, 0, 0, 0, pass ? 0 : 1, 0);
        }
    }
    assoc = ncand > 0;
}

/* ---------- JNI ---------- */
#define F(ret, name) JNIEXPORT ret JNICALL Java_com_lib_pinyincore_PinyinCore_##name

F(jboolean, CoreReloadHotWordLib)(JNIEnv *env, jclass cl);
F(jboolean, CoreReloadBanDict)(JNIEnv *env, jclass cl);
F(jboolean, CoreReloadCityDict)(JNIEnv *env, jclass cl);
F(jboolean, CoreReloadCellDict)(JNIEnv *env, jclass cl);

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *r) { loadtables(); return JNI_VERSION_1_6; }

static void cloudcall(JNIEnv *env, int cancel)
{
    if (!agent) return;
    jclass c = (*env)->GetObjectClass(env, agent);
    if (cancel) {
        jmethodID m = (*env)->GetMethodID(env, c, "CancelRequest", "()V");
        if (m) (*env)->CallVoidMethod(env, agent, m);
    } else {
        char comp[512], chosen[512] = "";
        jmethodID m = (*env)->GetMethodID(env, c, "RequestCloud", "(IIZLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)V");
        compose(comp, 0);
        for (int i = 0; i < nseg; i++) strcat(chosen, seg[i].text);
        if (m) (*env)->CallVoidMethod(env, agent, m, 0, npc, JNI_FALSE, js(env, keys + pos), js(env, comp), js(env, chosen), js(env, ""), 0);
    }
    (*env)->ExceptionClear(env);
}

F(jboolean, CoreInit3)(JNIEnv *env, jclass cl, jobject cloud, jint m, jboolean perf, jint e, jstring lib, jstring product)
{
    loadtables();
    if (agent) (*env)->DeleteGlobalRef(env, agent);
    agent = cloud ? (*env)->NewGlobalRef(env, cloud) : NULL;
    mode = m;
    resetall();
    ensurefolder(env);
    loaduser();
    nextra = nbanned = 0;
    Java_com_lib_pinyincore_PinyinCore_CoreReloadHotWordLib(env, cl);
    Java_com_lib_pinyincore_PinyinCore_CoreReloadBanDict(env, cl);
    Java_com_lib_pinyincore_PinyinCore_CoreReloadCityDict(env, cl);
    Java_com_lib_pinyincore_PinyinCore_CoreReloadCellDict(env, cl);
    lastErr = 0;
    return JNI_TRUE;
}

F(void, CoreUnInit)(JNIEnv *env, jclass cl)
{
    saveuser();
    resetall();
    nuser = nca = 0;
    cloudHz[0] = 0;
    if (agent) (*env)->DeleteGlobalRef(env, agent);
    agent = NULL;
}

F(void, CoreClearContext)(JNIEnv *env, jclass cl)
{
    context[0] = assocText[0] = 0;
    if (assoc) { ncand = 0; assoc = 0; }
}

/* Downloaded dictionaries in the dictionary folder, UTF-8 text: hot_words.txt (hot words),
 * city2.dat (the city's words), <name>.txt for each cell dictionary of the cell config, lines
 * "pin'yin<TAB>word"; ban_words.txt, one banned word a line. A reload replaces the words of its
 * kind; a missing file fails with the kind's error code. */
static void dropkind(int kind)
{
    for (int i = 0; i < nextra;) {
        if (extraKind[i] == kind) { extra[i] = extra[nextra - 1]; extraKind[i] = extraKind[--nextra]; }
        else i++;
    }
}

static int loadwords(const char *name, int kind, int type)
{
    FILE *f = openf(name, "r");
    char line[300], py[200], w[96];
    short sy[MAXS];
    int n;
    if (!f) return 0;
    while (fgets(line, sizeof line, f) && nextra < MAXX)
        if (sscanf(line, "%199[^\t]\t%95[^\r\n]", py, w) == 2 && (n = parsepy(py, sy)) > 0) {
            Word *x = &extra[nextra];
            memcpy(x->s, sy, n * sizeof(short));
            x->n = n; x->freq = 1000000 - nextra; x->type = type;
            strcpy(x->text, w);
            extraKind[nextra++] = kind;
        }
    fclose(f);
    return 1;
}

static jboolean reloaded(JNIEnv *env, int ok, int err)
{
    lastErr = ok ? 0 : err;
    gen();
    return ok ? JNI_TRUE : JNI_FALSE;
}

F(jboolean, CoreReloadHotWordLib)(JNIEnv *env, jclass cl)
{
    FILE *f;
    ensurefolder(env);
    if (!(f = openf("hot_words.txt", "r"))) return reloaded(env, 0, 8);
    fclose(f);
    dropkind(1);
    return reloaded(env, loadwords("hot_words.txt", 1, 17), 8);
}

F(jboolean, CoreReloadEmojiDict)(JNIEnv *env, jclass cl) { lastErr = 0; return JNI_TRUE; }

F(jboolean, CoreReloadBanDict)(JNIEnv *env, jclass cl)
{
    FILE *f;
    char line[120];
    ensurefolder(env);
    if (!(f = openf("ban_words.txt", "r"))) return reloaded(env, 0, 14);
    nbanned = 0;
    while (fgets(line, sizeof line, f) && nbanned < 64)
        if (sscanf(line, "%95[^\r\n]", banned[nbanned]) == 1) nbanned++;
    fclose(f);
    return reloaded(env, 1, 14);
}

F(jboolean, CoreReloadCityDict)(JNIEnv *env, jclass cl)
{
    FILE *f;
    ensurefolder(env);
    if (!(f = openf("city2.dat", "r"))) return reloaded(env, 0, 15);
    fclose(f);
    dropkind(2);
    return reloaded(env, loadwords("city2.dat", 2, 13), 15);
}

F(jboolean, CoreReloadCellDict)(JNIEnv *env, jclass cl)
{
    char name[120];
    int ok = ncell > 0;
    ensurefolder(env);
    dropkind(3);
    for (int i = 0; i < ncell; i++) {
        snprintf(name, sizeof name, "%s.txt", cell[i].name);
        ok &= loadwords(name, 3, 0);
    }
    return reloaded(env, ok, 16);
}
F(jint, CoreGetLastError)(JNIEnv *env, jclass cl) { return lastErr; }
F(jint, CoreGetLastDeleteCh)(JNIEnv *env, jclass cl) { return lastDel; }
F(jstring, CoreGetCallStackStr)(JNIEnv *env, jclass cl) { return js(env, ""); }
F(void, CoreSwitchKeyboardMode)(JNIEnv *env, jclass cl, jint m) { mode = m; resetall(); }
F(void, CoreSwitchCnEnMode)(JNIEnv *env, jclass cl, jboolean isCn) { cn = isCn; gen(); }
/* called with "traditional output on" */
F(void, CoreSwitchSimpTradMode)(JNIEnv *env, jclass cl, jboolean on) { trad = on; gen(); }
F(void, CoreSetOptions)(JNIEnv *env, jclass cl, jboolean correct, jint fuzzy, jboolean wbPy, jboolean wbCode)
{
    options[0] = correct; options[1] = fuzzy; options[2] = wbPy; options[3] = wbCode;
}
F(void, CoreSetAppName)(JNIEnv *env, jclass cl, jstring s) { cs(env, s, appName, sizeof appName); }
F(void, CoreSetTextBeforeCursor)(JNIEnv *env, jclass cl, jstring s) { cs(env, s, context, sizeof context); }

F(jboolean, CoreProcessKey)(JNIEnv *env, jclass cl, jint k, jint x, jint y)
{
    char ch;
    if (canSend) resetall();
    if (k == 8) {
        if (hw || (assoc && !nkeys)) { hw = assoc = 0; ncand = 0; hwPy[0] = 0; return JNI_TRUE; }
        if (!nkeys) return JNI_FALSE;
        if (nkeys > fixend()) { lastDel = keys[--nkeys]; keys[nkeys] = 0; }
        else if (nfix) nfix--;
        if (nkeys == pos && !nfix && nseg) { pos = seg[--nseg].pos; }
        if (!nkeys) { resetall(); cloudcall(env, 1); return JNI_TRUE; }
        gen();
        return JNI_TRUE;
    }
    if (!cn && ((k >= 'a' && k <= 'z') || (k >= 'A' && k <= 'Z') || k == 39)) ch = k;
    else if (!cn) return JNI_FALSE;
    else if (mode == 3) {
        if (k >= '1' && k <= '6') ch = k;
        else return JNI_FALSE;
    } else if (mode == 4) {
        if (k >= 'a' && k <= 'z' && nkeys - pos < 4) ch = k;
        else return JNI_FALSE;
    } else if (mode == 1) {
        if (k >= '2' && k <= '9') ch = k;
        else if ((k == '1' || k == 39) && nkeys > pos && keys[nkeys - 1] != '\'') ch = '\'';
        else return JNI_FALSE;
    } else if ((k >= 'a' && k <= 'z') || (k >= 'A' && k <= 'Z')) ch = k;
    else if (k == 39 && nkeys > pos && keys[nkeys - 1] != '\'') ch = '\'';
    else return JNI_FALSE;
    if (nkeys >= MAXK) return JNI_FALSE;
    if (hw || assoc) { hw = assoc = 0; ncand = 0; }
    keys[nkeys++] = ch;
    keys[nkeys] = 0;
    gen();
    if (!eng && mode <= 1 && npc >= 2) cloudcall(env, 0);
    return JNI_TRUE;
}

F(jstring, CoreGetInputString)(JNIEnv *env, jclass cl) { return js(env, keys); }

F(jstring, CoreGetComposeString)(JNIEnv *env, jclass cl)
{
    char o[600];
    compose(o, 0);
    return js(env, o);
}

F(jint, CoreGetCandidateCount)(JNIEnv *env, jclass cl) { return ncand; }
F(jint, CoreGetZiCandidateBeginIndex)(JNIEnv *env, jclass cl) { return ziBegin; }

static jobject candobj(JNIEnv *env, int i)
{
    static const char *names[] = {"sys", "user", "cloud", "en", "hw"};
    jclass c = (*env)->FindClass(env, "com/lib/pinyincore/JavaCandidateData");
    jobject o = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
    Cand *d = &cand[i];
    char t[180];
    snprintf(t, sizeof t, d->hint[0] ? "%s(%s)" : "%s", d->text, d->hint);
    (*env)->SetObjectField(env, o, (*env)->GetFieldID(env, c, "m_text", "Ljava/lang/String;"), js(env, t));
    (*env)->SetIntField(env, o, (*env)->GetFieldID(env, c, "m_type", "I"), d->type);
    (*env)->SetIntField(env, o, (*env)->GetFieldID(env, c, "m_index", "I"), i);
    (*env)->SetIntField(env, o, (*env)->GetFieldID(env, c, "m_srcDictId", "I"), d->src);
    (*env)->SetObjectField(env, o, (*env)->GetFieldID(env, c, "m_srcDictName", "Ljava/lang/String;"), js(env, names[d->src]));
    (*env)->SetBooleanField(env, o, (*env)->GetFieldID(env, c, "m_isIntelligentCorrect", "Z"), d->cor ? JNI_TRUE : JNI_FALSE);
    (*env)->SetIntField(env, o, (*env)->GetFieldID(env, c, "m_pyType", "I"), d->pyt);
    (*env)->DeleteLocalRef(env, c);
    return o;
}

F(jobject, CoreGetCandidateData)(JNIEnv *env, jclass cl, jint i) { return i >= 0 && i < ncand ? candobj(env, i) : NULL; }

F(jobjectArray, CoreGetCandidateArray)(JNIEnv *env, jclass cl, jint start, jint count)
{
    if (start < 0 || start >= ncand || count <= 0) return NULL;
    if (count > ncand - start) count = ncand - start;
    jclass c = (*env)->FindClass(env, "com/lib/pinyincore/JavaCandidateData");
    jobjectArray a = (*env)->NewObjectArray(env, count, c, NULL);
    for (int i = 0; i < count; i++) {
        jobject o = candobj(env, start + i);
        (*env)->SetObjectArrayElement(env, a, i, o);
        (*env)->DeleteLocalRef(env, o);
    }
    return a;
}

F(void, CoreSelectCandidate)(JNIEnv *env, jclass cl, jint i)
{
    if (i < 0 || i >= ncand) return;
    Cand *c = &cand[i];
    if (hw || assoc || !nkeys || eng || mode == 3 || mode == 4) { snprintf(result, sizeof result, "%s", c->text); canSend = 1; return; }
    if (nseg >= MAXK) return;
    Seg *g = &seg[nseg++];
    strcpy(g->text, c->text);
    g->n = c->n;
    memcpy(g->s, c->s, sizeof g->s);
    g->pos = pos;
    int end = c->np <= 0 || c->np >= npc ? nkeys : pc[c->np - 1].e;
    while (end < nkeys && keys[end] == '\'') end++;
    int d = c->np < nfix ? c->np : nfix;
    memmove(fix, fix + d, (nfix - d) * sizeof fix[0]);
    nfix -= d;
    pos = end;
    if (pos < nkeys) { gen(); return; }
    short s[MAXS];
    int n = 0, ok = 1;
    result[0] = 0;
    for (int j = 0; j < nseg; j++) {
        strcat(result, seg[j].text);
        if (!seg[j].n || n + seg[j].n > MAXS) ok = 0;
        else { memcpy(s + n, seg[j].s, seg[j].n * sizeof(short)); n += seg[j].n; }
    }
    if (ok && n >= 2) learn(s, n, result, 1);
    canSend = 1;
    ncand = npc = 0;
}

F(jstring, CoreChangeFocusCandidate)(JNIEnv *env, jclass cl, jint i)
{
    char o[600] = "";
    if (i < 0 || i >= ncand) return js(env, "");
    if (hw) {
        hwPy[0] = 0;
        for (int j = 0; j < ndict; j++)
            if (dict[j].n == 1 && !strcmp(dict[j].text, cand[i].text)) { strcpy(hwPy, syl[dict[j].s[0]]); break; }
        return js(env, hwPy);
    }
    if (assoc || !nkeys) return js(env, "");
    focus = i;
    compose(o, 1);
    return js(env, o);
}

F(jboolean, CoreCanSendInputResult)(JNIEnv *env, jclass cl) { return canSend ? JNI_TRUE : JNI_FALSE; }
F(jstring, CoreGetInputResult)(JNIEnv *env, jclass cl) { return js(env, result); }

F(jstring, CoreGetInputResultAndMakeRecommendCandidates)(JNIEnv *env, jclass cl, jstring record)
{
    char r[512];
    strcpy(r, result);
    cs(env, record, context, sizeof context);
    resetall();
    makeassoc(r);
    return js(env, r);
}

/* recommendations after word: whatever was being typed is over (a cloud word or a cursor move
 * replaced it) */
F(void, CoreMakeRecommendCandidates)(JNIEnv *env, jclass cl, jstring word)
{
    char w[256];
    if (nkeys) cloudcall(env, 1);
    resetall();
    makeassoc(cs(env, word, w, sizeof w));
}

F(void, CoreReset)(JNIEnv *env, jclass cl) { resetall(); }

F(jobjectArray, CoreGetPinyinArray)(JNIEnv *env, jclass cl)
{
    static char list[64][8];
    int n = 0, fe = fixend(), len = 0;
    if (mode != 1 || hw) return NULL;
    while (fe + len < nkeys && keys[fe + len] != '\'' && len < 6) len++;
    if (!len) return NULL;
    for (int l = len; l >= 1; l--) {
        int first = n;
        for (int s = 0; s < nsyl && n < 64; s++)
            if ((int) strlen(code[s]) == l && !strncmp(code[s], keys + fe, l)) strcpy(list[n++], syl[s]);
        for (int a = first; a < n; a++)
            for (int b = a + 1; b < n; b++)
                if (pop[findsyl(list[b], strlen(list[b]), 0)] > pop[findsyl(list[a], strlen(list[a]), 0)]) {
                    char t[8]; strcpy(t, list[a]); strcpy(list[a], list[b]); strcpy(list[b], t);
                }
        if (l == 1)
            for (int c = 0; c < 26; c++)
                if (T9[c] == keys[fe]) {
                    char t[2] = {(char) ('a' + c), 0};
                    int dup = 0;
                    for (int a = 0; a < n; a++) dup |= !strcmp(list[a], t);
                    if (!dup && n < 64) strcpy(list[n++], t);
                }
    }
    jobjectArray a = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "java/lang/String"), NULL);
    for (int i = 0; i < n; i++) (*env)->SetObjectArrayElement(env, a, i, js(env, list[i]));
    return a;
}

F(void, CoreSelectPinyin)(JNIEnv *env, jclass cl, jint i)
{
    jobjectArray a = Java_com_lib_pinyincore_PinyinCore_CoreGetPinyinArray(env, cl);
    char p[16];
    if (!a || i < 0 || i >= (*env)->GetArrayLength(env, a) || nfix >= MAXK) return;
    cs(env, (*env)->GetObjectArrayElement(env, a, i), p, sizeof p);
    strcpy(fix[nfix++], p);
    gen();
}

static jobject range(JNIEnv *env, int b, int l)
{
    jclass c = (*env)->FindClass(env, "com/lib/pinyincore/JavaPinyinRange");
    jobject o = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
    (*env)->SetIntField(env, o, (*env)->GetFieldID(env, c, "m_beginPos", "I"), b);
    (*env)->SetIntField(env, o, (*env)->GetFieldID(env, c, "m_length", "I"), l);
    return o;
}

F(jobject, CoreGetSelectedPinyinRange)(JNIEnv *env, jclass cl)
{
    int b = 0, l = nfix - 1;
    if (!nfix || hw) return NULL;
    for (int i = 0; i < nseg; i++) b += u16len(seg[i].text);
    for (int i = 0; i < nfix; i++) l += strlen(fix[i]);
    return range(env, b, l);
}

/* the corrected syllables' places in the composing string */
F(jobjectArray, CoreGetCorrectRangeArr)(JNIEnv *env, jclass cl)
{
    int b = 0, n = 0, at[MAXK], len[MAXK];
    for (int i = 0; i < nseg; i++) b += u16len(seg[i].text);
    for (int i = 0; !hw && !assoc && !eng && mode <= 1 && pos < nkeys && i < npc; i++) {
        int L = pc[i].kind == 4 ? (int) strlen(pc[i].fix) : pc[i].e - pc[i].b;
        if (pc[i].kind == 5) { at[n] = b; len[n++] = L; }
        b += L + 1;
    }
    jobjectArray a = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "com/lib/pinyincore/JavaPinyinRange"), NULL);
    for (int i = 0; i < n; i++) (*env)->SetObjectArrayElement(env, a, i, range(env, at[i], len[i]));
    return a;
}

F(jboolean, CoreSetCloudResponse)(JNIEnv *env, jclass cl, jboolean isInit, jstring query, jstring opy, jstring py, jstring hz)
{
    char q[MAXK + 1];
    cs(env, query, q, sizeof q);
    cs(env, hz, cloudHz, sizeof cloudHz);
    strcpy(cloudQuery, q);
    if (!cloudHz[0]) return JNI_FALSE;
    if (nkeys > pos && !strcmp(keys + pos, q)) gen();
    return JNI_TRUE;
}

F(jboolean, CoreSetCloudAssociativeResults)(JNIEnv *env, jclass cl, jobjectArray data)
{
    int n = data ? (*env)->GetArrayLength(env, data) : 0, added = 0;
    for (int i = 0; i < n; i++) {
        jobject d = (*env)->GetObjectArrayElement(env, data, i);
        if (!d) continue;
        jclass c = (*env)->GetObjectClass(env, d);
        char pre[96];
        cs(env, (*env)->GetObjectField(env, d, (*env)->GetFieldID(env, c, "m_precedingText", "Ljava/lang/String;")), pre, sizeof pre);
        jobjectArray items = (*env)->GetObjectField(env, d, (*env)->GetFieldID(env, c, "m_itemArr", "[Lcom/lib/pinyincore/JavaCloudAssociativeItem;"));
        int k = 0;
        while (k < nca && strcmp(ca[k].pre, pre)) k++;
        if (k == nca) { if (nca < 32) nca++; else k = 0; }
        strcpy(ca[k].pre, pre);
        ca[k].n = 0;
        for (int j = 0; items && j < (*env)->GetArrayLength(env, items) && ca[k].n < 8; j++) {
            jobject it = (*env)->GetObjectArrayElement(env, items, j);
            if (!it) continue;
            cs(env, (*env)->GetObjectField(env, it, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, it), "hz", "Ljava/lang/String;")), ca[k].hz[ca[k].n], 96);
            if (ca[k].hz[ca[k].n][0]) { ca[k].n++; added = 1; }
        }
    }
    if (added && assoc) { char t[256]; strcpy(t, assocText); makeassoc(t); }
    return added ? JNI_TRUE : JNI_FALSE;
}

F(jstring, CoreGetDictDownloadFolder)(JNIEnv *env, jclass cl)
{
    ensurefolder(env);
    return js(env, folder);
}

static jboolean xcrypt(JNIEnv *env, jbyteArray in, jint len, jbyteArray out)
{
    if (!in || !out || len < 0) return JNI_FALSE;
    if (len > (*env)->GetArrayLength(env, in)) len = (*env)->GetArrayLength(env, in);
    if (len > (*env)->GetArrayLength(env, out)) len = (*env)->GetArrayLength(env, out);
    jbyte *p = (*env)->GetByteArrayElements(env, in, NULL), *q = (*env)->GetByteArrayElements(env, out, NULL);
    for (int i = 0; i < len; i++) q[i] = p[i] ^ (jbyte) (0xA7 + 31 * i + (i >> 8));
    (*env)->ReleaseByteArrayElements(env, in, p, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, out, q, 0);
    return JNI_TRUE;
}
F(jboolean, CoreEncryptData)(JNIEnv *env, jclass cl, jbyteArray in, jint len, jbyteArray out) { return xcrypt(env, in, len, out); }
F(jboolean, CoreDecryptData)(JNIEnv *env, jclass cl, jbyteArray in, jint len, jbyteArray out) { return xcrypt(env, in, len, out); }

F(void, CoreSaveDict)(JNIEnv *env, jclass cl) { ensurefolder(env); saveuser(); }

F(void, CoreSaveUserWord)(JNIEnv *env, jclass cl, jstring pinyin, jstring word)
{
    char py[256], w[256];
    short s[MAXS];
    int n = parsepy(cs(env, pinyin, py, sizeof py), s);
    cs(env, word, w, sizeof w);
    if (n <= 0 || !w[0]) return;
    learn(s, n, w, 10);
    ensurefolder(env);
    saveuser();
}

F(jstring, CoreConvertSimpToTrad)(JNIEnv *env, jclass cl, jstring s)
{
    char in[512], o[1024];
    tradconv(cs(env, s, in, sizeof in), o, sizeof o);
    return js(env, o);
}

/* replaces every table word (longest first) by its emoji, or every emoji by its word */
static int emojiconv(const char *in, char *o, int max, int toText, int which)
{
    int n = 0, changed = 0;
    while (*in && n < max - 40) {
        const char *p = PC_EMOJI;
        char rep[64] = "";
        int best = 0;
        while (*p) {
            const char *colon = strchr(p, ':'), *end = p + strcspn(p, " ");
            int wl = colon - p;
            if (toText) {
                for (const char *q = colon + 1; q < end; q += strcspn(q, ", ") + 1) {
                    int l = strcspn(q, ", ");
                    if (l > best && !strncmp(in, q, l)) { best = l; memcpy(rep, p, wl); rep[wl] = 0; }
                }
            } else if (wl > best && !strncmp(in, p, wl)) {
                char w[64];
                memcpy(w, p, wl); w[wl] = 0;
                best = wl;
                strcpy(rep, emojifor(w, which) ? emojifor(w, which) : emojifor(w, 0));
            }
            p = *end ? end + 1 : end;
        }
        if (best) { strcpy(o + n, rep); n += strlen(rep); in += best; changed = 1; }
        else { int l = u8len(in); memcpy(o + n, in, l); n += l; in += l; }
    }
    o[n] = 0;
    return changed;
}

static jobjectArray emojiarr(JNIEnv *env, jstring s, int toText)
{
    char in[512], v[3][1024];
    int n = 0;
    cs(env, s, in, sizeof in);
    for (int w = 0; w < (toText ? 1 : 3); w++)
        if (emojiconv(in, v[n], sizeof v[n], toText, w) && (!n || strcmp(v[n], v[0])) && (n < 2 || strcmp(v[n], v[1]))) n++;
    jobjectArray a = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "java/lang/String"), NULL);
    for (int i = 0; i < n; i++) (*env)->SetObjectArrayElement(env, a, i, js(env, v[i]));
    return a;
}
F(jobjectArray, CoreConvertTextToEmoji)(JNIEnv *env, jclass cl, jstring s) { return emojiarr(env, s, 0); }
F(jobjectArray, CoreConvertEmojiToText)(JNIEnv *env, jclass cl, jstring s) { return emojiarr(env, s, 1); }

F(jboolean, CoreSetCellConfig)(JNIEnv *env, jclass cl, jobjectArray info)
{
    int n = info ? (*env)->GetArrayLength(env, info) : 0;
    ncell = 0;
    for (int i = 0; i < n && ncell < 64; i++) {
        jobject o = (*env)->GetObjectArrayElement(env, info, i);
        if (!o) continue;
        jclass c = (*env)->GetObjectClass(env, o);
        cs(env, (*env)->GetObjectField(env, o, (*env)->GetFieldID(env, c, "m_dictName", "Ljava/lang/String;")), cell[ncell].name, 96);
        cs(env, (*env)->GetObjectField(env, o, (*env)->GetFieldID(env, c, "m_version", "Ljava/lang/String;")), cell[ncell].ver, 16);
        ncell++;
    }
    ensurefolder(env);
    FILE *f = openf("cell_config.txt", "w");
    if (!f) return JNI_FALSE;
    for (int i = 0; i < ncell; i++) fprintf(f, "%s\t%s\n", cell[i].name, cell[i].ver);
    fclose(f);
    return JNI_TRUE;
}

F(jobjectArray, CoreGetCellConfig)(JNIEnv *env, jclass cl)
{
    jclass c = (*env)->FindClass(env, "com/lib/pinyincore/JavaCellConfigInfo");
    jobjectArray a = (*env)->NewObjectArray(env, ncell, c, NULL);
    for (int i = 0; i < ncell; i++) {
        jobject o = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
        (*env)->SetObjectField(env, o, (*env)->GetFieldID(env, c, "m_dictName", "Ljava/lang/String;"), js(env, cell[i].name));
        (*env)->SetObjectField(env, o, (*env)->GetFieldID(env, c, "m_version", "Ljava/lang/String;"), js(env, cell[i].ver));
        (*env)->SetObjectArrayElement(env, a, i, o);
    }
    return a;
}

/* handwriting stand-in: the trace is (x,y) pairs, (-1,0) ends a stroke and (-1,-1) the trace;
 * candidates are characters with that many strokes, then one fewer and one more */
static void recognize(JNIEnv *env, jshortArray trace, int max)
{
    int n = trace ? (*env)->GetArrayLength(env, trace) : 0, strokes = 0, pts = 0;
    jshort *t = n ? (*env)->GetShortArrayElements(env, trace, NULL) : NULL;
    for (int i = 0; i + 1 < n; i += 2) {
        if (t[i] == -1 && t[i + 1] == -1) break;
        if (t[i] == -1) { if (pts) strokes++; pts = 0; } else pts++;
    }
    if (pts) strokes++;
    if (t) (*env)->ReleaseShortArrayElements(env, trace, t, JNI_ABORT);
    resetall();
    hw = 1;
    if (max <= 0) max = 20;
    if (!strokes) return;
    if (strokes > PC_HW_N) strokes = PC_HW_N;
    int order[3] = {strokes, strokes - 1, strokes + 1};
    for (int k = 0; k < 3; k++) {
        if (order[k] < 1 || order[k] > PC_HW_N) continue;
        for (const char *p = PC_HW[order[k] - 1]; *p && ncand < max; p += u8len(p)) {
            char ch[8];
            memcpy(ch, p, u8len(p)); ch[u8len(p)] = 0;
            addc(ch, NULL, 0, 0, 0, 4, 0);
        }
    }
}

F(void, CoreHandWriteRecognize)(JNIEnv *env, jclass cl, jshortArray trace, jshort a, jshort b, jint max, jint range)
{
    recognize(env, trace, max);
}

F(jcharArray, CoreHandWriteRecognizeWR)(JNIEnv *env, jclass cl, jshortArray trace, jshort a, jshort b, jint m, jint lang)
{
    jchar out[MAXC];
    recognize(env, trace, 20);
    for (int i = 0; i < ncand; i++) {
        const unsigned char *p = (const unsigned char *) cand[i].text;
        out[i] = (p[0] & 15u) << 12 | (p[1] & 63u) << 6 | (p[2] & 63u);
    }
    jcharArray a2 = (*env)->NewCharArray(env, ncand);
    (*env)->SetCharArrayRegion(env, a2, 0, ncand, out);
    return a2;
}
