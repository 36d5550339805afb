/* Stand-in for the game's native library: the JNI methods that runcool calls. */
#include <jni.h>

JNIEXPORT void JNICALL Java_org_privozo_runcool_runcool_initJNI(JNIEnv *env, jobject self, jobject active)
{
}

/* As the game does when a reward arrives: asks for the new amount. */
JNIEXPORT void JNICALL Java_org_privozo_runcool_runcool_dtnOfferGetAmountJNI(JNIEnv *env, jobject self)
{
	jclass game = (*env)->GetObjectClass(env, self);
	(*env)->CallStaticVoidMethod(env, game, (*env)->GetStaticMethodID(env, game, "dtnGetAmount", "()V"));
}
