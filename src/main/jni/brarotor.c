/*
 * libbrarotor: the native half of brarotor.btonephone.com.Wrapper, which keeps the stored auth
 * token wrapped. wrap(s, "wrap") turns the token's bytes (modified UTF-8) into hex text after
 * mixing each byte with a rolling key; wrap(s, "unwrap") undoes it, so unwrap(wrap(t)) == t.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static const char KEY[] = "brarotor.btonephone.com";

static unsigned char mix(size_t i)
{
	return (unsigned char)(KEY[i % (sizeof(KEY) - 1)] + 31 * i);
}

static int hex_value(char c)
{
	if (c >= '0' && c <= '9') return c - '0';
	if (c >= 'a' && c <= 'f') return c - 'a' + 10;
	return -1;
}

JNIEXPORT jstring JNICALL Java_brarotor_btonephone_com_Wrapper_wrap(JNIEnv *env, jclass cls,
		jstring s, jstring mode)
{
	const char *in = (*env)->GetStringUTFChars(env, s, NULL);
	const char *m = (*env)->GetStringUTFChars(env, mode, NULL);
	int unwrap = strcmp(m, "unwrap") == 0;
	size_t n = strlen(in), i;
	char *out = malloc(unwrap ? n / 2 + 1 : n * 2 + 1);
	jstring result = NULL;
	(*env)->ReleaseStringUTFChars(env, mode, m);
	if (unwrap) {
		for (i = 0; i < n / 2; i++) {
			int hi = hex_value(in[2 * i]), lo = hex_value(in[2 * i + 1]);
			if (hi < 0 || lo < 0) break;
			out[i] = (char)(((hi << 4) | lo) ^ mix(i));
		}
		out[i] = '\0';
	} else {
		static const char HEX[] = "0123456789abcdef";
		for (i = 0; i < n; i++) {
			unsigned char b = (unsigned char)in[i] ^ mix(i);
			out[2 * i] = HEX[b >> 4];
			out[2 * i + 1] = HEX[b & 15];
		}
		out[2 * n] = '\0';
	}
	(*env)->ReleaseStringUTFChars(env, s, in);
	result = (*env)->NewStringUTF(env, out);
	free(out);
	return result;
}
