/*
 * Stand-in for the native library chongdongsdk behind com.dortaren.http.NativeNetUtil: packs a request
 * into a plain frame and takes the text out of a reply frame. No encryption; the watermark key is only carried.
 * Frame (integers unsigned 32-bit big-endian):
 *   "CDP1" | cmd | len,action_param | len,apppartinfo | len,watermark_key (UTF-8) | len,extenddata
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static void put32(unsigned char *p, unsigned v)
{
	p[0] = v >> 24; p[1] = v >> 16; p[2] = v >> 8; p[3] = v;
}

static unsigned get32(const unsigned char *p)
{
	return (unsigned) p[0] << 24 | (unsigned) p[1] << 16 | (unsigned) p[2] << 8 | p[3];
}

static jsize len_of(JNIEnv *e, jbyteArray a)
{
	return a ? (*e)->GetArrayLength(e, a) : 0;
}

static void fail(JNIEnv *e, const char *msg)
{
	jclass c = (*e)->FindClass(e, "java/lang/IllegalArgumentException");
	if (c)
		(*e)->ThrowNew(e, c, msg);
}

static unsigned char *put_arr(JNIEnv *e, unsigned char *p, jbyteArray a, jsize n)
{
	put32(p, (unsigned) n);
	p += 4;
	if (n)
		(*e)->GetByteArrayRegion(e, a, 0, n, (jbyte *) p);
	return p + n;
}

JNIEXPORT jbyteArray JNICALL Java_com_dortaren_http_NativeNetUtil_PackDataPacket(JNIEnv *e, jobject self,
		jint cmd, jbyteArray id, jbyteArray info, jbyteArray data, jstring key)
{
	jsize la = len_of(e, id), lb = len_of(e, info), ld = len_of(e, data);
	jsize lk = key ? (*e)->GetStringUTFLength(e, key) : 0;
	jsize total = 24 + la + lb + lk + ld;
	unsigned char *buf, *p;
	jbyteArray out;

	(void) self;
	buf = malloc(total + 1);	/* GetStringUTFRegion writes a trailing NUL */
	if (!buf)
		return NULL;
	p = buf;
	memcpy(p, "CDP1", 4);
	put32(p + 4, (unsigned) cmd);
	p += 8;
	p = put_arr(e, p, id, la);
	p = put_arr(e, p, info, lb);
	put32(p, (unsigned) lk);
	p += 4;
	if (lk)
		(*e)->GetStringUTFRegion(e, key, 0, (*e)->GetStringLength(e, key), (char *) p);
	p += lk;
	put_arr(e, p, data, ld);
	out = (*e)->NewByteArray(e, total);
	if (out)
		(*e)->SetByteArrayRegion(e, out, 0, total, (jbyte *) buf);
	free(buf);
	return out;
}

JNIEXPORT jstring JNICALL Java_com_dortaren_http_NativeNetUtil_UnPackDataPacket(JNIEnv *e, jobject self,
		jbyteArray pkt)
{
	jsize n = len_of(e, pkt), pos = 8;
	unsigned char *buf;
	unsigned len = 0;
	int f;
	jbyteArray txt;
	jclass s;
	jmethodID init;
	jstring r = NULL;

	(void) self;
	if (n < 24) {
		fail(e, "short packet");
		return NULL;
	}
	buf = malloc(n);
	if (!buf)
		return NULL;
	(*e)->GetByteArrayRegion(e, pkt, 0, n, (jbyte *) buf);
	if (memcmp(buf, "CDP1", 4)) {
		free(buf);
		fail(e, "bad magic");
		return NULL;
	}
	/* skip action_param, apppartinfo and watermark_key; stop on extenddata */
	for (f = 0; f < 4; f++) {
		if (pos + 4 > n) {
			free(buf);
			fail(e, "truncated packet");
			return NULL;
		}
		len = get32(buf + pos);
		pos += 4;
		if (len > (unsigned) (n - pos)) {
			free(buf);
			fail(e, "bad length");
			return NULL;
		}
		if (f < 3)
			pos += len;
	}
	txt = (*e)->NewByteArray(e, len);
	if (txt) {
		(*e)->SetByteArrayRegion(e, txt, 0, len, (jbyte *) (buf + pos));
		s = (*e)->FindClass(e, "java/lang/String");
		init = s ? (*e)->GetMethodID(e, s, "<init>", "([BLjava/lang/String;)V") : NULL;
		if (init)
			r = (*e)->NewObject(e, s, init, txt, (*e)->NewStringUTF(e, "UTF-8"));
	}
	free(buf);
	return r;
}
