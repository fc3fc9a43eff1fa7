/*
 * Re-encodes an image file as a smaller JPEG and writes it to a destination file. The source is
 * decoded to a bitmap, retrying at a coarser sample size if memory runs out. Files over 150 KB are
 * scaled down to cut pixel count in proportion to their size before a quality-50 encode; smaller
 * ones are encoded at quality 70.
 */
package com.raltetix.news.qhqss.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {

    /**
     * Returns false when the source is missing or writing throws; missing parent folders of the
     * destination are created first.
     */
    public boolean compressImage(File srcImage, File dstImage) {
        if (!srcImage.exists()) {
            return false;
        }
        boolean FLAG = false;
        BufferedOutputStream out = null;
      try {
          dstImage.getParentFile().mkdirs();
          dstImage.createNewFile();
          out = new BufferedOutputStream(new FileOutputStream(dstImage));
          byte[] outBytes = compressToBytes(srcImage);
          if (outBytes != null) {
            out.write(outBytes);
        }

            out.flush();
            FLAG = true;
        } catch (Exception e) {
          e.printStackTrace();
      } finally {
          if (out != null) {
              try {
                  out.close();
              } catch (IOException e) {
                  e.printStackTrace();
            }
        }
    }
    return FLAG;
    }

    /**
     * With null options, a null path or missing file returns null, otherwise decoding starts at
     * full size. It makes at most two attempts.
     */
    private Bitmap decodeFile(String pathName, BitmapFactory.Options opts) {
      if (opts == null) {
          if (pathName == null) {
              return null;
          }
          File file = new File(pathName);
          if (!file.exists()) {
              return null;
          }
          opts = new BitmapFactory.Options();
          opts.inSampleSize = 1;
      }
      Bitmap bmp = null;
      FileInputStream ins = null;
      int inTimes = 0;
      while (inTimes < 2) {
          try {
              ins = new FileInputStream(pathName);
              bmp = BitmapFactory.decodeStream(ins, null, opts);
              try {
                  ins.close();
              } catch (IOException e) {
                  e.printStackTrace();
              }
              return bmp;
          } catch (FileNotFoundException e2) {
              return bmp;
          } catch (OutOfMemoryError e4) {
              e4.printStackTrace();
              // Each out-of-memory failure doubles the sample size, halving width and height on
              // the next try; passed options are changed in place.
              opts.inSampleSize *= 2;
              try {
                  ins.close();
              } catch (IOException e5) {
                  e5.printStackTrace();
              }
              inTimes++;
          }
        }
    return bmp;
    }

    /**
     * The size test uses the file's length in whole kilobytes.
     */
    private byte[] compressToBytes(File file) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      Bitmap img = decodeFile(file.getPath(), null);
      double sizeOrg = file.length() / 1024;
      if (sizeOrg > 150.0d) {
          double div = sizeOrg / 150.0d;
          try {
              // Each side is divided by the square root of the size ratio, so pixel count drops by
              // the ratio. Example: 600 KB gives a ratio of 4, so 2000×1000 becomes 1000×500.
              Bitmap tmpImg = scaleBitmap(img, ((double) img.getWidth()) / Math.sqrt(div), ((double) img.getHeight()) / Math.sqrt(div));
            if (img != null) {
                img.recycle();
                img = null;
            }
            tmpImg.compress(Bitmap.CompressFormat.JPEG, 50, out);
            if (tmpImg != null) {
                tmpImg.recycle();
            }
            return out.toByteArray();
        } catch (OutOfMemoryError e) {
            // fall back to compressing the original bitmap
        }
    }
    // Reached for small files, or after scaling runs out of memory, encoding the unscaled bitmap
    // at quality 70.
    img.compress(Bitmap.CompressFormat.JPEG, 70, out);
    if (img != null) {
        img.recycle();
    }
    return out.toByteArray();
    }

    /**
     * Builds a resized copy through a scaling matrix with filtering; the target sizes are
     * truncated to floats.
     */
    public Bitmap scaleBitmap(Bitmap img, double width, double height) {
        float oldwidth = (float) img.getWidth();
        float oldheight = (float) img.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(((float) width) / oldwidth, ((float) height) / oldheight);
    return Bitmap.createBitmap(img, 0, 0, (int) oldwidth, (int) oldheight, matrix, true);
    }
}
