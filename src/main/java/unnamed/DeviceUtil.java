/*
 * Static helpers with no shared state: a dp-to-pixel conversion, a network check, the launcher
 * activity's class name, a "k=v&k=v" string of device fields, the first local IPv4 address, and a
 * recursive release of the bitmaps that image views show.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Device helpers of the SDK.
 */
public class DeviceUtil {

    public static int dp2px(int dp) {
        // Uses the system display density rather than a context's. At density 2.75, 10 dp gives
        // 27.5 + 0.5, truncated to 28, so halves round up.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The app's launcher activity class name, which H5 restarts when a push-opened page closes.
     */
    public static String getPushIndex(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            // An empty string stands for a package that has no launch intent.
            return "";
        }
        return launch.getComponent().getClassName();
    }

    /**
     * Device info as "k=v&k=v" (StatisticsManager splits it into its common log fields).
     */
    public static String getDeviceInfo(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Values are joined as they are; a null ANDROID_ID becomes the text "null" through string
        // concatenation.
        return "device_id=" + deviceId
                + "&brand=" + Build.BRAND
                + "&model=" + Build.MODEL
                + "&os_version=" + Build.VERSION.RELEASE
                + "&package=" + context.getPackageName();
    }

    /**
     * @return the first non-loopback IPv4 address of this device, or "" when there is none
     */
    public static String getInsideIp() {
        try {
            // getNetworkInterfaces may return null, which the loop treats as no interfaces. The
            // first match in the platform's order wins.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null && en.hasMoreElements(); ) {
                for (Enumeration<InetAddress> addrs = en.nextElement().getInetAddresses(); addrs.hasMoreElements(); ) {
                    InetAddress address = addrs.nextElement();
                    // Loopback and IPv6 addresses are skipped.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // On a SocketException the method falls through to the empty result.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Frees the bitmaps an image view, or the image views inside a layout, show.
     */
    public static void recycleView(View view) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            Drawable drawable = imageView.getDrawable();
            // The drawable is detached before its bitmap is recycled, so the view no longer draws
            // that bitmap.
            imageView.setImageDrawable(null);
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are walked depth-first; views that are neither image views nor groups are
            // left alone.
            for (int i = 0; i < group.getChildCount(); i++) {
                recycleView(group.getChildAt(i));
            }
        }
    }
}
