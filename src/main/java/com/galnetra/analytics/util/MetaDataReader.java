package com.galnetra.analytics.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class MetaDataReader {
    private MetaDataReader() {
    }

    /**
     * @return the application meta-data value of name as text, or null when it is not set
     */
    public static String readMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Both a missing meta-data bundle and a missing name give null.
            if (info.metaData == null || !info.metaData.containsKey(name)) {
                return null;
            }
            // String.valueOf turns number and boolean values into text; a name present with a null
            // value gives "null".
            return String.valueOf(info.metaData.get(name));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
