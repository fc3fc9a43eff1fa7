/*
 * Turns a JSON response into a list of banner entries. Each element of its "images" array becomes
 * one BannerInfo carrying that element's action, image, activity id and pixel size.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerInfo {

    public String action;
    public String image;
    public String activityId;
    public int width;
    public int height;

    /**
     * Returns null, not an empty list, for an empty string, malformed JSON, or a missing or empty
     * "images" array. optString and optInt give "" and 0 for absent keys, but a non-object element
     * makes getJSONObject throw, and then the whole list is dropped.
     */
    public static List<BannerInfo> parseList(String responseStr) {
        if (!TextUtils.isEmpty(responseStr)) {
            try {
                JSONObject json = new JSONObject(responseStr);

                JSONArray images = json.optJSONArray("images");
                if (images != null && images.length() > 0) {
                    List<BannerInfo> list = new ArrayList<>();
                    for (int i = 0; i < images.length(); i++) {
                        JSONObject jsonObject = images.getJSONObject(i);
                        BannerInfo info = new BannerInfo();
                        info.action = jsonObject.optString("action");
                        info.image = jsonObject.optString("image");
                        info.height = jsonObject.optInt("height");
                        info.width = jsonObject.optInt("width");
                        info.activityId = jsonObject.optString("activity_id");
                        list.add(info);
                    }

                    return list;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
