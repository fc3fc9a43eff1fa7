/*
 * Sends analytics reports to a server, either as queued files from ReportQueue batches through
 * upload or as one string through sendReport. Both paths take a submit key from KeyCache, fetching
 * one from the server when the cache is empty, post it with the content through ServerApis, and
 * act on the business code in the JSON reply. Code 1 is success; for files, 101, 103 and 202
 * refresh the key, 201 moves the file to the failed store, and 102 or 301 stop the batch.
 * Rate-limit fields in replies feed RateLimiter, and upload skips a run while the shared
 * UploadStateHolder says UPLOADING.
 */
package com.galnetra.analytics.report.submit;

import android.content.Context;
import android.text.TextUtils;

import com.galnetra.analytics.ReportQueue;
import com.galnetra.analytics.report.ReportStorage;
import com.galnetra.analytics.report.UploadStateHolder;
import com.galnetra.analytics.util.Log2;
import com.galnetra.analytics.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Response;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads queued reports to the server.
 */
public class ReportUploader {
    private static final String LOG_TAG = "SHWReport";

    private final Context context;
    /**
     * Updated from every key reply that carries both rate-limit fields, and from submission
     * replies only when their code is 1; upload asks it for a permit before each run.
     */
    private final RateLimiter rateLimiter;
    /**
     * Holds the submit key; only fetchKey writes to it, and only with a non-empty key.
     */
    private final KeyCache keyCache;

    public ReportUploader(Context context) {
        this.context = context;
        rateLimiter = new RateLimiter(this.context);
        keyCache = new KeyCache(this.context);
    }

    public void upload(boolean prioritizedOnly) {
        // The checks run in a fixed order (network, rate-limit permit, upload state), and the
        // first one that fails ends the run without touching the queue.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Log2.i(LOG_TAG, "no network available, skip reporting this time");
            return;
        }
        if (!rateLimiter.tryAcquire()) {
            Log2.e(LOG_TAG, "rateLimit has been ran out");
            return;
        }
        if(UploadStateHolder.getInstance().getState() == UploadStateHolder.UploadState.UPLOADING){
            Log2.e(LOG_TAG, "now is uploading");
            return;
        }
        // Marked before the batches are read, so a later call made during this run sees UPLOADING
        // and returns.
        UploadStateHolder.getInstance().setState(UploadStateHolder.UploadState.UPLOADING);
        Map<ReportQueue.ReportPriority, ReportQueue.ReportBatch> batches = ReportQueue.getBatches();
        // The prioritized batch is always sent first; uploadBatch returns nothing, so the normal
        // batch is still tried when the prioritized one stopped early.
        uploadBatch(batches.get(ReportQueue.ReportPriority.PRIORITIZED));
        if (!prioritizedOnly) {
            uploadBatch(batches.get(ReportQueue.ReportPriority.NORMAL));
        }
        UploadStateHolder.getInstance().setState(UploadStateHolder.UploadState.UPLOAD_FINISHED);
    }

    private void uploadBatch(ReportQueue.ReportBatch batch) {
        // A null or empty collection sends nothing and fetches no key.
        Collection<File> files = batch.getFiles();
        if (files != null && files.size() > 0) {
            if (!submitFiles(files)) {
                // rate limit reached or npd, bail out
                return;
            }
        }
    }

    /** 用于立即上传的接口。
     * @param content 上传的数据
     * @return 是否上传成功。
     */
    public boolean sendReport(String content) {
        // Unlike upload, this path checks only the network; it skips the rate-limit permit and the
        // upload state.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Log2.i(LOG_TAG, "no network available, skip reporting this time");
            return false;
        }

        // Passing true allows one retry with a freshly fetched key when the server rejects the
        // current one.
        return greenChannelSend(content, true);
    }

    /** 上传不经队列的单条数据
     * @param content 上传到服务器的数据
     * @param trySecondTime 是否重试一次（可能因key已过期，自动重新获取key后，再上传一次）
     * @return 是否上传成功。
     */
    private boolean greenChannelSend(String content, boolean trySecondTime) {
        // getKey may call the server when the cache is empty; an empty result means no key could
        // be obtained, so nothing is sent.
        String submitKey = getKey();
        if (TextUtils.isEmpty(submitKey)) {
            return false;
        }

        int bizCode;
        long rateLimitReset = -1;
        JSONObject result;
        try {
            result = requestSubmission(content, submitKey);
            // A null result covers no response, an HTTP code other than 200 or 503, or an empty
            // body.
            if (result == null) {
                return false;
            }
            // A reply without an integer code throws JSONException and ends in false.
            bizCode = result.getInt("code");
        } catch (IOException e) {
            Log2.e(LOG_TAG, "IOException in green channel reporting", e);
            return false;
        } catch (JSONException e) {
            Log2.e(LOG_TAG, "JSONException in parsing server response body in green channel", e);
            return false;
        }

        try {
            // Both rate-limit fields are optional: if either is missing only a log line results,
            // and the business code still decides the outcome.
            int remain = result.getInt("ubd-ratelimit-remain");
            long reset = result.getLong("ubd-ratelimit-reset");
            if (bizCode == 1) {
                // reset time only set when submission succeeded
                rateLimitReset = rateLimiter.update(reset, remain);
            }
        } catch (JSONException e) {
            Log2.e(LOG_TAG, "unable to parse RL_REMAIN or RL_RESET from response");
        }

        switch (bizCode) {
            case 1:
                Log2.i(LOG_TAG, "gcchannel reporting succeeded");
                return true;
            // A 102 ends the send with false and is not retried.
            case 102:
                if (rateLimitReset > 0) {
                    // Disable uploading of queued up files until this time has passed.
                    ReportStorage.setRateLimitReset(context, rateLimitReset);
                }
                return false;
            case 101:
            case 202:
                // 可能是key过期，重试一次
                if (trySecondTime) {
                    String newKey = refreshKey();
                    if (TextUtils.isEmpty(newKey)) {   // failed to obtain key from remote server too
                        return false;
                    }
                    // key fetch succeeded, if a new key is different from the old, then key is indeed expired
                    // and just retry. Otherwise something wrong with the server, abort sending.
                    if (!submitKey.equals(newKey)) {
                        return greenChannelSend(content, false);
                    }
                }
                return false;
            // Every other code, including 103, 201 and 301, returns false on this path.
            default:
                return false;
        }
    }

    /**
     * @return whether is OK to keep on submitting, when rate limit reached or code 301 is returned,
     *         no more submission is allowed.
     */
    private boolean submitFiles(Collection<File> files) {
        // True tells the caller it may keep submitting; only 102 and 301 make this method return
        // false.
        String submitKey = getKey();
        if (TextUtils.isEmpty(submitKey)) {
            // something wrong with fetching key, just skip uploading process
            return true;
        }

        // Counts attempts since the last success. Ten in a row end the loop and leave the
        // remaining files for a later run: nine failures followed by a success reset the count to
        // 0, while ten failures stop the loop.
        int submitTries = 0; // protects from the loop going on too long
        for (Iterator<File> iterator = files.iterator();
             iterator.hasNext() && submitTries < 10; ) {
            File f = iterator.next();
            // Entries that are not regular files, such as ones already deleted, are skipped
            // without counting as a try.
            if (!f.isFile()) {
                continue;
            }

            // if reached here, means going to report this file

            int bizCode;
            long rateLimitReset = -1;
            JSONObject result;
            try {
                // The file is read as UTF-8 text. An IOException from reading it or from the
                // network call lands in the branch below, which deletes the file.
                String content = FileUtils.readFileToString(f, Charsets.UTF_8);
                result = requestSubmission(content, submitKey);
                // Without a parsed reply the file stays on disk for a later run.
                if (result == null) {
                    submitTries++;
                    continue;
                }
                bizCode = result.getInt("code");
            } catch (IOException e) {
                Log2.e(LOG_TAG, "IOException when reporting " + f.getPath(), e);
                ReportStorage.deleteFile(context, f);
                submitTries++;
                continue;
            } catch (JSONException e) {
                Log2.e(LOG_TAG, "unable to parse CODE from response", e);
                // The file stays on disk when the reply has no readable code.
                submitTries++;
                continue;
            }

            try {
                // try parse from response
                int remain = result.getInt("ubd-ratelimit-remain");
                long reset = result.getLong("ubd-ratelimit-reset");
                if (bizCode == 1) {
                    // reset time only set when submission succeeded
                    rateLimitReset = rateLimiter.update(reset, remain);
                }
            } catch (JSONException e) {
                Log2.e(LOG_TAG, "unable to parse RL_REMAIN or RL_RESET from response");
            }

            Log2.i(LOG_TAG, "returned submit bizCode = " + bizCode);
            switch (bizCode) {
                case 1:
                    // Deleted from disk and removed through the iterator, since removing from the
                    // collection directly during iteration would make standard iterators throw
                    // ConcurrentModificationException.
                    FileUtils.deleteQuietly(f);
                    iterator.remove();
                    // a successful submission starts the try count over
                    submitTries = 0;
                    break;
                case 102:
                    if (rateLimitReset > 0) {
                        // Disable uploading of queued up files until this time has passed.
                        ReportStorage.setRateLimitReset(context, rateLimitReset);
                    }
                    //  no more tries for current batch
                    return false;
                case 201:
                    // give up on this file
                    ReportStorage.moveToFailed(context, f);
                    submitTries++;
                    break;
                case 101:
                case 103:
                case 202:
                    // The file that got this code is neither deleted nor resent in this run; the
                    // loop moves on to the next file with the new key.
                    submitTries++;
                    // continue sending the rest of the files with a new key
                    submitKey = refreshKey();
                    if (TextUtils.isEmpty(submitKey)) {
                        // cannot retrieve a new key, just skip remaining files
                        return true;
                    }
                    break;
                case 301:
                    // A 301 stops the current batch at once.
                    return false;
                default:
                    submitTries++;
                    break;
            }
        }
        // Reached when the files run out or the ten-try limit is hit.
        return true;
    }

    /**
     * Returns null for no response, an HTTP code other than 200 or 503, or no body; a 503 body is
     * still parsed so its business code can be read.
     */
    private JSONObject requestSubmission(String content, String submitKey) throws IOException, JSONException {
        Response response = ServerApis.submitApi(content, submitKey).execute(context);
        try {
            if (response == null) {
                Log2.w(LOG_TAG, "Submission response: null response from server, timeout?");
                return null;
            }

            if (response.code() != 200 && response.code() != 503) {
                Log2.e(LOG_TAG, "Submission response: HTTP code is " + response.code());
                return null;
            }

            if (response.body() == null) {
                Log2.w(LOG_TAG, "Submission response: empty body");
                return null;
            }

            // The body is read in full here, before the finally block closes the response.
            return new JSONObject(response.body().string());
        } finally {
            // Closing on every path, including early returns and exceptions, releases the OkHttp
            // connection.
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * Returns the cached key, or the newly cached one after a single fetch. It may still be null
     * or empty when the fetch fails, and every caller checks for that.
     */
    String getKey() {
        String key = keyCache.get();
        if (key == null || key.length() <= 0) {
            fetchKey();
            key = keyCache.get();
        }
        return key;
    }

    private String refreshKey() {
        // Always asks the server, unlike getKey. Only code 1 returns the cached key, so a 503
        // mapped to 301 or a failed fetch yields null.
        Integer bizCode = fetchKey();
        if (bizCode == null) {
            return null;
        }

        switch (bizCode) {
            case 1:
                // parse ok
                return keyCache.get();
            default:
                return null;
        }
    }

    /**
     * Returns the server's business code, 301 for HTTP 503, or null when there is no response, no
     * body or an unparseable reply; a non-empty key in the reply is cached whatever the code.
     */
    private Integer fetchKey() {
        Response response = ServerApis.keyFetchApi().execute(context);
        if (response == null) {
            Log2.w(LOG_TAG, "Key response: is null");
            return null;
        }

        if (response.code() == 503) {
            return 301;
        }

        if (response.body() == null) {
            Log2.w(LOG_TAG, "Key response: response doesn't have body");
            return null;
        }

        int code;
        String keyString = null;
        JSONObject json;
        try {
            json = new JSONObject(response.body().string());
            code = json.getInt("code");
            // org.json's getJSONObject and getString throw when the field is missing, so a reply
            // without data or key makes this method return null.
            JSONObject keyJson = json.getJSONObject("data");
            if (keyJson != null) {
                keyString = keyJson.getString("key");
            }
        } catch (IOException e) {
            // errors when reading data from response
            Log2.e(LOG_TAG, "Key response: read from response body failed", e);
            return null;
        } catch (JSONException e) {
            Log2.e(LOG_TAG, "Key response: read json failed", e);
            return null;
        } finally {
            response.close();
        }

        try {
            int remain = json.getInt("ubd-ratelimit-remain");
            long reset = json.getLong("ubd-ratelimit-reset");
            // Key replies update the rate limiter whatever their code, unlike submission replies.
            rateLimiter.update(reset, remain);
        } catch (JSONException e) {
            Log2.e(LOG_TAG, "unable to parse RL_REMAIN or RL_RESET from response");
        }

        // An empty or missing key leaves any previously cached key in place.
        if (keyString != null && keyString.length() > 0) {
            keyCache.put(keyString);
        }
        return code;
    }
}
