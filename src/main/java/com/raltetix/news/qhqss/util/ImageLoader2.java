/*
 * Resolves an image URL to a Bitmap for a view, looking first in a soft-reference memory cache and
 * then for a file of the same name in cacheDir, and hands any bitmap found to the callback on the
 * calling thread. Cache keys join the URL's file name with the requested size, so one file decoded
 * at two sizes gets two entries. When neither cache has the image and the user allows photos only
 * on Wi-Fi, load returns unless Wi-Fi is connected or connecting.
 */
package com.raltetix.news.qhqss.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.raltetix.news.config.UserManager;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads images from a memory cache or from files in the local cache directory.
 */
public class ImageLoader2 {

	public static final String TAG = "ImageLoader";
	private Context context;
	private String cacheDir;
	private String baseUrl;
	/**
	 * Soft references let the garbage collector reclaim bitmaps under memory pressure; a cleared
	 * entry stays in the map with a null referent.
	 */
	private Map<String, SoftReference<Bitmap>> memoryCache = new HashMap<String, SoftReference<Bitmap>>();
	
	public ImageLoader2(Context context, String cacheDir, String baseUrl){
		this.context = context;
		this.cacheDir = cacheDir;
		this.baseUrl = baseUrl;
	}
	
	public void load(String imageUrl, View imageWrapper, int width, int height, boolean possiblyFromContent, ImageCallback callback){
		// A null or empty URL returns at once, with no tag set and no callback.
		if(imageUrl == null || imageUrl.length() == 0){
			return;
		}
		String fileName = FileUtils2.getUrlFileName(imageUrl);
		String cacheKey = buildCacheKey(fileName, width, height);
		imageWrapper.setTag(cacheKey);
		
		// An entry whose bitmap was reclaimed falls through to the disk branch, which decodes the
		// file again and overwrites the entry.
		if(memoryCache.containsKey(cacheKey) && memoryCache.get(cacheKey).get() != null){
			if(callback != null){
				callback.onImageLoaded(memoryCache.get(cacheKey).get(), imageWrapper);
			}
		}else{
			File localFile = new File(cacheDir, fileName);
			
			if(localFile.exists()){
				Bitmap bitmap = BitmapDecoder.decodeSampled(localFile, width, height);
				memoryCache.put(cacheKey, new SoftReference<Bitmap>(bitmap));
				if(callback != null){
					callback.onImageLoaded(bitmap, imageWrapper);
				}
			}else{
				ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				// getNetworkInfo can return null where there is no Wi-Fi interface; that case
				// counts as DISCONNECTED.
				NetworkInfo.State state = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null ? cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() : NetworkInfo.State.DISCONNECTED;

				//only load image on wifi
				if(UserManager.getSettings().isLoadPhotoOnlyWifi()){
					if(state.equals(NetworkInfo.State.CONNECTED) || state.equals(NetworkInfo.State.CONNECTING)); //only wifi and connected or connecting
					else return;
				}
				
				LoadRequest loadRequest = new LoadRequest();
				loadRequest.view = imageWrapper;
				loadRequest.height = height;
				loadRequest.width = width;
				loadRequest.callback = callback;
				
			}
		}
	}
	
	public void load(String imageUrl, View imageWrapper, boolean possiblyFromContent, ImageCallback callback){
		load(imageUrl, imageWrapper, 0, 0, possiblyFromContent, callback);
	}
	
	public interface ImageCallback {
		public void onImageLoaded(Bitmap bitmap, View imageWrapper);
	}
	
	private class LoadRequest {
		public View view;
		public int width;
		public int height;
		public ImageCallback callback;
	}
	
	/**
	 * Example: "a.jpg" at 100 by 200 gives "a.jpg_100x200"; a zero width or height gives plain
	 * "a.jpg", the key the four-argument load always uses.
	 */
	private String buildCacheKey(String fileName, int width, int height){
		if(width == 0 || height == 0){
			return fileName;
		}
		return fileName + "_" + width + "x" + height;
	}
}
