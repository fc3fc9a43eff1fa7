/*
 * Shows the service article types of one album index as a side list, with a ZhengQiGridFragment
 * child showing the chosen type. On view creation it first draws the types cached in the local
 * ORMLite database, then asks the server for an update time stamp. If that stamp differs from the
 * one saved in preferences, it deletes this album's cached types and their links, stores the
 * server's types, and rebuilds the list and the child. typeNames and typeIds are parallel lists,
 * shared by the adapter, the child's arguments and item clicks. onAttach sets the activity,
 * onCreate builds the DAOs, and onCreateView must run initViews before initData, because
 * showFirstType uses the views and the adapter.
 */
package com.raltetix.news.qhqss.fragment.gov;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.adapter.TextListAdapter;
import com.raltetix.news.qhqss.bean.LinkListDataResult;
import com.raltetix.news.qhqss.bean.dao.ServiceArticleTypeDao;
import com.raltetix.news.qhqss.bean.dao.ServiceLinkDao;
import com.raltetix.news.qhqss.bean.news.ServiceArticleType;
import com.raltetix.news.qhqss.bean.news.TimeStatempJsonResult;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.NetworkUtil;
import com.raltetix.news.qhqss.util.ScreenUtil;
import com.raltetix.news.qhqss.util.database.NewsDatabaseHelper;
import com.raltetix.news.qhqss.weiget.ToastUtil;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ServiceTypeFragment extends Fragment implements AdapterView.OnItemClickListener {
    private ListView listView;
    private TextListAdapter typeAdapter;
    private List<String> typeNames = new ArrayList<>();
    private List<Integer> typeIds = new ArrayList<>();
    private Activity activity;
    private String themeColor;
    /**
     * Kept as a string: it is parsed to int for database queries and also ends the preference key
     * of the saved stamp.
     */
    private String albumIndex;
    private LinearLayout dataLayout;
    private RelativeLayout noContentLayout;
    private ZhengQiGridFragment contentFragment;
    private boolean firstLoad = true;
    private SharedPreferences prefs;
    private ServiceLinkDao linkDao;
    private ServiceArticleTypeDao typeDao;
    /**
     * Created lazily by getDbHelper and reused by both DAOs.
     */
    private volatile NewsDatabaseHelper dbHelper;
    /**
     * Stamp saved by an earlier run, read once in onCreateView; "0" when none is stored.
     */
    private String savedTimeStamp;
    /**
     * Latest server stamp, sent as the "t" parameter when types are fetched; empty until the stamp
     * request succeeds.
     */
    private String timeStamp = "";

    @Override
    public void onAttach(Activity activity) {
        // Stores the host, which onCreateView uses for preferences and initViews uses for the
        // adapter.
        this.activity = getActivity();
        super.onAttach(activity);
    }

    /**
     * Both values travel as arguments and are read back in onCreate.
     */
    public static ServiceTypeFragment newInstance(String extra, String color) {
        ServiceTypeFragment fragment = new ServiceTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_ALBUM_INDEX", extra);
        bundle.putString("themeColor", color);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null.
        if (getArguments() != null) {
            albumIndex = getArguments().getString("EXTRA_ALBUM_INDEX");
            themeColor = getArguments().getString("themeColor");
        }
        // On SQLException the error is only printed and the DAOs stay null.
        try {
            linkDao = new ServiceLinkDao(getDbHelper());
            typeDao = new ServiceArticleTypeDao(getDbHelper());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment, null);
        prefs = activity.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        // The key combines a fixed prefix with the album, e.g. album "3" reads "fragmentStatemp3".
        savedTimeStamp = prefs.getString("fragmentStatemp" + albumIndex, "0");
        // Views and adapter must exist before initData, because showFirstType changes them.
        initViews(view);
        initData();
        return view;
    }

    /**
     * Fetches the helper on first call and returns the same one afterwards.
     */
    public NewsDatabaseHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = OpenHelperManager.getHelper(getActivity(), NewsDatabaseHelper.class);
        }
        return dbHelper;
    }

    /**
     * Cached types are shown first; a database error there is printed, and the stamp check still
     * runs.
     */
    private void initData() {
        try {
            showFirstType();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        fetchTimeStamp();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Warns only when the page becomes visible while resumed and the device is offline.
        if (isVisibleToUser && isResumed() && !NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.makeText(getActivity(), R.string.bad_net).show();
        }
    }

    private void showFirstType() throws SQLException {
        typeNames.clear();
        typeIds.clear();
        // albumIndex must be a decimal integer string, or parseInt throws NumberFormatException.
        List<ServiceArticleType> typeList = typeDao.queryList(Integer.parseInt(albumIndex));
        for (int i = 0; i < typeList.size(); i++) {
            typeNames.add(typeList.get(i).getSerTypeName());
            typeIds.add(typeList.get(i).getId());
        }
        // With at least one type, the first type's grid is shown with ISSHOW false; with none, the
        // placeholder replaces the data area.
        if (typeIds.size() > 0) {
            noContentLayout.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
            contentFragment = new ZhengQiGridFragment();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, contentFragment);
            Bundle args = new Bundle();
            args.putInt("ZHEGNQILISTTYPY", typeIds.get(0));
            args.putString("ZHEGNQITYPENAME", typeNames.get(0));
            args.putString("EXTRA_ALBUM_INDEX", albumIndex);
            args.putBoolean("ISSHOW", false);
            contentFragment.setArguments(args);
            transaction.commit();
        } else {
            noContentLayout.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        }
        // Redraws the side list from the rebuilt names.
        typeAdapter.notifyDataSetChanged();
    }

    private void fetchTypes() {
        Map<String, Object> params = new HashMap<>();
        params.put("Nid", "8850");
        params.put("t", timeStamp);
        // An empty album index sends TypeValue 10 instead; both halves of the test reject only the
        // empty string.
        if (!"".equals(albumIndex) && albumIndex.length() > 0) {
            params.put("TypeValue", albumIndex);
        } else {
            params.put("TypeValue", 10);
        }

        RetrofitClient.getInstance(getActivity()).getCoreApi()
                .getServiceArticleTypeList("https://cmsweb.portal.example//api/GovWindowLinkApi/GetServiceAriticleTypeListNew", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(), new RequestCallback<LinkListDataResult>() {
                    @Override
                    public void onSuccess(LinkListDataResult objectResult) {
                        // Only a non-empty answer replaces the cache, so a null or empty result
                        // keeps the current types on screen.
                        if (objectResult != null && objectResult.getData().size() > 0) {
                            typeNames.clear();
                            typeIds.clear();
                            try {
                                // Old types are read before deletion, because their names and type
                                // values select the link rows to remove.
                                List<ServiceArticleType> serviceArticleTypes = typeDao.queryList(Integer.parseInt(albumIndex));
                                // 清理 LinkList
                                for (int i = 0; i < serviceArticleTypes.size(); i++) {
                                    linkDao.deleteList(serviceArticleTypes.get(i).getSerTypeName(), serviceArticleTypes.get(i).getTypeValue());
                                }
                                // 清理 TypeList
                                typeDao.deleteList(Integer.parseInt(albumIndex));
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            List<ServiceArticleType> articleTypes = objectResult.getData();
                            // A type whose insert fails is left out of both lists, which keeps
                            // names and ids aligned by index.
                            for (int i = 0; i < objectResult.getData().size(); i++) {
                                try {
                                    typeDao.create(articleTypes.get(i));
                                    typeNames.add(objectResult.getData().get(i).getSerTypeName());
                                    typeIds.add(objectResult.getData().get(i).getId());
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (typeIds.size() > 0) {
                                noContentLayout.setVisibility(View.GONE);
                                dataLayout.setVisibility(View.VISIBLE);
                                contentFragment = new ZhengQiGridFragment();
                                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                                transaction.replace(R.id.fragment_container, contentFragment);
                                Bundle args = new Bundle();
                                args.putInt("ZHEGNQILISTTYPY", typeIds.get(0));
                                args.putString("ZHEGNQITYPENAME", typeNames.get(0));
                                args.putString("EXTRA_ALBUM_INDEX", albumIndex);
                                args.putBoolean("ISSHOW", false);
                                contentFragment.setArguments(args);
                                // This callback can arrive after the host saved its state;
                                // commitAllowingStateLoss does not throw then, unlike commit.
                                transaction.commitAllowingStateLoss();
                            } else {
                                noContentLayout.setVisibility(View.VISIBLE);
                                dataLayout.setVisibility(View.GONE);
                            }
                            // Redraws the side list from the server's types.
                            typeAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {

                    }
                }));
    }

    // true when the remote stamp is missing or matches the stored one, so no reload is needed
    private boolean isTimeStampSame(String remoteTimeStamp) {
        // Example: saved "0" and remote "20" give false, which triggers a reload; a null or empty
        // remote stamp counts as unchanged.
        return remoteTimeStamp == null || remoteTimeStamp.equals("") || savedTimeStamp.equals(remoteTimeStamp);
    }

    private void fetchTimeStamp() {
        Map<String, Object> params = new HashMap<>();
        params.put("NewspaperGroupIdx", "8850");
        params.put("TypeValue", albumIndex);
        // Needs a current user, because the session id is sent as the token.
        params.put("Token", UserManager.getUser().getSessionId());

        RetrofitClient.getInstance(getActivity()).getCoreApi()
                .getUpdateTimeStamp("https://cmsapi.portal.example/api/Newspaper/GetUpdateTimeStamp", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(), new RequestCallback<TimeStatempJsonResult>() {
                    @Override
                    public void onSuccess(TimeStatempJsonResult objectResult) {
                        if (objectResult != null && objectResult.getTimeStamp().length() > 0) {
                            // The new stamp is saved before the comparison; the comparison still
                            // uses savedTimeStamp from onCreateView, so the new value becomes the
                            // baseline the next time the view is created.
                            timeStamp = objectResult.getTimeStamp();
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("fragmentStatemp" + albumIndex, timeStamp);
                            editor.commit();
                            if (!isTimeStampSame(timeStamp)) {
                                // The fetch sends the stamp just stored in timeStamp as its "t"
                                // parameter.
                                fetchTypes();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {

                    }
                }));
    }

    private void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.listview);
        dataLayout = (LinearLayout) view.findViewById(R.id.linear_data);
        noContentLayout = (RelativeLayout) view.findViewById(R.id.no_content);
        noContentLayout.setVisibility(View.GONE);

        // The placeholder gets the full screen width and three quarters of its height, e.g.
        // 1080x1920 gives 1080x1440.
        noContentLayout.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtil.getScreenWidth(getActivity()),
                ScreenUtil.getScreenHeight(getActivity()) * 3 / 4));
        typeAdapter = new TextListAdapter(activity, typeNames);
        listView.setAdapter(typeAdapter);
        // The fragment itself handles taps, through onItemClick.
        listView.setOnItemClickListener(ServiceTypeFragment.this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks the tapped row as selected and redraws it.
        typeAdapter.setSelectedPosition(position);
        typeAdapter.notifyDataSetChanged();
        if (typeIds.size() > 0) {
            noContentLayout.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
            contentFragment = new ZhengQiGridFragment();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, contentFragment);
            Bundle args = new Bundle();
            // The tapped position indexes both parallel lists; ISSHOW is true here, unlike the
            // automatic first-type loads.
            args.putInt("ZHEGNQILISTTYPY", typeIds.get(position));
            args.putString("ZHEGNQITYPENAME", typeNames.get(position));
            args.putString("EXTRA_ALBUM_INDEX", albumIndex);
            args.putBoolean("ISSHOW", true);

            contentFragment.setArguments(args);
            transaction.commit();
        } else {
            noContentLayout.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        }
    }
}
