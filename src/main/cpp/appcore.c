/*
 * libappcore: the native side of com.solvodor.appcore.LuaKt (Lua.kt), one JNI function for each of
 * its `external fun`s, over Lua 5.4, with Debian's LuaDBI SQLite3 driver as the module "sqlite3".
 */
#include <jni.h>
#include <stdint.h>
#include <lua.h>
#include <lualib.h>
#include <lauxlib.h>
#include <lua-dbi-sqlite3.h>

#define LUAKT(name) Java_com_solvodor_appcore_LuaKt_##name
#define STATE(state) ((lua_State *) (intptr_t) (state))

/* Java strings go through UTF-8 bytes, as modified UTF-8 would mangle characters outside the BMP. */
static jstring newString(JNIEnv *env, const char *chars, size_t length) {
  jbyteArray bytes = (*env)->NewByteArray(env, (jsize) length);
  (*env)->SetByteArrayRegion(env, bytes, 0, (jsize) length, (const jbyte *) chars);
  jclass stringClass = (*env)->FindClass(env, "java/lang/String");
  jmethodID init = (*env)->GetMethodID(env, stringClass, "<init>", "([BLjava/lang/String;)V");
  return (jstring) (*env)->NewObject(env, stringClass, init, bytes, (*env)->NewStringUTF(env, "UTF-8"));
}

static void pushString(JNIEnv *env, lua_State *L, jstring value) {
  jclass stringClass = (*env)->GetObjectClass(env, value);
  jmethodID getBytes = (*env)->GetMethodID(env, stringClass, "getBytes", "(Ljava/lang/String;)[B");
  jbyteArray bytes = (jbyteArray) (*env)->CallObjectMethod(env, value, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
  jsize length = (*env)->GetArrayLength(env, bytes);
  jbyte *chars = (*env)->GetByteArrayElements(env, bytes, NULL);
  lua_pushlstring(L, (const char *) chars, (size_t) length);
  (*env)->ReleaseByteArrayElements(env, bytes, chars, JNI_ABORT);
}

JNIEXPORT void JNICALL LUAKT(luaCClose)(JNIEnv *env, jclass cls, jlong state) {
  lua_close(STATE(state));
}

JNIEXPORT void JNICALL LUAKT(luaCCopy)(JNIEnv *env, jclass cls, jlong state, jint index, jint toIndex) {
  lua_copy(STATE(state), index, toIndex);
}

JNIEXPORT jint JNICALL LUAKT(luaCGetGlobal)(JNIEnv *env, jclass cls, jlong state, jstring name) {
  const char *chars = (*env)->GetStringUTFChars(env, name, NULL);
  int type = lua_getglobal(STATE(state), chars);
  (*env)->ReleaseStringUTFChars(env, name, chars);
  return type;
}

JNIEXPORT jint JNICALL LUAKT(luaCGetTable)(JNIEnv *env, jclass cls, jlong state, jint index) {
  return lua_gettable(STATE(state), index);
}

JNIEXPORT jint JNICALL LUAKT(luaCGetTop)(JNIEnv *env, jclass cls, jlong state) {
  return lua_gettop(STATE(state));
}

JNIEXPORT jboolean JNICALL LUAKT(luaCIsInteger)(JNIEnv *env, jclass cls, jlong state, jint index) {
  return lua_isinteger(STATE(state), index) ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jlong JNICALL LUAKT(luaCNewState)(JNIEnv *env, jclass cls) {
  return (jlong) (intptr_t) luaL_newstate();
}

JNIEXPORT jint JNICALL LUAKT(luaCNext)(JNIEnv *env, jclass cls, jlong state, jint index) {
  return lua_next(STATE(state), index);
}

/* Truncates toward zero; fails only when the number is out of the int range. */
JNIEXPORT jboolean JNICALL LUAKT(luaCNumberToInteger)(JNIEnv *env, jclass cls, jfloat value, jintArray result) {
  lua_Integer integer;
  if (!lua_numbertointeger((lua_Number) value, &integer) || integer < INT32_MIN || integer > INT32_MAX) {
    return JNI_FALSE;
  }
  jint out = (jint) integer;
  (*env)->SetIntArrayRegion(env, result, 0, 1, &out);
  return JNI_TRUE;
}

JNIEXPORT jint JNICALL LUAKT(luaCOK)(JNIEnv *env, jclass cls) {
  return LUA_OK;
}

JNIEXPORT void JNICALL LUAKT(luaCOpenLibs)(JNIEnv *env, jclass cls, jlong state) {
  luaL_openlibs(STATE(state));
}

JNIEXPORT jint JNICALL LUAKT(luaCPcall)(JNIEnv *env, jclass cls, jlong state, jint args, jint results, jint errFunc) {
  return lua_pcall(STATE(state), args, results, errFunc);
}

JNIEXPORT void JNICALL LUAKT(luaCPop)(JNIEnv *env, jclass cls, jlong state, jint n) {
  lua_pop(STATE(state), n);
}

JNIEXPORT void JNICALL LUAKT(luaCPushBoolean)(JNIEnv *env, jclass cls, jlong state, jboolean value) {
  lua_pushboolean(STATE(state), value);
}

JNIEXPORT void JNICALL LUAKT(luaCPushInteger)(JNIEnv *env, jclass cls, jlong state, jint value) {
  lua_pushinteger(STATE(state), value);
}

JNIEXPORT void JNICALL LUAKT(luaCPushNil)(JNIEnv *env, jclass cls, jlong state) {
  lua_pushnil(STATE(state));
}

JNIEXPORT void JNICALL LUAKT(luaCPushNumber)(JNIEnv *env, jclass cls, jlong state, jfloat value) {
  lua_pushnumber(STATE(state), value);
}

JNIEXPORT void JNICALL LUAKT(luaCPushString)(JNIEnv *env, jclass cls, jlong state, jstring value) {
  pushString(env, STATE(state), value);
}

JNIEXPORT jint JNICALL LUAKT(luaCRawLen)(JNIEnv *env, jclass cls, jlong state, jint index) {
  return (jint) lua_rawlen(STATE(state), index);
}

/* Sets package.loaded.sqlite3 and leaves the module on the stack. */
JNIEXPORT void JNICALL LUAKT(luaCRequireSQLite3)(JNIEnv *env, jclass cls, jlong state) {
  luaL_requiref(STATE(state), "sqlite3", luaopen_dbd_sqlite3, 1);
}

JNIEXPORT jint JNICALL LUAKT(luaCTBoolean)(JNIEnv *env, jclass cls) { return LUA_TBOOLEAN; }
JNIEXPORT jint JNICALL LUAKT(luaCTFunction)(JNIEnv *env, jclass cls) { return LUA_TFUNCTION; }
JNIEXPORT jint JNICALL LUAKT(luaCTNil)(JNIEnv *env, jclass cls) { return LUA_TNIL; }
JNIEXPORT jint JNICALL LUAKT(luaCTNumber)(JNIEnv *env, jclass cls) { return LUA_TNUMBER; }
JNIEXPORT jint JNICALL LUAKT(luaCTString)(JNIEnv *env, jclass cls) { return LUA_TSTRING; }
JNIEXPORT jint JNICALL LUAKT(luaCTTable)(JNIEnv *env, jclass cls) { return LUA_TTABLE; }

JNIEXPORT jboolean JNICALL LUAKT(luaCToBoolean)(JNIEnv *env, jclass cls, jlong state, jint index) {
  return lua_toboolean(STATE(state), index) ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint JNICALL LUAKT(luaCToInteger)(JNIEnv *env, jclass cls, jlong state, jint index) {
  return (jint) lua_tointeger(STATE(state), index);
}

JNIEXPORT jfloat JNICALL LUAKT(luaCToNumber)(JNIEnv *env, jclass cls, jlong state, jint index) {
  return (jfloat) lua_tonumber(STATE(state), index);
}

JNIEXPORT jstring JNICALL LUAKT(luaCToString)(JNIEnv *env, jclass cls, jlong state, jint index) {
  size_t length;
  const char *chars = lua_tolstring(STATE(state), index, &length);
  return newString(env, chars, length);
}

JNIEXPORT jint JNICALL LUAKT(luaCType)(JNIEnv *env, jclass cls, jlong state, jint index) {
  return lua_type(STATE(state), index);
}
