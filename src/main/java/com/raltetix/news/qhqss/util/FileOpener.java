/*
 * Opens a document in the QbSdk file reader, downloading it first when no local copy exists.
 * openRemoteFile URL-decodes the path and keeps its last segment as the file name under
 * ApiConfig.downloadDir. If that file already exists, it is opened at once. Otherwise an OkHttp
 * GET is queued; the response body is streamed into that path on the OkHttp callback thread, and
 * openWithFileReader is then posted back to the activity's UI thread. The local path is the only
 * value shared by the cache check, the download and the open.
 */
package com.raltetix.news.qhqss.util;

import com.raltetix.news.qhqss.requestnet.BackendHost;
import android.app.Activity;
import android.util.Log;

import com.raltetix.news.config.ApiConfig;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileOpener {

	/**
	 * 打开本地文件
	 * 
	 * @param activity
	 * @param path
	 */
	private static void openWithFileReader(final Activity activity,final String path) {
		/*
		 * 传递给阅读器的参数： local
		 * 
		 * 取值：false或者true ；false:加载网络文件，true：加载本地文件。 默认为false
		 * 
		 * style
		 * 
		 * 取值：0或者1；0:带返回键的样式，1：不带返回键的样式。 默认为0
		 */
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("style", "1");
		params.put("local", "true");
		QbSdk.openFileReader(activity, path, params , new ValueCallback<String>() {

			@Override
			public void onReceiveValue(String value) {
				handleResult(value);
			}

			public void handleResult(String returnResult) {
				return;
			}
		});
	}

	/**
	 * 打开远程文件，本地已有缓存时直接打开，否则先下载
	 * 
	 * @param activity
	 * @param path
	 */
	public static void openRemoteFile(final Activity activity,String path) {
		OkHttpClient mOkHttpClient = new OkHttpClient();		//创建okHttpClient对象
		String str = null;
		try {
			str=URLDecoder.decode(path,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String substring = str.substring(str.lastIndexOf("/"));
		final String localPath = ApiConfig.downloadDir+File.separator+substring;
		File file = new File(localPath);
		// Only existence is checked, so any file already at this path is treated as a complete
		// copy; the download branch deletes its output when writing fails, so a partial file is
		// not left here.
		if (file.exists()){
			openWithFileReader(activity,localPath);
			Log.d("downloader","文件cunzai");
			return;
		}
		// The cache name came from the decoded URL before rewriting, while the request goes to the
		// URL returned by BackendHost.rewrite.
		Request request = new Request.Builder().url(BackendHost.rewrite(str)).build();        //创建Request 对象
		Call call = mOkHttpClient.newCall(request);   //创建call对象
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// A non-2xx response closes the body and returns before any local file is created,
				// so no empty file can be mistaken for a cached copy later.
				if (!response.isSuccessful()) {
					response.close();
					return;
				}
				InputStream is = null;
				is = response.body().byteStream();       //取得返回的流
				long totalLength = response.body().contentLength();    //该文件的流的长度

				File rfile = new File(localPath);
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(rfile);			//创建一个输出流 输出到文件
					byte[] buffer = new byte[2048];
					//循环读取流中的数据 写入到创建的输出流中
					int len = 0;
					// The body is copied in 2048-byte chunks until read returns -1 at end of
					// stream.
					while ((len = is.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
					}
					fos.flush();
				} catch (IOException e) {
					e.printStackTrace();
					// The stream is closed before the delete so the partly written file can be
					// removed, and the return keeps the reader from opening it; the finally block
					// still runs and closes the response.
					IOUtils.closeQuietly(fos);
					rfile.delete();
					return;
				} finally {
					IOUtils.closeQuietly(fos);
					response.close();
				}

				Log.d("downloader", response.body().contentType().toString());
				Log.d("downloader",response.body().toString());
				Log.d("downloader", "文件下载成功");

				//在主线程中打开文件
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// onResponse runs on an OkHttp worker thread, so the open is posted to the
						// activity's UI thread.
						openWithFileReader(activity,localPath);
					}
				});
    }
});
		}
}
