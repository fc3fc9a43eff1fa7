package com.raltetix.news.qhqss.util;

import com.pili.pldroid.player.AVOptions;

/**
 * Player options of the app's video views: hardware decoding when the device has it and a
 * 10 s prepare timeout.
 */
public class PlayerOptions {

    public static AVOptions createAVOptions() {
        AVOptions options = new AVOptions();
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);
        options.setInteger(AVOptions.KEY_MEDIACODEC, AVOptions.MEDIA_CODEC_AUTO);
        return options;
    }

    public static AVOptions getOptions() {
        return createAVOptions();
    }

    public static AVOptions getAVOptions() {
        return createAVOptions();
    }
}
