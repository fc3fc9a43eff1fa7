/*
 * Adapts ChannelEditDialog to ClassifyInfo columns by making a Channel for each column and
 * remembering, in an identity map, which column it came from. newInstance routes the edit result
 * of the base dialog through toClassifies, so the listener receives the original ClassifyInfo
 * objects. setChannels and setRecommendChannels change the lists while the dialog is open and keep
 * the map in step with them.
 */
package com.raltetix.news.qhqss.weiget.common;

import com.raltetix.news.qhqss.bean.news.Channel;
import com.raltetix.news.qhqss.bean.news.ClassifyInfo;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The ChannelEditDialog for ClassifyInfo columns: the columns are edited as channels and handed
 * back as the same ClassifyInfo objects. Recommended columns join the "other" section.
 */
public class ChannelDialogFragment extends ChannelEditDialog {

    public interface OnChannelChangeListener {
        void onChannelChanged(List<ClassifyInfo> selectedData, List<ClassifyInfo> unselectedData,
                              String currentChannelName, boolean hasChanged);
    }

    /**
     * Keyed by object identity, so only Channel objects made by toChannels map back; any other
     * Channel yields null in toClassifies.
     */
    private final Map<Channel, ClassifyInfo> classifies = new IdentityHashMap<>();
    private OnChannelChangeListener changeListener;

    public static ChannelDialogFragment newInstance(ArrayList<ClassifyInfo> added, ArrayList<ClassifyInfo> unadded, int currentIndex) {
        final ChannelDialogFragment dialog = new ChannelDialogFragment();
        dialog.initChannels(dialog.toChannels(added), dialog.toChannels(unadded), currentIndex);
        dialog.setListener(new ChannelEditListener() {
            @Override
            public void onChannelEdit(List<Channel> addChannels, List<Channel> removeChannels, String swapThem, boolean isHook) {
                if (dialog.changeListener != null) {
                    dialog.changeListener.onChannelChanged(dialog.toClassifies(addChannels),
                            dialog.toClassifies(removeChannels), swapThem, isHook);
                }
            }
        });
        return dialog;
    }

    public void setOnChannelChangeListener(OnChannelChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * Refreshes an open dialog: "my" channels become the added columns; of the other channels
     * those now added leave, and the recommended columns join.
     */
    public void setChannels(List<ClassifyInfo> added, List<ClassifyInfo> recommended) {
        List<String> addedNames = new ArrayList<>();
        for (ClassifyInfo info : added) {
            addedNames.add(info.getName());
        }
        // Map entries of the old "my" channels are dropped before the list is rebuilt, so their
        // names no longer block recommended columns later.
        for (Channel channel : myChannels) {
            classifies.remove(channel);
        }
        myChannels.clear();
        myChannels.addAll(toChannels(added));
        // Walks backwards so removing an entry does not shift the indexes still to be checked; a
        // name now among the added columns is taken out of the other section and out of the map.
        for (int i = otherChannels.size() - 1; i >= 0; i--) {
            if (addedNames.contains(otherChannels.get(i).getChannelName())) {
                classifies.remove(otherChannels.remove(i));
            }
        }
        setRecommendChannels(recommended);
    }

    public void setRecommendChannels(List<ClassifyInfo> recommended) {
        List<String> names = new ArrayList<>();
        // Collects the names of every channel still mapped, in either section; e.g. with "A" and
        // "B" mapped, recommending "B" and "C" adds only "C".
        for (ClassifyInfo info : classifies.values()) {
            names.add(info.getName());
        }
        List<ClassifyInfo> newOnes = new ArrayList<>();
        for (ClassifyInfo info : recommended) {
            if (!names.contains(info.getName())) {
                newOnes.add(info);
            }
        }
        otherChannels.addAll(toChannels(newOnes));
        // adapter is null until onCreateView runs, so before the view exists the lists change
        // without a refresh.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private List<Channel> toChannels(List<ClassifyInfo> infos) {
        List<Channel> channels = new ArrayList<>();
        for (ClassifyInfo info : infos) {
            Channel channel = new Channel();
            channel.setChannelName(info.getName());
            channel.setChannelId(String.valueOf(info.getId()));
            classifies.put(channel, info);
            channels.add(channel);
        }
        return channels;
    }

    private List<ClassifyInfo> toClassifies(List<Channel> channels) {
        List<ClassifyInfo> infos = new ArrayList<>();
        for (Channel channel : channels) {
            infos.add(classifies.get(channel));
        }
        return infos;
    }
}
