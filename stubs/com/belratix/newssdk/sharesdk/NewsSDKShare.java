// Stand-in for the news SDK's share hook com.belratix.newssdk.sharesdk.NewsSDKShare, which the app extends.
package com.belratix.newssdk.sharesdk;

import android.content.Context;

public abstract class NewsSDKShare {
    /** Called with the SDK's share JSON when the user shares an item. */
    public abstract void showShare(String jsonShareData, Context context);
}
