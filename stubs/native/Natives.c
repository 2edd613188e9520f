/*
 * Stand-in for the game's native engine and renderer, libNatives, which CNativePlayer loads.
 * The engine cannot be had: every native method of CNativePlayer is a no-op here that returns
 * 0, false or NULL. The Maven build compiles this file with gcc against the JDK's JNI headers.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIInitRender(JNIEnv *env, jobject self) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIResizeRender(JNIEnv *env, jobject self, jint left, jint top) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIDrawRender(JNIEnv *env, jobject self, jint width, jint height) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIDeleteRender(JNIEnv *env, jobject self) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNISurfaceCreated(JNIEnv *env, jobject self) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIspSetContext(JNIEnv *env, jobject self, jobject context) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIInitFunc(JNIEnv *env, jobject self) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIResumeFunc(JNIEnv *env, jobject self) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNISuspendFunc(JNIEnv *env, jobject self) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIDeleteFunc(JNIEnv *env, jobject self) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIUpdateFunc(JNIEnv *env, jobject self, jboolean flag1, jboolean flag2, jintArray data) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIonGPStartAppData(JNIEnv *env, jobject self, jstring strInitData, jint nContinue, jint nLenth) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIonGPEndApplication(JNIEnv *env, jobject self) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIonGPBuyMedal(JNIEnv *env, jobject self) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIgpSetGPAvatarStatus(JNIEnv *env, jobject self, jint atype, jint Lv) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIgpSendDebug(JNIEnv *env, jobject self, jint mode) { }
JNIEXPORT jstring JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNISendCommand(JNIEnv *env, jobject self, jint id, jintArray param) { return NULL; }
JNIEXPORT jint JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNILoadBmp(JNIEnv *env, jobject self, jint id, jint type, jint res, jint processKind, jbyteArray data, jbyteArray stat) { return 0; }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIKeyDown(JNIEnv *env, jobject self, jint flag) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNITouchAnalizer(JNIEnv *env, jobject self, jint action, jintArray ids, jintArray flags, jfloatArray xs, jfloatArray ys, jint count, jfloat scale) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIOnSoundCompletion(JNIEnv *env, jobject self, jint id) { }
JNIEXPORT jboolean JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNITryOpenMenu(JNIEnv *env, jobject self) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNITryCloseMenu(JNIEnv *env, jobject self) { return JNI_FALSE; }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNITrySaveCoin(JNIEnv *env, jobject self) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNISetTerminalType(JNIEnv *env, jobject self, jint skinType) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIDialogResult(JNIEnv *env, jobject self, jint flag) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNISetSugoConnect(JNIEnv *env, jobject self, jint commType) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNISetVersionName(JNIEnv *env, jobject self, jstring versionName) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIBitInvert(JNIEnv *env, jobject self, jbyteArray data, jint type, jbyte atype) { }
JNIEXPORT jbyteArray JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIPngToBmp(JNIEnv *env, jobject self, jint type, jint flg, jint top, jint left, jintArray data) { return NULL; }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIonGPBeginAutoPlay(JNIEnv *env, jobject self, jint type) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIonGPEndAutoPlay(JNIEnv *env, jobject self) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIonGPBeginBonusCut(JNIEnv *env, jobject self, jint type) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIonGPEndBonusCut(JNIEnv *env, jobject self) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIonGPBeginTripleThree(JNIEnv *env, jobject self, jint type) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIonGPEndTripleThree(JNIEnv *env, jobject self) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIonGPBeginReachCut(JNIEnv *env, jobject self, jint type) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIonGPEndReachCut(JNIEnv *env, jobject self) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIonGPChangeSetting(JNIEnv *env, jobject self, jint n_setting) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIonGPMorning(JNIEnv *env, jobject self, jint n_morning) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIonGPBeginEmperor(JNIEnv *env, jobject self, jint type) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIonGPEndEmperor(JNIEnv *env, jobject self) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIonGPChangeReel(JNIEnv *env, jobject self, jint n_reel) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIonGPChangeSound(JNIEnv *env, jobject self, jint n_sound) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIonGPMeoshi(JNIEnv *env, jobject self) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIonGPStartAppDataDecodeBase64(JNIEnv *env, jobject self, jbyteArray strData, jint bInsert, jint Lenth) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIonGPChangeBonusCutType(JNIEnv *env, jobject self, jint n_bonuscuttype) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIonGPBeginAwakening(JNIEnv *env, jobject self, jint type) { }
JNIEXPORT void JNICALL Java_jp_co_melnorex_lib_CNativePlayer_JNIonGPEndAwakening(JNIEnv *env, jobject self) { }
