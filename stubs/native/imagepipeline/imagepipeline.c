/* Stand-in for Fresco's libimagepipeline (its AAR holds Android builds only): the native memory
 * of NativeMemoryChunk, the byte buffers Fresco's pools hand out for downloaded and encoded images. */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <stdint.h>

#define FN(name) Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_##name
#define PTR(p) ((uint8_t *) (intptr_t) (p))

JNIEXPORT jlong JNICALL FN(nativeAllocate)(JNIEnv *env, jclass cls, jint size) {
    void *p = malloc(size > 0 ? (size_t) size : 1);
    if (p == NULL) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/OutOfMemoryError"), "could not allocate native memory");
    }
    return (jlong) (intptr_t) p;
}

JNIEXPORT void JNICALL FN(nativeFree)(JNIEnv *env, jclass cls, jlong p) {
    free(PTR(p));
}

JNIEXPORT void JNICALL FN(nativeCopyToByteArray)(JNIEnv *env, jclass cls, jlong p, jbyteArray dst, jint off, jint count) {
    (*env)->SetByteArrayRegion(env, dst, off, count, (const jbyte *) PTR(p));
}

JNIEXPORT void JNICALL FN(nativeCopyFromByteArray)(JNIEnv *env, jclass cls, jlong p, jbyteArray src, jint off, jint count) {
    (*env)->GetByteArrayRegion(env, src, off, count, (jbyte *) PTR(p));
}

JNIEXPORT void JNICALL FN(nativeMemcpy)(JNIEnv *env, jclass cls, jlong dst, jlong src, jint count) {
    memmove(PTR(dst), PTR(src), (size_t) count);
}

JNIEXPORT jbyte JNICALL FN(nativeReadByte)(JNIEnv *env, jclass cls, jlong p) {
    return (jbyte) *PTR(p);
}
