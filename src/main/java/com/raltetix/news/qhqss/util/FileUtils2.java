/*
 * File helpers: writing a byte array to a file, copying a file byte for byte or through image
 * recompression, splitting local paths and URLs into name, base name and extension, and deleting a
 * file or a whole directory tree. The write and copy methods create parent directories, print
 * IOExceptions instead of throwing them, and return true only after the output was flushed.
 * compressImageToBytes supplies the bytes for copyFileBytes and uses scaleBitmap to shrink large
 * images. deletePath chooses between deleteSingleFile and the recursive deleteDirectory, which
 * report failures with a Toast on the application instance; deleteFileAsync runs deletePath on
 * BackgroundTaskExecutor.
 */
package com.raltetix.news.qhqss.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.Toast;

import com.raltetix.news.config.AheadNews2Application;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils2 {
	
	/**
	 * 将字节数组写入到文件中
	 * @param content
	 * @return 写入是否成功
	 */
	public static final boolean writeBytesToFile(byte[] content,File file){
		// A null array returns false without touching the file; an empty array still creates an
		// empty file and returns true.
		if(null == content){
			return false;
		}
		InputStream in = null;
		OutputStream out = null;
		boolean success = false;
		try{
			file.getParentFile().mkdirs();
			// The FileOutputStream opened below creates or truncates the file whatever this
			// returns, so an existing file is overwritten rather than appended to.
			boolean createSuccess = file.createNewFile();
			in = new ByteArrayInputStream(content);
			out = new BufferedOutputStream(new FileOutputStream(file));
			int len = 0;
			byte[] buf = new byte[1024];
			while((len=in.read(buf, 0, buf.length))!=-1){
				out.write(buf, 0, len);
			}
			out.flush();
			// success is set only after the flush, so an exception during write leaves it false;
			// errors while closing in the finally block do not change it.
			success = true;
		}catch(IOException e){
			e.printStackTrace();
		}finally{
			if(out!=null){
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(in!=null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return success;
	}
	
	/**
	 * 将图片压缩后写入目标文件，图片无需压缩时只创建空文件
	 * @param file 源文件
	 * @param destFile 目标文件
	 */
	public static final boolean copyFileBytes(File file,File destFile){
		// A missing source returns false before the destination or its directories are created.
		if(!file.exists()){
			return false;
		}
		OutputStream out = null;
		boolean success = false;
		try{
			destFile.getParentFile().mkdirs();
			boolean createSuccess = destFile.createNewFile();
			out = new BufferedOutputStream(new FileOutputStream(destFile));
			// For sources of 200 KB or less this is null, so the destination is left empty and the
			// method still returns true.
			byte[] content = compressImageToBytes(file);
			if(null != content){
				out.write(content);
			}
			out.flush();
			success = true;
		}catch(IOException e){
			e.printStackTrace();
		}finally{
			if(out!=null){
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return success;
	}
	
	// 文件超过200KB时按比例缩小并以JPEG压缩，否则返回null
	public static final byte[] compressImageToBytes(File file){
		Bitmap bit = BitmapFactory.decodeFile(file.getPath());
		// length2 is whole kilobytes by integer division, so a file compresses only from 201 KB
		// (205,824 bytes) up; 205,000 bytes gives 200 and returns null.
		long length = file.length();
		long length2 = length/1024;
		if(length2>200.0d){
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			double scaledWidth = bit.getWidth();
			double scaledHeight = bit.getHeight();
			// Dividing each side by the square root of subValue divides the pixel count by
			// subValue: a 600 KB file gives 4, so a 2000x1500 bitmap becomes 1000x750.
			double subValue = length2/150.0;
			scaledWidth /= Math.sqrt(subValue);
			scaledHeight /= Math.sqrt(subValue);
			Bitmap bitmap = scaleBitmap(bit, scaledWidth, scaledHeight);
			// The decoded original is no longer needed once the scaled copy exists, so its pixels
			// are released before compressing.
			if(bit != null){
				bit.recycle();
			}
			// Output is always JPEG at quality 80, whatever format the source had.
			bitmap.compress( Bitmap.CompressFormat.JPEG , 80 , bytes);
			if(bitmap != null){
				bitmap.recycle();
			}
			return bytes.toByteArray();
		}else{
			return null;
		}
	}
	
	public static final Bitmap scaleBitmap(Bitmap bitmap,double scaledWidth,double scaledHeight){
		float width = bitmap.getWidth();  
	    float height = bitmap.getHeight();  
	    Matrix matrix = new Matrix();  
	    // The scale factors are target size over current size, and createBitmap applies them to
	    // the full bitmap with filtering, so the result is about scaledWidth by scaledHeight
	    // pixels.
	    matrix.postScale((float)scaledWidth/width, (float)scaledHeight/height);
        return Bitmap.createBitmap(bitmap, 0, 0, (int)width, (int)height, matrix, true);
	}
	
	/**
	 * 复制文件 
	 * @param file 源文件
	 * @param destFile 需要复制的文件目标
	 */
	public static final boolean copyFileStreams(File file,File destFile){
		if(!file.exists()){
			return false;
		}
		OutputStream out = null;
		InputStream in = null;
		boolean success = false;
		try{
			destFile.getParentFile().mkdirs();
			// As in writeBytesToFile, the output stream truncates any existing destination, so the
			// copy replaces it.
			boolean createSuccess = destFile.createNewFile();
			in = new BufferedInputStream(new FileInputStream(file));
			out = new BufferedOutputStream(new FileOutputStream(destFile));
			int len = 0;
			byte[] buf = new byte[1024];
			while((len=in.read(buf, 0, buf.length))!=-1){
				out.write(buf, 0, len);
			}
			// Bytes are copied in 1 KB chunks through buffered streams; the flush must precede
			// success = true so a failed write still reports false.
			out.flush();
			success = true;
		}catch(IOException e){
			e.printStackTrace();
		}finally{
			if(out!=null){
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(in!=null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return success;
	}
	/**
	 * 从路径中获取文件名称
	 * @param pathandname
	 */
	public final static String getFileName(String pathandname) {
		String fileName = null;
		if(null != pathandname){
			// Only File.separator is searched: "a/b/c.txt" gives "c.txt", and a string with no
			// separator is returned whole.
			int start = pathandname.lastIndexOf(File.separator);
			if (start == -1) {
				start = 0;
			} else {
				start = start + 1;
			}
			fileName = pathandname.substring(start);
		}
		return fileName;
	}
	
	public final static String getFileNameWithoutExtension(String filePath) {
		String fileName = null;
		if(null != filePath){
			int start = filePath.lastIndexOf(File.separator);
			// A dot before the last separator is ignored: "dir.v2/file" gives "file", and
			// "a/b.tar.gz" gives "b.tar" because only the last dot counts.
			int end = filePath.lastIndexOf(".");
			if (start == -1) {
				start = 0;
			} else {
				start = start + 1;
			}
			// 点号不在文件名中时视为没有扩展名
			if (end < start) {
				end = filePath.length();
			}

			fileName = filePath.substring(start, end);
		}
		return fileName;
	}
	
	public final static String getFileExtension(String pathandname) {
		String fileExtension = null;
		if(null != pathandname){
			// The last dot anywhere is used: "a/b.tar.gz" gives "gz", a trailing dot gives "", and
			// no dot gives null.
			int end = pathandname.lastIndexOf(".");
			if (end != -1) {
				fileExtension = pathandname.substring(end + 1);
			}
		}
		return fileExtension;
	}
	
	public final static String getUrlFileName(String url) {
		String fileName = null;
		if(null != url){

			int end = url.lastIndexOf("?");
			int start = end == -1 ? url.lastIndexOf("/") : url.lastIndexOf("/", end);

			if (start == -1) {
				start = 0;
			} else {
				start = start + 1;
			}
			if (end == -1) {
				end = url.length();
			}
			fileName = url.substring(start, end);
		}
		return fileName;
	}
	
	public final static String getUrlBaseName(String url) {
		String baseName = null;
		if(null != url){
			int pos = url.lastIndexOf("?");
			int start = pos == -1 ? url.lastIndexOf("/") : url.lastIndexOf("/", pos);
			int end = pos == -1 ? url.lastIndexOf(".") : url.lastIndexOf(".", pos);

			if (start == -1) {
				start = 0;
			} else {
				start = start + 1;
			}
			// 点号不在最后一段中时视为没有扩展名
			if (end < start) {
				if (pos == -1) {
					end = url.length();
				} else {
					end = pos;
				}
			}
			baseName = url.substring(start, end);
		}
		return baseName;
	}
	
	public final static String getUrlExtension(String url) {
		String extension = null;
		if(null != url){
			int pos = url.lastIndexOf("?");
			int end = pos == -1 ? url.lastIndexOf(".") : url.lastIndexOf(".", pos);
			if (end != -1) {
				if (pos == -1) {
					extension = url.substring(end + 1, url.length());
				} else {
					extension = url.substring(end + 1, pos);
				}
			}
		}
		return extension;
	}


	/**
	 *  删除文件路径，子线程中执行
	 */
	public static void deleteFileAsync(final String path) {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				try {
					// Any exception from the deletion is swallowed, so callers get no result;
					// failures surface only through the Toasts shown inside deletePath.
					FileUtils2.deletePath(path);
				} catch (Exception e) {
				}
			}
		};
		BackgroundTaskExecutor.getInstance().execute(task);
	}

	/**
	 *  根据路径删除指定的目录或文件
	 * @param filePath 要删除的目录或文件
	 * @return 删除成功返回 true，否则返回 false。
	 */
	public static boolean deletePath(String filePath){
		boolean flag = true;
		// 如果文件路径所对应的文件或目录不存在，返回 false
		File file = new File(filePath);
		if (!file.exists()) {
			// A missing path is reported as failure, so deleting something already gone returns
			// false.
			Toast.makeText(AheadNews2Application.getInstance(),"删除文件失败:" + filePath + "不存在！", Toast.LENGTH_SHORT).show();
			flag = false;
		} else {
			if (file.isFile()) {
				// 判断是否为文件
				flag = deleteSingleFile(filePath);// 为文件时调用删除文件方法
			} else {
				// 为目录时调用删除目录方法
				flag = deleteDirectory(filePath);
			}
		}
		return flag;
	}

	/**
	 * 删除单个文件
	 * @param filePath 被删除文件的文件名
	 * @return 如果文件路径存在且是文件并删除成功，返回true，否则返回false。
	 */
	private static boolean deleteSingleFile(String filePath){
		boolean flag = true;
		File file = new File(filePath);
		if (!file.exists() || !file.isFile()){
			Toast.makeText(AheadNews2Application.getInstance(),"删除单个文件失败：" + filePath + "不存在！", Toast.LENGTH_SHORT).show();
			flag = false;
		} else {
			if (file.delete()){
				LogUtil.e("--Method--","Copy_Delete.deleteSingleFile: 删除单个文件" + filePath + "成功！");
				flag = true;
			} else {
				Toast.makeText(AheadNews2Application.getInstance(),"删除单个文件"+ filePath +"失败！", Toast.LENGTH_SHORT).show();
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * 删除目录及目录下的文件
	 * @param filePath 被删除目录的文件路径
	 * @return 
	 * 目录删除成功返回true，否则返回false
	 */
	private static boolean deleteDirectory(String filePath){
		boolean flag = true;
		//如果filePath不以文件分隔符结尾，自动添加文件分隔符
		if (!filePath.endsWith(File.separator)){
			filePath = filePath + File.separator;
		}
		File dirFile = new File(filePath);
		//如果dir对应的文件不存在，或者不是一个目录，则退出
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			Toast.makeText(AheadNews2Application.getInstance(),"删除目录失败：" + filePath + "不存在！", Toast.LENGTH_SHORT).show();
			return false;
		}
		//删除文件夹下的所有文件(包括子目录)
		File[] files = dirFile.listFiles();
		// Children are deleted depth-first, because File.delete cannot remove a directory that
		// still has entries.
		for (int i = 0; i < files.length; i++){
			//删除子文件
			if (files[i].isFile()) {
				flag = deleteSingleFile(files[i].getAbsolutePath());
				// The loop stops at the first failure, leaving the remaining children and this
				// directory in place.
				if (!flag) break;
			} //删除子目录
			else if (files[i].isDirectory()){
				flag = deleteDirectory(files[i].getAbsolutePath());
				if (!flag) break;
			}
		}
		if (!flag){
			Toast.makeText(AheadNews2Application.getInstance(),"删除目录失败！", Toast.LENGTH_SHORT).show();
			return false;
		}
		//删除当前目录
		if (dirFile.delete()){
			LogUtil.e("--Method--","Copy_Delete.deleteDirectory: 删除目录" + filePath + "成功！");
			return true;
		} else {
			Toast.makeText(AheadNews2Application.getInstance(),"删除目录：" + filePath + "失败！", Toast.LENGTH_SHORT).show();
			return false;
		}
	}
	
}
