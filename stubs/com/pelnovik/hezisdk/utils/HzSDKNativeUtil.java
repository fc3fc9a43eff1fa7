// Stand-in for the activity SDK's native library (libhzsdk JNI) that hides the AES key strings; it holds no key and decodes nothing.
package com.pelnovik.hezisdk.utils;

/**
 * The strings AesCipher derives its key and IV from. The native library is not here, so no key
 * exists unless the host (a test) hands one in with setKeys; until then both getters throw
 * IllegalStateException, which AesCipher's callers catch: nothing is encrypted, so usage logs are
 * neither uploaded nor cached, and device info is not saved.
 */
public class HzSDKNativeUtil {
    private static String key;
    private static String psw;

    /** Test hook: the key base and IV base that the host supplies. */
    public static void setKeys(String keyBase, String ivBase) {
        key = keyBase;
        psw = ivBase;
    }

    public static String getKey() {
        if (key == null) {
            throw new IllegalStateException("HzSDK native key library is not available");
        }
        return key;
    }

    public static String getPsw() {
        if (psw == null) {
            throw new IllegalStateException("HzSDK native key library is not available");
        }
        return psw;
    }
}
