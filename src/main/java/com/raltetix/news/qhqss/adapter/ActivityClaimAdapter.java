/*
 * Backs a list of checkbox rows, one per string in items, using three lists that share the same
 * index. A row whose claim is already marked selected is shown checked, disabled and greyed. Any
 * other row takes its checked state from selected. Clicking an enabled row writes its new state
 * into selected at that position and passes the whole list to the listener, if one is set. claims
 * and selected must be at least as long as items, or binding a row throws
 * IndexOutOfBoundsException.
 */
package com.raltetix.news.qhqss.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.bean.volunteer.ImmediatelyClaimBean;

import java.util.ArrayList;
import java.util.List;

public class ActivityClaimAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<String> items;
    /**
     * The constructor stores the caller's list, not a copy, so clicks change the caller's selected
     * list in place.
     */
    private ArrayList<Boolean> selected;
    private List<ImmediatelyClaimBean.DataBean.ActivityClaimsBean> claims;

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * May stay null; clicks then only update selected without notifying anyone.
     */
    public SelectionListener listener;

    public ActivityClaimAdapter(ArrayList<String> items, Activity activity, ArrayList<Boolean> selected, List<ImmediatelyClaimBean.DataBean.ActivityClaimsBean> claims) {
        this.items = items;
        this.activity = activity;
        this.selected = selected;
        this.claims = claims;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final CheckViewHolder checkViewHolder;
        if (view == null) {
            view = View.inflate(activity, R.layout.item_check, null);
            checkViewHolder = new CheckViewHolder();

            checkViewHolder.checkBox = view.findViewById(R.id.checkbox);
            view.setTag(checkViewHolder);
        } else {
            checkViewHolder = (CheckViewHolder) view.getTag();
        }

        checkViewHolder.checkBox.setText(items.get(position));
        // A pre-selected claim overrides selected: the row is checked and locked whatever selected
        // holds at that position.
        if (claims.get(position).isIsselected()) {
            checkViewHolder.checkBox.setButtonDrawable(R.drawable.back_checkbox_nomal);
            checkViewHolder.checkBox.setChecked(true);
            checkViewHolder.checkBox.setEnabled(false);
            checkViewHolder.checkBox.setTextColor(Color.parseColor("#44000000"));
        } else {
            checkViewHolder.checkBox.setButtonDrawable(R.drawable.back_checkbox);
            checkViewHolder.checkBox.setEnabled(true);
            // Resetting the checked state on every bind stops a recycled view from showing the
            // previous row's state.
            checkViewHolder.checkBox.setChecked(selected.get(position));
            checkViewHolder.checkBox.setTextColor(Color.parseColor("#000000"));
        }
        // The listener is replaced on each bind so the captured position matches the row this
        // recycled view now shows.
        checkViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A CheckBox toggles itself before its click listener runs, so isChecked already
                // holds the new state.
                if (checkViewHolder.checkBox.isChecked()) {
                    selected.set(position, true);
                } else {
                    selected.set(position, false);
                }
                if (listener != null) {
                    listener.onSelectionChanged(selected);
                }
            }
        });
        return view;
    }

    class CheckViewHolder {
        CheckBox checkBox;
    }

    public interface SelectionListener {
        void onSelectionChanged(ArrayList<Boolean> selected);
    }
}
