/*
 * Shows a list of invite records passed in through the fragment arguments. onCreate reads the
 * serialized InviteInfoList, and onCreateView inflates the layout and binds that list to a
 * ListView through InviteHistoryAdapter.
 */
package com.raltetix.news.qhqss.fragment.comment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.adapter.InviteHistoryAdapter;
import com.raltetix.news.qhqss.bean.mine.InviteInfoList;

public class InviteHistoryFragment extends Fragment {
    InviteInfoList inviteInfoList;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold a serialized InviteInfoList under the key "data". setupListView
        // reads this field later, so onCreate has to run before the view is built.
        inviteInfoList = (InviteInfoList) getArguments().getSerializable("data");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_invite_history, null);
        setupListView(view);
        return view;
    }


    private void setupListView(View view){
        ListView lv = (ListView) view.findViewById(R.id.lv);
        lv.setAdapter(new InviteHistoryAdapter(getActivity(),inviteInfoList.getList()));
    }
}
