/*
 * Reads a named file from the app's assets into one string by appending each line with no
 * separator, so line breaks are lost; if opening or reading fails, the trace is printed and the
 * text read up to that point is returned.
 */
package com.raltetix.news.qhqss.recruit.asset;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Asset text reader
 */
public class AssetTextReader {
    public String readAssetText(Context mContext, String textName) {
        String sResult;
        StringBuilder builder = new StringBuilder();
        AssetManager assests = mContext.getAssets();

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(assests.open(textName)));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips the line terminator, so the lines "a" and "b" come back as "ab".
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        sResult = builder.toString();

        return sResult;
    }

}
