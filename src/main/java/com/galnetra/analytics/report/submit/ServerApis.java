/*
 * Wraps two server calls as ApiRequest objects run synchronously on the shared OkHttp client from
 * HttpClientHolder: a GET that asks for a submit key and a POST that sends an encrypted report.
 * Each execute returns the OkHttp Response and leaves closing it to the caller. It returns null
 * when a local step fails: a missing app key or device id, a hashing or encryption error, or an
 * IOException. Because call.execute blocks, these calls must run off the Android main thread.
 */
package com.galnetra.analytics.report.submit;

import android.content.Context;
import android.net.Uri;

import com.galnetra.analytics.AppConstants;
import com.galnetra.analytics.util.Encryptor;
import com.galnetra.analytics.util.Hashing;
import com.galnetra.analytics.util.Log2;
import com.galnetra.analytics.util.MetaDataReader;
import com.galnetra.analytics.util.DeviceIdProvider;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

final class ServerApis {
    private static final String TAG = "ServerApis";

    public interface ApiRequest {
        /**
         * Implementations return null instead of throwing, so callers test for null.
         */
        Response execute(Context context);
    }

    public static ApiRequest keyFetchApi() {
        return new KeyFetchApi();
    }

    public static ApiRequest submitApi(String uuid, String content) {
        // Arguments go to SubmitApi in the same order: the first becomes uid and the second
        // becomes payload.
        return new SubmitApi(uuid, content);
    }

    static final class SubmitApi implements ApiRequest {
        private final String uid;
        private final String payload;

        private static final MediaType CONTENT_TYPE = MediaType.parse("text/plain; charset=utf-8");

        public SubmitApi(String uuid, String content) {
            uid = uuid;
            payload = content;
        }

        @Override
        public Response execute(Context context) {
            // The device id goes into the query string, not the body.
            String uniqueId = DeviceIdProvider.getUniqueId(context);
            if (uniqueId == null || uniqueId.length() <= 0) {
                Log2.w(TAG, "SubmitApi: unable to obtain uniqueId for this device");
                return null;
            }


            String encryptString = null;
            try {
                // Payload and uid are passed to Encryptor.encrypt in that order; the encrypted
                // text becomes the request body.
                encryptString = Encryptor.encrypt(this.payload, this.uid);
            } catch (Encryptor.EncryptionException e) {
                Log2.e(TAG, "SubmitApi: failed to encrypt data", e);
                return null;
            }

            if (encryptString == null || encryptString.length() <= 0) {
                Log2.w(TAG, "SubmitApi: encryption result is empty string");
                return null;
            }

            String packageName = context.getPackageName();
            // OkHttp encodes the string with the media type's charset, UTF-8 here.
            RequestBody body = RequestBody.create(CONTENT_TYPE, encryptString);
            Request request = new Request.Builder()
                    .post(body)
                    .url(buildSubmitUrl(uniqueId, packageName))
                    .build();
            Call call = HttpClientHolder.getInstance().getClient().newCall(request);
            try {
                // Non-2xx replies come back as a Response, not an exception; only transport
                // failures reach the catch.
                return call.execute();
            } catch (IOException e) {
                Log2.e(TAG, "SubmitApi: submit content failed", e);
                return null;
            }
        }

        private static String buildSubmitUrl(String uuid, String packageName) {
            // Built by plain concatenation, so submitBaseUrl must already end where query
            // parameters begin; Uri.encode escapes the values, turning a space into %20.
            String sb = AppConstants.Urls.submitBaseUrl +
                    "type=1" +
                    "&" + "uid=" + Uri.encode(uuid) +
                    "&" + "pkg=" + Uri.encode(packageName);
            return sb;
        }
    }

    static final class KeyFetchApi implements ApiRequest {
        @Override
        public Response execute(Context context) {
            // Read from the app's manifest meta-data; without it no request is made and nothing is
            // logged.
            String appKey = MetaDataReader.readMetaData(context, "SHWANALYTICS_APPKEY");
            if (appKey == null || appKey.length() <= 0) {
                return null;
            }

            String packageName = context.getPackageName();
            String hashOfPackageNameAndKey = null;
            try {
                // Only the hash of the package name plus the app key is sent, never the raw app
                // key.
                hashOfPackageNameAndKey = Hashing.hash(packageName + appKey);
            } catch (NoSuchAlgorithmException e) {
                Log2.e(TAG, "KeyFetchApi: failed to make hash for appKey", e);
                return null;
            }

            String uniqueId = DeviceIdProvider.getUniqueId(context);
            if (uniqueId == null || uniqueId.length() <= 0) {
                Log2.w(TAG, "KeyFetchApi: unable to obtain uniqueId for this device");
                return null;
            }

            Request request = new Request.Builder()
                    .get()
                    .url(buildKeyUrl(hashOfPackageNameAndKey, packageName, uniqueId))
                    .build();
            Call call = HttpClientHolder.getInstance().getClient().newCall(request);
            try {
                return call.execute();
            } catch (IOException e) {
                Log2.e(TAG, "KeyFetchApi: query key failed", e);
                return null;
            }
        }

        private static String buildKeyUrl(String appKey, String pkg, String uuid) {
            // appkeyx carries the hash passed in as appKey.
            String sb = AppConstants.Urls.keyBaseUrl +
                    "appkeyx=" + Uri.encode(appKey) +
                    "&" + "pkg=" + Uri.encode(pkg) +
                    "&" + "uid=" + Uri.encode(uuid)
                    ;
            return sb;
        }
    }
}
