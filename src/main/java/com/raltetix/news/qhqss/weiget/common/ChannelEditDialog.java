/*
 * Shows two channel sections in one four-column RecyclerView grid, with dragging handled by an
 * ItemTouchHelper. The result is reported once, on a channel tap or on close. initChannels keeps
 * the given lists by reference and hands them to ChannelAdapter2 when the view is built. The
 * subclass ChannelDialogFragment edits them through the protected fields. finish calls the
 * listener before dismiss.
 */
package com.raltetix.news.qhqss.weiget.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.adapter.ChannelAdapter2;
import com.raltetix.news.qhqss.bean.news.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen channel editor: "my" and "other" channels in one ChannelAdapter2 grid, dragged and
 * moved between the sections. Tapping a channel or closing hands the new lists, the chosen channel
 * name and whether anything moved to the listener.
 */
public class ChannelEditDialog extends DialogFragment {

    public interface ChannelEditListener {
        void onChannelEdit(List<Channel> addChannels, List<Channel> removeChannels, String swapThem, boolean isHook);
    }

    private static final int SPAN_COUNT = 4;

    protected List<Channel> myChannels = new ArrayList<>();
    protected List<Channel> otherChannels = new ArrayList<>();
    protected ChannelAdapter2 adapter;
    /**
     * Null unless newInstance got an index inside myChannels; handed to the adapter as it is.
     */
    private String selectedName;
    private ChannelEditListener listener;

    public static ChannelEditDialog newInstance(List<Channel> myChannels, List<Channel> otherChannels, int currentIndex) {
        ChannelEditDialog dialog = new ChannelEditDialog();
        dialog.initChannels(myChannels, otherChannels, currentIndex);
        return dialog;
    }

    protected void initChannels(List<Channel> myChannels, List<Channel> otherChannels, int currentIndex) {
        this.myChannels = myChannels;
        this.otherChannels = otherChannels;
        // An index outside myChannels, such as -1, leaves selectedName null rather than throwing.
        if (currentIndex >= 0 && currentIndex < myChannels.size()) {
            selectedName = myChannels.get(currentIndex).getChannelName();
        }
    }

    public void setListener(ChannelEditListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate
        // rather than onCreateView.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_channel_edit_dialog, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.channel_edit_list);
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        recyclerView.setLayoutManager(manager);
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemDragCallback());
        touchHelper.attachToRecyclerView(recyclerView);
        // The adapter receives the touch helper so it can work with the drag handling attached
        // above.
        adapter = new ChannelAdapter2(getActivity(), myChannels, otherChannels, selectedName, touchHelper);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                // Both section headers span all four columns so each section starts on its own
                // row; every other item takes one column.
                return type == ChannelAdapter2.TYPE_MY_HEADER || type == ChannelAdapter2.TYPE_OTHER_HEADER ? SPAN_COUNT : 1;
            }
        });
        adapter.setChannelClickListener(new ChannelAdapter2.ChannelClickListener() {
            @Override
            public void onChannelClick(List<Channel> newMine, List<Channel> newOther, String name, boolean moved) {
                finish(newMine, newOther, name, moved);
            }
        });
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.channel_edit_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close reports the current lists and selection of the adapter, so edits made
                // without a channel tap are still returned.
                finish(adapter.getMyChannels(), adapter.getOtherChannels(), adapter.getSelectedName(), adapter.isMoved());
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists once the dialog has started; matching the parent in both
        // directions here makes it full screen.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private void finish(List<Channel> newMine, List<Channel> newOther, String name, boolean moved) {
        // With no listener the edit is dropped, but the dialog still closes.
        if (listener != null) {
            listener.onChannelEdit(newMine, newOther, name, moved);
        }
        dismiss();
    }
}
