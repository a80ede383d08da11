/*
 * Stand-in for the native game library libCyreNex_10_Android.so (a whole game engine and renderer,
 * not rebuilt here). It implements each native method of cyrenex.CyreNexLib, keeps only the state
 * that the Java side asks for and prints each call with its arguments on standard error.
 * No game logic, no calls back into Java.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

#define CALL(name) JNIEXPORT void JNICALL Java_cyrenex_CyreNexLib_##name

static jboolean app_initialised = JNI_FALSE;

/* Prints name(arguments) on one line. */
static void print_call(const char *name, const char *format, ...)
{
	va_list args;
	va_start(args, format);
	fprintf(stderr, "CyreNexLib.%s(", name);
	vfprintf(stderr, format, args);
	fprintf(stderr, ")\n");
	fflush(stderr);
	va_end(args);
}

/* Prints a list of Java strings as name("a", "b", ...). */
static void print_strings(JNIEnv *env, const char *name, int count, jstring *strings)
{
	fprintf(stderr, "CyreNexLib.%s(", name);
	for (int i = 0; i < count; i++)
	{
		const char *chars = strings[i] ? (*env)->GetStringUTFChars(env, strings[i], NULL) : NULL;
		fprintf(stderr, "%s\"%s\"", i ? ", " : "", chars ? chars : "");
		if (chars)
			(*env)->ReleaseStringUTFChars(env, strings[i], chars);
	}
	fprintf(stderr, ")\n");
	fflush(stderr);
}

CALL(AppInitialise)(JNIEnv *env, jclass cls, jint width, jint height)
{
	print_call("AppInitialise", "%d, %d", width, height);
	app_initialised = JNI_TRUE;
}

CALL(AppStep)(JNIEnv *env, jclass cls) { print_call("AppStep", ""); }

JNIEXPORT jboolean JNICALL Java_cyrenex_CyreNexLib_IsAppInitialised(JNIEnv *env, jclass cls)
{
	print_call("IsAppInitialised", "");
	return app_initialised;
}

CALL(RegisterAssetManager)(JNIEnv *env, jclass cls, jobject asset_manager)
{
	print_call("RegisterAssetManager", asset_manager ? "AssetManager" : "null");
}

CALL(RegisterApplicationFilePaths)(JNIEnv *env, jclass cls, jstring app_public, jstring app_private, jstring app_cached, jstring public_files)
{
	jstring paths[] = { app_public, app_private, app_cached, public_files };
	print_strings(env, "RegisterApplicationFilePaths", 4, paths);
}

CALL(RegisterPackagedAssets)(JNIEnv *env, jclass cls, jstring apk_filename)
{
	print_strings(env, "RegisterPackagedAssets", 1, &apk_filename);
}

CALL(RegisterLocale)(JNIEnv *env, jclass cls, jstring language, jstring country)
{
	jstring locale[] = { language, country };
	print_strings(env, "RegisterLocale", 2, locale);
}

CALL(RegisterNativeActivity)(JNIEnv *env, jclass cls, jobject context)
{
	print_call("RegisterNativeActivity", context ? "Context" : "null");
}

CALL(NotifyOnPause)(JNIEnv *env, jclass cls) { print_call("NotifyOnPause", ""); }
CALL(NotifyOnResume)(JNIEnv *env, jclass cls) { print_call("NotifyOnResume", ""); }
CALL(NotifyGlContextLost)(JNIEnv *env, jclass cls) { print_call("NotifyGlContextLost", ""); }

CALL(NotifyFocusChanged)(JNIEnv *env, jclass cls, jboolean has_focus)
{
	print_call("NotifyFocusChanged", has_focus ? "true" : "false");
}

CALL(RegisterKeyUp)(JNIEnv *env, jclass cls, jint key_code, jint meta_state)
{
	print_call("RegisterKeyUp", "%d, %d", key_code, meta_state);
}

CALL(RegisterTouches)(JNIEnv *env, jclass cls, jint max_touches, jintArray ids, jintArray actions, jfloatArray xs, jfloatArray ys)
{
	jint *id = (*env)->GetIntArrayElements(env, ids, NULL);
	jint *action = (*env)->GetIntArrayElements(env, actions, NULL);
	jfloat *x = (*env)->GetFloatArrayElements(env, xs, NULL);
	jfloat *y = (*env)->GetFloatArrayElements(env, ys, NULL);
	fprintf(stderr, "CyreNexLib.RegisterTouches(%d", max_touches);
	for (int i = 0; i < max_touches; i++)
		fprintf(stderr, ", [id %d, action %d, %.1f, %.1f]", id[i], action[i], x[i], y[i]);
	fprintf(stderr, ")\n");
	fflush(stderr);
	(*env)->ReleaseIntArrayElements(env, ids, id, JNI_ABORT);
	(*env)->ReleaseIntArrayElements(env, actions, action, JNI_ABORT);
	(*env)->ReleaseFloatArrayElements(env, xs, x, JNI_ABORT);
	(*env)->ReleaseFloatArrayElements(env, ys, y, JNI_ABORT);
}

CALL(checkAchievementsAndLeaderboardsIfCan)(JNIEnv *env, jclass cls) { print_call("checkAchievementsAndLeaderboardsIfCan", ""); }
CALL(sendIqTestScore)(JNIEnv *env, jclass cls) { print_call("sendIqTestScore", ""); }
CALL(backButtonPressed)(JNIEnv *env, jclass cls) { print_call("backButtonPressed", ""); }
