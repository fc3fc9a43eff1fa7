/*
 * Keeps a short most-recent-first list of IDs in one comma-separated user setting. Each call reads
 * the setting, splits it into a list, edits the list and writes it back joined by commas.
 */
package com.raltetix.news.qhqss.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.raltetix.news.config.UserManager;

public class FollowHistoryUtil {
    public static void addToHistory(String conversationId) {
        String storedTopics = UserManager.getSettings().getYtMyFollowZwhTopId();
        // Splitting on commas gives one list entry per stored ID; the list is copied so it can
        // grow.
        List<String> historyList = new ArrayList<>(Arrays.asList(storedTopics.split(",")));
        // A new ID goes to the front, and an ID already present keeps its place.
        if (!historyList.contains(conversationId)) {
            historyList.add(0, conversationId);
        }
        // Keeps at most two entries by dropping the last. Example: "a,b" plus "c" becomes c,a,b,
        // then "c,a".
        if (historyList.size() > 2) {
            historyList.remove(historyList.size() - 1);
        }
        // Joins with a comma between entries and none at either end.
        StringBuilder joined = new StringBuilder();
        boolean first = true;
        for (int i = 0; i < historyList.size(); i++) {
            if (first) {
                first = false;
            } else {
                joined.append(",");
            }
            joined.append(historyList.get(i));
        }
        UserManager.getSettings().setYtMyFollowZwhTopId(joined.toString());
    }

    public static void removeFromHistory(String conversationId) {
        String storedTopics = UserManager.getSettings().getYtMyFollowZwhTopId();
        List<String> historyList = new ArrayList<>(Arrays.asList(storedTopics.split(",")));
        // Entries equal to the given ID are removed, then the rest is written back in order.
        if (historyList.size() > 0) {
            for (int i = 0; i < historyList.size(); i++) {
                if (historyList.get(i).equals(conversationId)) {
                    historyList.remove(i);
                }
            }
            StringBuilder joined = new StringBuilder();
            boolean first = true;
            for (int i = 0; i < historyList.size(); i++) {
                if (first) {
                    first = false;
                } else {
                    joined.append(",");
                }
                joined.append(historyList.get(i));
            }
            UserManager.getSettings().setYtMyFollowZwhTopId(joined.toString());
        }
    }
}
