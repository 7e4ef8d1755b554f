/*
 * Stand-in for libmojingservice, the headset device behind ZenraliaSDKService's natives (the
 * device itself can't be had here). It keeps the state a headset would report: the USB
 * connection ConnectUsb opens, the sensor StartSensor starts, and a firmware upgrade that runs
 * while a headset is connected (its progress advances each time it is read) and ends in a reboot.
 * With no headset connected it says so: nothing works, nothing upgrades, no versions or serial.
 */
#include <jni.h>
#include <stdio.h>

#define FN(name) Java_com_cyveto_zenralia_service_ZenraliaSDKService_##name

static int connected, sensor, vid, pid;
static int upgrading, rebooting;
static float progress;

JNIEXPORT void JNICALL FN(OnNativeCreate)(JNIEnv *env, jobject self) {
    connected = sensor = upgrading = rebooting = 0;
}

JNIEXPORT void JNICALL FN(OnNativeDestroy)(JNIEnv *env, jobject self) {
    connected = sensor = 0;
}

JNIEXPORT void JNICALL FN(ConnectUsb)(JNIEnv *env, jobject self, jstring dev, jint fd, jint v, jint p) {
    connected = fd >= 0;
    vid = v;
    pid = p;
}

JNIEXPORT void JNICALL FN(ReleaseUsb)(JNIEnv *env, jobject self) {
    connected = sensor = 0;
}

JNIEXPORT void JNICALL FN(StartSensor)(JNIEnv *env, jobject self, jstring package) {
    sensor = connected;
}

JNIEXPORT void JNICALL FN(StopSensor)(JNIEnv *env, jobject self) {
    sensor = 0;
}

JNIEXPORT jboolean JNICALL FN(IsWorking)(JNIEnv *env, jobject self) {
    return connected && sensor;
}

JNIEXPORT jlong JNICALL FN(GetFlags)(JNIEnv *env, jobject self) {
    return 0;
}

JNIEXPORT void JNICALL FN(StartUpgrade)(JNIEnv *env, jobject self, jbyteArray firmware, jint size) {
    upgrading = connected && size > 0;
    rebooting = 0;
    progress = 0;
}

JNIEXPORT jfloat JNICALL FN(GetUpgradeProgress)(JNIEnv *env, jobject self) {
    if (upgrading) {
        progress += 0.25f;
        if (progress >= 1.0f) {
            upgrading = 0;
            rebooting = 1;
        }
    }
    return progress;
}

JNIEXPORT jboolean JNICALL FN(IsUpgrading)(JNIEnv *env, jobject self) {
    return upgrading;
}

JNIEXPORT jboolean JNICALL FN(IsRebooting)(JNIEnv *env, jobject self) {
    /* a reboot lasts until it has been seen once */
    int was = rebooting;
    rebooting = 0;
    return was;
}

JNIEXPORT jint JNICALL FN(GetMCUVersion)(JNIEnv *env, jobject self) {
    return connected ? 0x0102 : 0;
}

JNIEXPORT jint JNICALL FN(GetBLEVersion)(JNIEnv *env, jobject self) {
    return connected ? 0x0201 : 0;
}

JNIEXPORT jstring JNICALL FN(GetSN)(JNIEnv *env, jobject self) {
    char sn[32] = "";
    if (connected) {
        snprintf(sn, sizeof sn, "SN%04X%04X", vid, pid);
    }
    return (*env)->NewStringUTF(env, sn);
}

JNIEXPORT void JNICALL FN(SendSensorData)(JNIEnv *env, jclass cls, jfloatArray data, jdouble ts) {
}

JNIEXPORT void JNICALL FN(StartMobileSensor)(JNIEnv *env, jclass cls) {
}

JNIEXPORT void JNICALL FN(StopMobileSensor)(JNIEnv *env, jclass cls) {
}
