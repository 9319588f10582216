/*
 * Stand-in for the game's native library "game" (the C++ game on cocos2d-x is not rebuilt here).
 * It implements the natives of org.brironor.lib.JavaInterface that the Java side calls, keeps the
 * values it is given in memory, and logs every call under the tag "game" through android.util.Log.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

#define NATIVE(ret, name) JNIEXPORT ret JNICALL Java_org_brironor_lib_JavaInterface_##name

static char storedDay[32] = "null";
static int logicCount = 0;
static int payMoneyCount = 0;

/* Copies of Java strings for one log line; emptied by each say(). */
static char pool[8192];
static size_t used = 0;

static const char *utf(JNIEnv *env, jstring s)
{
	char *out = pool + used;
	if (s == NULL)
	{
		strcpy(out, "null");
	}
	else
	{
		const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
		snprintf(out, sizeof(pool) - used, "%s", chars);
		(*env)->ReleaseStringUTFChars(env, s, chars);
	}
	used += strlen(out) + 1;
	return out;
}

static void say(JNIEnv *env, const char *format, ...)
{
	char message[8192];
	va_list args;
	va_start(args, format);
	vsnprintf(message, sizeof(message), format, args);
	va_end(args);
	used = 0;
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "game"),
			(*env)->NewStringUTF(env, message));
}

NATIVE(void, SetOperatorType)(JNIEnv *env, jclass c, jint value)
{
	say(env, "SetOperatorType %d", value);
}

NATIVE(jint, GetPayMoneyCount)(JNIEnv *env, jclass c)
{
	say(env, "GetPayMoneyCount %d", payMoneyCount);
	return payMoneyCount;
}

NATIVE(void, SetPayMoneyCount)(JNIEnv *env, jclass c, jint value)
{
	payMoneyCount = value;
	say(env, "SetPayMoneyCount %d", value);
}

NATIVE(void, InitGameDataFromJava)(JNIEnv *env, jclass c, jstring value)
{
	say(env, "InitGameDataFromJava %s", utf(env, value));
}

NATIVE(void, GameContinue)(JNIEnv *env, jclass c, jint id, jboolean isSucceed, jstring payRet,
		jfloat money, jstring userId, jstring orderId, jstring thingName, jint sdkNo,
		jstring operatorName, jstring a, jstring b, jstring d, jboolean isSendToHttp, jstring tip)
{
	say(env, "GameContinue %d %d %s %g %s %s %s %d %s %s %s %s %d %s", id, isSucceed,
			utf(env, payRet), money, utf(env, userId), utf(env, orderId), utf(env, thingName), sdkNo,
			utf(env, operatorName), utf(env, a), utf(env, b), utf(env, d), isSendToHttp, utf(env, tip));
}

NATIVE(jstring, GetTimeFromXmlFile)(JNIEnv *env, jclass c)
{
	say(env, "GetTimeFromXmlFile %s", storedDay);
	return (*env)->NewStringUTF(env, storedDay);
}

NATIVE(void, SetTimeToXmlFile)(JNIEnv *env, jclass c, jstring value)
{
	snprintf(storedDay, sizeof(storedDay), "%s", utf(env, value));
	say(env, "SetTimeToXmlFile %s", storedDay);
}

NATIVE(jint, GetLogicFromFile)(JNIEnv *env, jclass c)
{
	say(env, "GetLogicFromFile %d", logicCount);
	return logicCount;
}

NATIVE(void, SetLogicToFile)(JNIEnv *env, jclass c, jint value)
{
	logicCount = value;
	say(env, "SetLogicToFile %d", value);
}

NATIVE(void, SetIsOneCentGiftInGame)(JNIEnv *env, jclass c, jboolean value)
{
	say(env, "SetIsOneCentGiftInGame %d", value);
}

NATIVE(void, SetDialogLabelText)(JNIEnv *env, jclass c, jint labelId, jstring text)
{
	say(env, "SetDialogLabelText %d %s", labelId, utf(env, text));
}

NATIVE(void, exitApp)(JNIEnv *env, jclass c)
{
	say(env, "exitApp");
}
