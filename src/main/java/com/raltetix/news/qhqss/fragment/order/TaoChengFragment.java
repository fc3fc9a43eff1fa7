/*
 * Builds a shop home screen that first draws the lists saved in the local database, then asks the
 * server for an update stamp and reloads everything only when that stamp differs from the one kept
 * in user settings. requestTimeStamp hands off to requestMerchantIndex, which saves the banner,
 * subjects, classifys and hot recommends with saveToDb and draws them through the same show
 * methods that loadFromDb uses. A pull-down resets paging and repeats the stamp check. A pull-up
 * fetches the next page of extra items, served from a cache table when its stored stamp still
 * matches. Most inner adapters read the fragment's list fields directly, so changing a list and
 * notifying its adapter is how a section updates.
 */
package com.raltetix.news.qhqss.fragment.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.shop.DianPuUrlActivity;
import com.raltetix.news.qhqss.activity.shop.SeachItemActivity;
import com.raltetix.news.qhqss.activity.shop.SuareAct;
import com.raltetix.news.qhqss.activity.shop.TimeQiangActivity;
import com.raltetix.news.qhqss.activity.shop.XianCityActivity;
import com.raltetix.news.qhqss.bean.dao.CacheDao;
import com.raltetix.news.qhqss.bean.dao.ClassifysDao;
import com.raltetix.news.qhqss.bean.dao.HotRecommendsDao;
import com.raltetix.news.qhqss.bean.dao.MerchantSliderDao;
import com.raltetix.news.qhqss.bean.dao.SubjectsDao;
import com.raltetix.news.qhqss.bean.news.CacheData;
import com.raltetix.news.qhqss.bean.news.Classifys;
import com.raltetix.news.qhqss.bean.news.HotRecommends;
import com.raltetix.news.qhqss.bean.news.MerchantSlider;
import com.raltetix.news.qhqss.bean.news.Subjects;
import com.raltetix.news.qhqss.bean.news.TimeStatempJsonResult;
import com.raltetix.news.qhqss.bean.shop.GetServiceResult;
import com.raltetix.news.qhqss.bean.shop.LinkhotResult;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.DefaultBannerImageLoader;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;
import com.raltetix.news.qhqss.util.LogUtil;
import com.raltetix.news.qhqss.util.NetworkUtil;
import com.raltetix.news.qhqss.util.ScreenUtil;
import com.raltetix.news.qhqss.weiget.DefineGirdView;
import com.raltetix.news.qhqss.weiget.DefineListview;
import com.raltetix.news.qhqss.weiget.MyGallery;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Relies on themeColor and getDatabaseHelper from BaseFragment; all view wiring happens in
 * onActivityCreated, after the layout from onCreateView exists.
 */
public class TaoChengFragment extends BaseFragment implements View.OnClickListener {

	public static final String TAG = "ReTaoChengFragment";

	private Banner bannerView;
	private DefineGirdView categoryGrid;
	private TextView recommendTitle;

	private ImageView firstImage;
	private ImageView leftImage;
	private ImageView rightImage;
	private DefineListview subjectListView;
	private ImageAdapter imageAdapter;

	private DefineGirdView hotGrid;

	private LinearLayout recommendLayout;


	private SubjectsDao subjectsDao;
	private ClassifysDao classifysDao;
	private MerchantSliderDao merchantSliderDao;
	private HotRecommendsDao hotRecommendsDao;

	/**
	 * Server update stamp from the last GetUpdateTimeStamp reply, kept as a string; empty until
	 * that reply arrives, and sent as the t parameter with later requests.
	 */
	private String timeStamp = "";
	private CacheDao cacheDao;
	private Gson gson;
	/**
	 * Cache row key for the extra-items page being loaded; set in loadHotPage and read back in
	 * handleHotResponse when it stores the reply.
	 */
	private String cacheKey;
	/**
	 * False when the current extra page comes from the network and must be written to the cache;
	 * true when it was read from the cache.
	 */
	private Boolean cacheValid = true;
	private boolean hasNetwork;


	private RelativeLayout searchLayout;
	private FrameLayout titleBg;
	private RelativeLayout reBgLayout;
	private TextView backButton;
	private TextView titleView;
	private String titleText;
	private RelativeLayout noContentLayout;


	/**
	 * Backs HotAdapter; showHotRecommends appends to it and requestMerchantIndex clears it first.
	 */
	private List<HotRecommends> hotList = new ArrayList<>();
	private HotAdapter hotAdapter;

	private MoreAdapter moreAdapter;

	private SmartRefreshLayout smartRefreshLayout;
	/**
	 * Page number of the last extra-items page requested; loadHotPage increments before
	 * requesting, and a failed request steps it back.
	 */
	private int page = 1;
	/**
	 * Items shown by MoreAdapter, appended page by page and emptied on pull-down refresh.
	 */
	private List<LinkhotResult.Data.MoreData> moreData = new ArrayList<>();

	private ClassifyAdapter categoryAdapter;

	/**
	 * Parallel lists filled from the classifys in showClassifys: index k of each describes the
	 * same classify, and all four are passed whole to the search and category screens.
	 */
	private ArrayList<String> names = new ArrayList<>();
	private ArrayList<String> images = new ArrayList<>();
	private ArrayList<Integer> idxs = new ArrayList<>();
	private ArrayList<String> urls = new ArrayList<>();
	/**
	 * Subjects from the fourth one on that have an image, kept index-aligned with imageUrls so a
	 * list click at position k reads subjects.get(k).
	 */
	private List<Subjects> subjects = new ArrayList<>();
	private List<Classifys> classifys = new ArrayList<>();


	/**
	 * Gson is created here because loadHotPage builds cache keys with it and handleHotResponse
	 * parses replies with it.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gson = new Gson();
	}

	/**
	 * Packs the three arguments read back in initViews: a hidden title bar swaps in the top search
	 * row, and the back flag shows the back row with the given title.
	 */
	public static TaoChengFragment newInstance(boolean isHideTitleBar, String title, boolean isHasBak) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("ishidetitlebar", isHideTitleBar);
		bundle.putBoolean("ishasback", isHasBak);
		bundle.putString("Title", title);
		TaoChengFragment mViewPagerFragment = new TaoChengFragment();
		mViewPagerFragment.setArguments(bundle);
		return mViewPagerFragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.retaocheng_act, container, false);
		return inflate;
	}

	/**
	 * Order matters: initRefreshLayout and initViews bind the views and create the DAOs and
	 * adapters that initHotSection, loadFromDb and the network callbacks use, so cached content is
	 * drawn before the update check starts.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initRefreshLayout();
		initViews();

		hasNetwork = NetworkUtil.isNetworkAvailable(getActivity());
		initHotSection();

		loadFromDb();

		requestTimeStamp();

	}

	/**
	 * Pull-down resets paging and repeats the stamp check; pull-up asks for the next extra page.
	 */
	@SuppressLint("HandlerLeak")
	public void initRefreshLayout() {
		smartRefreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.smartRefreshLayout);
		smartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshlayout) {
				// The extra list is emptied and redrawn right away so stale pages do not stay on
				// screen while the stamp request runs.
				page = 1;
				moreData.clear();
				moreAdapter.notifyDataSetChanged();
				requestTimeStamp();
			}
		});
		smartRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
				loadHotPage();
			}
		});
	}

	/**
	 * Stops the pull-down spinner after 100 ms; every outcome of the stamp and index requests ends
	 * up here.
	 */
	private void finishRefresh () {
		smartRefreshLayout.finishRefresh(100);
	}

	/**
	 * Asks for the server's update stamp. Example: settings hold S1 and the reply carries S2, so
	 * S2 is stored and requestMerchantIndex reloads all sections and ends the refresh itself; if
	 * the reply repeats S1, is null or fails, the refresh just ends and the cached views stay.
	 */
	private void requestTimeStamp () {
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("NewspaperGroupIdx", "8850");
		paramMap.put("TypeValue", 1);
		paramMap.put("Token", UserManager.getUser().getSessionId());
		// Replies are observed on the main thread because every callback path touches views.
		RetrofitClient.getInstance(getActivity()).getCoreApi().getUpdateTimeStamp("https://cmsapiv38.newsapp.example/api/Newspaper/GetUpdateTimeStamp",paramMap)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new RequestObserver(getActivity(), new RequestCallback<TimeStatempJsonResult>() {
					@Override
					public void onSuccess(TimeStatempJsonResult result) {
						if (result != null) {
                            timeStamp = result.getTimeStamp()+"";
                            if (!UserManager.getSettings().getTaochengTimeStamp().equals(timeStamp)){
                                UserManager.getSettings().setTaochengTimeStamp(timeStamp);
								requestMerchantIndex();
                            } else {
								finishRefresh();
                            }
                        } else {
							finishRefresh();
                        }
					}

					@Override
					protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
						finishRefresh();
					}
				}));
	}

	/**
	 * Creates the DAOs, binds every view and attaches click listeners and adapters; a SQLException
	 * while creating the DAOs skips the ones after it.
	 */
	private void initViews() {

		try {
			subjectsDao = new SubjectsDao(getDatabaseHelper());
			classifysDao = new ClassifysDao(getDatabaseHelper());
			merchantSliderDao = new MerchantSliderDao(getDatabaseHelper());
			hotRecommendsDao = new HotRecommendsDao(getDatabaseHelper());
			cacheDao  = new CacheDao(getDatabaseHelper());
		} catch (SQLException e) {
			e.printStackTrace();
		}

		noContentLayout = (RelativeLayout) getView().findViewById(R.id.no_content);
		// The empty-state view takes the full screen width and two thirds of the height; on a 1920
		// px tall screen that is 1280 px.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(getActivity()), ScreenUtil.getScreenHeight(getActivity())*2/3);
		noContentLayout.setLayoutParams(layoutParams);

		titleBg = (FrameLayout) getView().findViewById(R.id.title_bg);
		// themeColor goes through Color.parseColor, so it must be a color string that method
		// accepts, such as #RRGGBB.
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		reBgLayout = (RelativeLayout) getView().findViewById(R.id.re_bg);
		backButton = (TextView) getView().findViewById(R.id.back);
		titleView = (TextView) getView().findViewById(R.id.title);

		// titleText stays null unless a non-empty Title argument was given.
		if (getArguments() != null && getArguments().getString("Title").length() > 0) {
			titleText = getArguments().getString("Title");
		}

		if (getArguments() != null && getArguments().getBoolean("ishasback")) {
			reBgLayout.setVisibility(View.VISIBLE);
			reBgLayout.setBackgroundColor(Color.parseColor(themeColor));
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					getActivity().finish();
				}
			});
			titleView.setText(titleText);
		} else {
			reBgLayout.setVisibility(View.GONE);
		}

		RelativeLayout serchTopLayout = (RelativeLayout)getView().findViewById(R.id.rl_search);
		serchTopLayout.setOnClickListener(this);

		// Exactly one of the themed title bar and the top search row is visible.
		if (getArguments()!=null&&getArguments().getBoolean("ishidetitlebar")){
			titleBg.setVisibility(View.GONE);
			serchTopLayout.setVisibility(View.VISIBLE);
		}else {
			titleBg.setVisibility(View.VISIBLE);
			serchTopLayout.setVisibility(View.GONE);
		}

		bannerView = (Banner) getView().findViewById(R.id.bannerview);
		recommendLayout = (LinearLayout)getView().findViewById(R.id.taocheng_rmtj);
		recommendTitle = (TextView) getView().findViewById(R.id.tui_new);
		recommendTitle.setTextColor(Color.parseColor(themeColor));

		categoryGrid = (DefineGirdView) getView().findViewById(R.id.food_othergrid);
		categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With more than eight classifys and the grid expanded, the last cell sits at
				// index classifyList.size() and is the shrink toggle, not a classify, so it is
				// skipped here.
				if (position >= categoryAdapter.classifyList.size()) {
					return;
				}
				Classifys classify = (Classifys) parent.getItemAtPosition(position);
				int classifysUl = classify.getIdx();
				String name = classify.getName();
				Intent intent = new Intent(getActivity(), SuareAct.class);
				intent.putExtra("Idx", classifysUl);
				intent.putExtra("name", name);
				intent.putExtra("edittext","");
				intent.putExtra("Seachname","");
				// The position extra is one-based: the first grid cell sends 1.
				intent.putExtra("position",position+1);
				intent.putStringArrayListExtra("names", names);
				intent.putIntegerArrayListExtra("Idxs", idxs);
				intent.putStringArrayListExtra("Urls", urls);
				intent.putStringArrayListExtra("imgs", images);
				startActivity(intent);
			}
		});

		firstImage = (ImageView) getView().findViewById(R.id.first_qimage);
		leftImage = (ImageView) getView().findViewById(R.id.left_image);
		rightImage = (ImageView) getView().findViewById(R.id.right_image);
		subjectListView = (DefineListview) getView().findViewById(R.id.qlist_view);
		imageAdapter = new ImageAdapter();
		subjectListView.setAdapter(imageAdapter);
		subjectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions index the subjects field, which holds only the fourth and later
				// subjects with images, in step with imageUrls.
				Subjects subjects1 = subjects.get(position);
				int qType = subjects1.getSortyType();
				int qIdx = subjects1.getIdx();
				String qTitle = subjects1.getTitle();
				// Sort type 1 opens TimeQiangActivity with only the title; any other type opens
				// XianCityActivity with the title and the subject Idx.
				if (qType == 1) {
					Intent intent = new Intent(getActivity(), TimeQiangActivity.class);
					intent.putExtra("qTitle", qTitle);
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), XianCityActivity.class);
					intent.putExtra("qTitle", qTitle);
					intent.putExtra("Idx", qIdx);
					startActivity(intent);
				}
			}
		});

		// The hot grid's click listener is attached later in initHotSection, which therefore has
		// to run after this method.
		hotGrid = (DefineGirdView) getView().findViewById(R.id.hot_grid);
		hotAdapter = new HotAdapter();
		hotGrid.setAdapter(hotAdapter);

		DefineGirdView moreList = (DefineGirdView) getView().findViewById(R.id.morelistview);
		moreList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LinkhotResult.Data.MoreData moreItem = moreAdapter.getMoreItem(position);
				String url = moreItem.getUrl();
				String image = moreItem.getImage();
				String title = moreItem.getTitle();
				Intent intent = new Intent(getActivity(), DianPuUrlActivity.class);
				intent.putExtra("GoodsID", String.valueOf(moreItem.getProductId()));
				intent.putExtra("Image", image);
				intent.putExtra("Title", title);
				intent.putExtra("INTENT_LINK_URL", url);
				startActivity(intent);
			}
		});
		// moreAdapter must exist before any pull-down, since the refresh listener notifies it.
		moreAdapter = new MoreAdapter();
		moreList.setAdapter(moreAdapter);

	}


	/**
	 * Gives the search box a white background with a 5 px corner radius, routes its clicks to
	 * onClick, and attaches the hot grid click that opens the product page for the tapped hot
	 * item.
	 */
	@SuppressLint("NewApi")
	private void initHotSection() {

		searchLayout = (RelativeLayout) getView().findViewById(R.id.serch_topimage);

		GradientDrawable shape = new GradientDrawable();
		shape.setColor(Color.parseColor("#ffffff"));
		shape.setCornerRadius(5);
		searchLayout.setBackgroundDrawable(shape);

		searchLayout.setOnClickListener(this);

		hotGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HotRecommends hotRecommends = hotAdapter.getHotItem(position);
				String url = hotRecommends.getUrl();
				String image = hotRecommends.getImage();
				String title = hotRecommends.getTitle();
				Intent intent = new Intent(getActivity(), DianPuUrlActivity.class);
				intent.putExtra("GoodsID", String.valueOf(hotRecommends.getProductId()));
				intent.putExtra("Image", image);
				intent.putExtra("Title", title);
				intent.putExtra("INTENT_LINK_URL", url);
				startActivity(intent);
			}
		});
	}

	/**
	 * Both search views open the same search screen with the four classify lists; any other id is
	 * ignored.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.serch_topimage:
				Intent intent = new Intent(getActivity(), SeachItemActivity.class);
				intent.putStringArrayListExtra("names",names);
				intent.putIntegerArrayListExtra("Idxs",idxs);
				intent.putStringArrayListExtra("Urls",urls);
				intent.putStringArrayListExtra("imgs",images);
				startActivity(intent);
				break;
			case R.id.rl_search:
				Intent intent1 = new Intent(getActivity(), SeachItemActivity.class);
				intent1.putStringArrayListExtra("names",names);
				intent1.putIntegerArrayListExtra("Idxs",idxs);
				intent1.putStringArrayListExtra("Urls",urls);
				intent1.putStringArrayListExtra("imgs",images);
				startActivity(intent1);
				break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Fetches all four home sections for the current stamp. On success it clears the shared lists,
	 * saves the new data with saveToDb and then draws it; the no-content view shows when all four
	 * lists are empty, when the result is null, or when the request fails.
	 */
	private void requestMerchantIndex() {
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("NewsPaperCodeIdx", "8850");
		paramMap.put("MenuTypeInClassify", 1);
		paramMap.put("CityID", 0);
		paramMap.put("t", timeStamp);
		RetrofitClient.getInstance(getActivity()).getCoreApi().getMerchantIndex("https://cmsapiv38.newsapp.example/api/Merchant/Index", paramMap)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new RequestObserver(getActivity(), new RequestCallback<GetServiceResult>() {
					@Override
					public void onSuccess(GetServiceResult result) {
						finishRefresh();

						// Clearing first keeps the show methods from appending onto what
						// loadFromDb drew at start-up.
						names.clear();
						images.clear();
						idxs.clear();
						urls.clear();
						subjects.clear();
						sliders.clear();
						hotList.clear();
						imageUrls.clear();

						if (result != null) {

							// These locals shadow the sliders and subjects fields; showSubjects
							// still appends its list rows to the subjects field it just cleared.
							List<MerchantSlider> sliders = result.getMerchantSlider();
							List<Subjects> subjects = result.getSubjects();
							List<HotRecommends> recommends = result.getHotRecommends();
							classifys = result.getClassifys();
							saveToDb(subjects, sliders, classifys, recommends);
							showBanner(sliders);
							showSubjects(subjects);
							showClassifys(classifys);
							showHotRecommends(recommends);

							if (subjects.size() <= 0 && sliders.size() <= 0 && classifys.size() <= 0 && recommends.size() <= 0) {
								noContentLayout.setVisibility(View.VISIBLE);
							} else {
								noContentLayout.setVisibility(View.GONE);
							}

						} else {
							noContentLayout.setVisibility(View.VISIBLE);
						}

					}

					@Override
					protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
						finishRefresh();
						noContentLayout.setVisibility(View.VISIBLE);
					}
				}));
	}

	/**
	 * Appends to hotList, which requestMerchantIndex clears beforehand; an empty list hides the
	 * whole recommend block instead.
	 */
	public void showHotRecommends(List<HotRecommends> recommends){
		if (recommends.size() > 0) {
			recommendLayout.setVisibility(View.VISIBLE);
			hotAdapter.notifyDataSetChanged();
			hotList.addAll(recommends);
		} else {
			recommendLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the banner's image and title lists in slider order, prefixing the content host to
	 * image paths that do not start with http. The banner autoplays every 4000 ms with style 5,
	 * and a tap at position p opens slider p through openSlider.
	 */
	public void showBanner(final List<MerchantSlider> merchantSliders){
		if (merchantSliders != null && merchantSliders.size() > 0) {
			bannerView.setVisibility(View.VISIBLE);
		} else {
			bannerView.setVisibility(View.GONE);
		}
		List<String> imgnames = new ArrayList<>();
		List<String> imgUrls = new ArrayList<>();
		for (int i = 0; i < merchantSliders.size(); i++) {
			String imgurl = merchantSliders.get(i).getImage();
			if(!(imgurl.startsWith("http"))) {
				imgurl = "https://cmsv3.newsapp.example" + imgurl;
			}
			imgUrls.add(imgurl);
			imgnames.add(merchantSliders.get(i).getTitle());
		}
		bannerView.setImages(imgUrls)
				.isAutoPlay(true)
				.setBannerTitles(imgnames)
				.setBannerStyle(5)
				.setImageLoader(new DefaultBannerImageLoader()).setDelayTime(4000).start();
		bannerView.setOnBannerListener(new OnBannerListener() {
			@Override
			public void OnBannerClick(int position) {
				MerchantSlider merS = merchantSliders.get(position);
				if (merS != null) {
					openSlider(merS);
				}
			}
		});
	}

	/**
	 * Each call builds a new ClassifyAdapter, so the grid starts collapsed; the loop appends to
	 * the four parallel lists, which the caller clears beforehand so entries are not doubled.
	 */
	public void showClassifys(List<Classifys> classifyList){
		if (classifyList != null && classifyList.size() > 0) {
			categoryGrid.setVisibility(View.VISIBLE);
			categoryAdapter = new ClassifyAdapter(classifyList);
			categoryGrid.setAdapter(categoryAdapter);
			for(int i= 0; i < classifyList.size(); i++) {
				urls.add(classifyList.get(i).getUrl());
				names.add(classifyList.get(i).getName());
				idxs.add(classifyList.get(i).getIdx());
				images.add(classifyList.get(i).getImage());
			}
		} else {
			categoryGrid.setVisibility(View.GONE);
		}
	}

	/**
	 * The first three subjects fill the fixed images in order (first, left, right), hiding any
	 * whose image path is empty. From the fourth on, subjects with an image go to the list below,
	 * appended to subjects and imageUrls together. Example: five subjects where the fifth has no
	 * image fill all three fixed images and add one list row.
	 */
	public void showSubjects(List<Subjects> subjectList){
		LinearLayout taoqiangLinear = (LinearLayout) getView().findViewById(R.id.tao_qiang_linear);
		if (subjectList.size() > 0) {
			taoqiangLinear.setVisibility(View.VISIBLE);
			if (subjectList.size() >= 1) {
				String qImage = subjectList.get(0).getImage();
				final int qType = subjectList.get(0).getSortyType();
				final String qTitle = subjectList.get(0).getTitle();
				final int qIdx = subjectList.get(0).getIdx();
				LogUtil.d(TAG, qImage + ">>");
				if (qImage.length() > 0) {
					firstImage.setVisibility(View.VISIBLE);
					ImageDisplayUtils.displayImage(subjectList.get(0).getImage(),firstImage,R.mipmap.default_image,0,true);
				} else {
					firstImage.setVisibility(View.GONE);
				}
				firstImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (qType == 1) {
							Intent intent = new Intent(getActivity(), TimeQiangActivity.class);
							intent.putExtra("qTitle", qTitle);
							startActivity(intent);
						} else {
							Intent intent = new Intent(getActivity(), XianCityActivity.class);
							intent.putExtra("qTitle", qTitle);
							intent.putExtra("Idx", qIdx);
							startActivity(intent);
						}
					}
				});

			}
			if (subjectList.size() >= 2) {
				String qImage = subjectList.get(1).getImage();
				final int types = subjectList.get(1).getSortyType();
				final String qTitle = subjectList.get(1).getTitle();
				final int qIdx = subjectList.get(1).getIdx();
				if (qImage.length() > 0) {
					leftImage.setVisibility(View.VISIBLE);
					ImageDisplayUtils.displayImage(subjectList.get(1).getImage(),leftImage,R.mipmap.default_image,0,true);
					leftImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (types == 1) {
								Intent intent = new Intent(getActivity(), TimeQiangActivity.class);
								intent.putExtra("qTitle", qTitle);
								startActivity(intent);
							} else {
								Intent intent = new Intent(getActivity(), XianCityActivity.class);
								intent.putExtra("qTitle", qTitle);
								intent.putExtra("Idx", qIdx);
								startActivity(intent);
							}
						}
					});
				} else {
					leftImage.setVisibility(View.GONE);
				}

			}
			if (subjectList.size() >= 3) {
				final int types = subjectList.get(2).getSortyType();
				final String qTitle = subjectList.get(2).getTitle();
				String qImage = subjectList.get(2).getImage();
				final int qIdx = subjectList.get(2).getIdx();
				if (qImage.length() > 0) {
					rightImage.setVisibility(View.VISIBLE);
					ImageDisplayUtils.displayImage(subjectList.get(2).getImage(),rightImage,R.mipmap.default_image,0,true);
					rightImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (types == 1) {
								Intent intent = new Intent(getActivity(), TimeQiangActivity.class);
								intent.putExtra("qTitle", qTitle);
								startActivity(intent);
							} else {
								Intent intent = new Intent(getActivity(), XianCityActivity.class);
								intent.putExtra("qTitle", qTitle);
								intent.putExtra("Idx", qIdx);
								startActivity(intent);
							}
						}
					});
				} else {
					rightImage.setVisibility(View.GONE);
				}
			}
			// Each kept row is added to both lists before the adapter is notified, so list
			// positions stay matched to the subjects the row click reads.
			if (subjectList.size() >= 4) {
				for (int j = 3; j < subjectList.size(); j++) {
					String imgUrl = subjectList.get(j).getImage();
					if (imgUrl.length() > 0) {
						imageUrls.add(imgUrl);
						subjects.add(subjectList.get(j));
						imageAdapter.notifyDataSetChanged();
					}
				}
			}
		} else {
			taoqiangLinear.setVisibility(View.GONE);
		}
	}


	/**
	 * 判断缓存的时间戳是否是最新的时间戳
	 *
	 * @param cacheTimeStamp 缓存时间戳
	 * @return true--是最新时间戳  false--不是最新时间戳
	 */
	private boolean isSameTimeStamp (String cacheTimeStamp) {
		// While timeStamp is still empty or null, any cached copy counts as current; otherwise the
		// stored stamp must match exactly.
		return (timeStamp == null || timeStamp.equals("") || cacheTimeStamp.equals(timeStamp));
	}

	/**
	 * The cache key is built from the URL and the paging parameters before t is added, so there is
	 * one row per page across stamp changes and isSameTimeStamp decides whether it is still
	 * usable. Example: after a refresh page is 1, so this call requests page 2 with 20 items; a
	 * page 2 row with a matching stamp is parsed directly with no request.
	 */
	private void loadHotPage () {
		page++;
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("NewsPaperCodeIdx", "8850");
		paramMap.put("Page", page);
		paramMap.put("PageSize", 20);
		cacheKey = "https://cmsapiv38.newsapp.example/api/Merchant/GetHotRecommend" + gson.toJson(paramMap);
		paramMap.put("t", timeStamp);
		CacheData cacheData = cacheDao.queryData(cacheKey);
		if (cacheData != null) {
			if(isSameTimeStamp(cacheData.getTimeStamp())) {
				cacheValid = true;
				String data = cacheData.getJson();
				handleHotResponse(data);
			} else {
				cacheValid = false;
				requestHotRecommend(paramMap);
			}
		} else {
			cacheValid = false;
			requestHotRecommend(paramMap);
		}
	}

	/**
	 * On failure page is stepped back so the next pull-up retries the same page, and both spinners
	 * are stopped.
	 */
	private void requestHotRecommend (Map<String, Object> paramMap) {
		RetrofitClient.getInstance(getActivity()).getCoreApi().getHotRecommend("https://cmsapiv38.newsapp.example/api/Merchant/GetHotRecommend", paramMap)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new RequestObserver(getActivity(), new RequestCallback<JsonObject>() {
					@Override
					public void onSuccess(JsonObject jsonObject) {
						handleHotResponse(jsonObject.toString());
					}

					@Override
					protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
						finishRefresh();
						page--;
						smartRefreshLayout.finishLoadMore(100);
					}
				}));
	}

	/**
	 * Shared by the cache and network paths: when cacheValid is false a non-empty reply is stored
	 * under cacheKey with the current stamp and time before parsing. The load-more spinner always
	 * stops here; items are appended only when the parsed code is 0.
	 */
	private void handleHotResponse (String result) {
		LinkhotResult linkhotResult = null;
		if (result != null && result.length() > 0) {
			if (!cacheValid) {
				CacheData cacheData = new CacheData();
				cacheData.setKey(cacheKey);
				cacheData.setAddTime(System.currentTimeMillis() + "");
				cacheData.setClassifyName(getString(R.string.tao_city));
				cacheData.setTimeStamp(timeStamp);
				cacheData.setJson(result);
				try {
					cacheDao.createOrUpdate(cacheData);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			linkhotResult = gson.fromJson(result, LinkhotResult.class);
		}

		smartRefreshLayout.finishLoadMore(100);

		if (linkhotResult != null && linkhotResult.getCode() == 0) {
			// getData().getData() unwraps the reply's data object into its item list.
			List<LinkhotResult.Data.MoreData> dataList = linkhotResult.getData().getData();
			moreData.addAll(dataList);
			moreAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Deletes the four cached tables and then inserts the new rows; classifys are deleted and
	 * later read with the same argument 1, so they round-trip. A SQLException stops the remaining
	 * inserts and is only printed, which can leave the tables partly filled.
	 */
	public void saveToDb(List<Subjects> subjects, List<MerchantSlider> sliders,
						 List<Classifys> classifys, List<HotRecommends> hotRecommends) {
		try {
			subjectsDao.deleteList();
			classifysDao.deleteList(1);
			merchantSliderDao.deleteList();
			hotRecommendsDao.deleteList();
			if (subjects != null) {
				for (int i = 0; i < subjects.size(); i++) {
					subjectsDao.create(subjects.get(i));
				}
			}

			for (int i = 0; i < sliders.size(); i++) {
				merchantSliderDao.create(sliders.get(i));
			}

			for (int i = 0; i < classifys.size(); i++) {
				classifysDao.create(classifys.get(i));
			}

			for (int i = 0; i < hotRecommends.size(); i++) {
				hotRecommendsDao.create(hotRecommends.get(i));
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Draws what the last saveToDb stored through the same show methods used for network data; it
	 * runs before any network reply, so it fills the shared lists first.
	 */
	public void loadFromDb() {
		try {
			List<MerchantSlider> merchantSliders = merchantSliderDao.getList();
			showBanner(merchantSliders);
			List<Subjects> subjects = subjectsDao.getList();
			showSubjects(subjects);
			List<Classifys> classifyList = classifysDao.getList(1);
			showClassifys(classifyList);
			List<HotRecommends> hotList = hotRecommendsDao.getList();
			showHotRecommends(hotList);
			LogUtil.i(TAG, hotRecommendsDao.getList().size()+"++++++++++++++");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Shows at most eight cells until expanded. Example with 12 classifys: collapsed, getCount
	 * returns 8, cells 0 to 6 are classifys and cell 7 is the unfold toggle; expanded, it returns
	 * 13, cells 0 to 11 are classifys and cell 12 is the shrink toggle. Eight or fewer classifys
	 * give one cell each and no toggle.
	 */
	private class ClassifyAdapter extends BaseAdapter {


		private List<Classifys> classifyList = new ArrayList<>();

		/**
		 * Set inside getCount, which getView relies on having run for the current list.
		 */
		private boolean isOverflow = false;

		private boolean isExpanded = false;

		@Override
		public Object getItem(int i) {
			return getClassify(i);
		}

		public ClassifyAdapter(List<Classifys> classifyList) {
			this.classifyList = classifyList;
		}

		@Override
		public int getCount() {
			if (classifyList.size() > 8) {
				isOverflow = true;
				if (!isExpanded) {
					return 8;
				} else {
					return classifyList.size() + 1;
				}
			} else {
				isOverflow = false;
				return classifyList.size();
			}
		}

		public Classifys getClassify(int i) {
			return classifyList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}
		public class ClassifyHolder {
			ImageView icon;
			TextView name;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ClassifyHolder holder;
			if (view == null) {
				holder = new ClassifyHolder();
				view = getActivity().getLayoutInflater().inflate(R.layout.food_gridview_item, viewGroup,false);
				holder.icon = (ImageView) view.findViewById(R.id.iv_food);
				holder.name = (TextView) view.findViewById(R.id.title_tv);
				view.setTag(holder);
			} else {
				holder = (ClassifyHolder) view.getTag();
			}

			if (isOverflow) {
				if (!isExpanded) {
					if (i == 7) {
						holder.name.setText(R.string.unfold);
						holder.icon.setBackgroundResource(R.mipmap.imag_fenlei);
						// Only the icon reacts to the toggle; expanding flips the flag and redraws
						// with the larger count.
						holder.icon.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								isExpanded = true;
								categoryAdapter.notifyDataSetChanged();
							}
						});
					} else {
						bindClassify(classifyList.get(i), holder.icon, holder.name);
					}
				} else {
					if (i == classifyList.size()) {
						holder.name.setText(R.string.to_shrink_hint);
						holder.icon.setBackgroundResource(R.mipmap.imag_fenlei);
						holder.icon.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								isExpanded = false;
								// Shrinking swaps in a fresh adapter, which starts collapsed, and
								// points categoryAdapter at it so later clicks and size checks use
								// it.
								categoryAdapter = new ClassifyAdapter(classifyList);
								categoryGrid.setAdapter(categoryAdapter);
								categoryAdapter.notifyDataSetChanged();
							}
						});
					} else {
						bindClassify(classifyList.get(i), holder.icon, holder.name);
					}
				}
			} else {
				bindClassify(classifyList.get(i), holder.icon, holder.name);
			}

			return view;
		}
		/**
		 * Image values containing http are used as given; any other value is treated as a path on
		 * the content host.
		 */
		public void bindClassify(Classifys classify, ImageView img, TextView title) {
			title.setText(classify.getName());
			if (classify.getImage() != null && classify.getImage().contains("http")) {
				ImageDisplayUtils.displayImage(classify.getImage(),img,R.mipmap.default_image_circle,0,true);
			} else {
				String iconurl = "https://cmsv3.newsapp.example" + classify.getImage();
				ImageDisplayUtils.displayImage(iconurl,img,R.mipmap.default_image_circle,0,true);
			}
		}
	}

	/**
	 * Reads moreData directly, so appending to that list and notifying is all it needs; prices
	 * show in the theme color and the sold count follows the R.string.yishu prefix.
	 */
	private class MoreAdapter extends BaseAdapter {


		@Override
		public Object getItem(int i) {
			return getMoreItem(i);
		}

		@Override
		public int getCount() {
			return moreData.size();
		}

		public LinkhotResult.Data.MoreData getMoreItem (int position) {
			return moreData.get(position);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}


		private class MoreHolder {
			ImageView image;
			TextView name;
			TextView presentPrice;
			TextView originalPrice;
			TextView soldCount;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			MoreHolder holder;
			if (view == null) {
				holder = new MoreHolder();
				view = getActivity().getLayoutInflater().inflate(R.layout.hot_gridview_item_, viewGroup, false);
				holder.image = (ImageView) view.findViewById(R.id.img_icon);
				holder.name = (TextView) view.findViewById(R.id.name_item);
				holder.originalPrice = (TextView) view.findViewById(R.id.yuan_item);
				holder.presentPrice = (TextView) view.findViewById(R.id.xianjia_sort);
				holder.soldCount = (TextView) view.findViewById(R.id.shouchu);
				view.setTag(holder);
			} else {
				holder = (MoreHolder) view.getTag();
			}

			LinkhotResult.Data.MoreData moreData1 = moreData.get(i);
			holder.name.setText(moreData1.getTitle());
			holder.presentPrice.setText("￥" + moreData1.getPresentPrice());
			holder.presentPrice.setTextColor(Color.parseColor(themeColor));
			holder.originalPrice.setText("￥" + moreData1.getOriginalPrice());
			holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //设置中划线并加清晰
			holder.soldCount.setText(getResources().getString(R.string.yishu)+moreData1.getSaledCount());
			if (moreData1.getImage() != null && moreData1.getImage().contains("http")) {
				ImageDisplayUtils.displayImage(moreData1.getImage(),holder.image,R.mipmap.default_image,0,true);
			} else {
				String iconurl = "https://cmsv3.newsapp.example" + moreData1.getImage();
				ImageDisplayUtils.displayImage(iconurl,holder.image,R.mipmap.default_image,0,true);
			}
			return view;
		}

	}


	/**
	 * Uses the same row layout as MoreAdapter but is fed from hotList, with the present price and
	 * sold label in a fixed color resource instead of the theme color and no sold count.
	 */
	private class HotAdapter extends BaseAdapter {


		@Override
		public Object getItem(int i) {
			return getHotItem(i);
		}

		@Override
		public int getCount() {
			return hotList.size();
		}

		public HotRecommends getHotItem (int position) {
			return hotList.get(position);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		private class HotHolder {
			ImageView image;
			TextView name;
			TextView presentPrice;
			TextView originalPrice;
			TextView soldCount;
		}
		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			HotHolder holder;
			if (view == null) {
				holder = new HotHolder();
				view = getActivity().getLayoutInflater().inflate(R.layout.hot_gridview_item_, viewGroup, false);
				holder.image = (ImageView) view.findViewById(R.id.img_icon);
				holder.name = (TextView) view.findViewById(R.id.name_item);
				holder.originalPrice = (TextView) view.findViewById(R.id.yuan_item);
				holder.presentPrice = (TextView) view.findViewById(R.id.xianjia_sort);
				holder.soldCount = (TextView) view.findViewById(R.id.shouchu);
				view.setTag(holder);
			} else {
				holder = (HotHolder) view.getTag();
			}
			HotRecommends hotRecommends = hotList.get(i);
			holder.name.setText(hotRecommends.getTitle());
			holder.presentPrice.setText("￥" + hotRecommends.getPresentPrice());
			holder.presentPrice.setTextColor(getResources().getColor(R.color.color_df3031));
			holder.originalPrice.setText("￥" + hotRecommends.getOriginalPrice());
			holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //设置中划线并加清晰
			holder.soldCount.setText(R.string.hot_sell);
			holder.soldCount.setTextColor(getResources().getColor(R.color.color_df3031));
			if (hotRecommends.getImage() != null && hotRecommends.getImage().contains("http")) {
				ImageDisplayUtils.displayImage(hotRecommends.getImage(),holder.image,R.mipmap.default_image,0,true);

			} else {
				String iconurl = "https://cmsv3.newsapp.example" + hotRecommends.getImage();
				ImageDisplayUtils.displayImage(iconurl,holder.image,R.mipmap.default_image,0,true);
			}
			return view;
		}
	}


	private List<ImageView> imageViews = new ArrayList<>();
	private MyGallery gallery;
	private GalleryAdapter galleryAdapter;

	private List<MerchantSlider> sliders = new ArrayList<>();
	/**
	 * Image paths for the list rows under the three fixed subject images; kept in step with the
	 * subjects field.
	 */
	private List<String> imageUrls = new ArrayList<>();
	private class GalleryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			if (sliders != null && sliders.size() > 1) {
				return 500;
			}
			if (sliders != null && sliders.size() == 1) {
				return 1;
			}
			return 0;
		}

		@Override
		public Object getItem(int i) {
			if (i > 0) {
				if (i >= sliders.size()) {
					if (sliders.size() > 0) {
						return i % sliders.size();
					}
				}
			}
			return i;
		}

		@Override
		public long getItemId(int i) {
			if (i > 0) {
				if (i >= sliders.size()) {
					if (sliders.size() > 0) {
						return i % sliders.size();
					}
				}
			}
			return i;
		}

		class GalleryHolder {
			ImageView image;
			public TextView title;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			GalleryHolder holder;
			if (view == null) {
				holder = new GalleryHolder();
				view = getActivity().getLayoutInflater().inflate(R.layout.service_gallery_item, viewGroup, false);
				holder.image = (ImageView) view.findViewById(R.id.topservice_image);
				holder.title = (TextView) view.findViewById(R.id.headline_text);
				view.setTag(holder);
			} else {
				holder = (GalleryHolder) view.getTag();
			}
			MerchantSlider merS = sliders.get(Integer.parseInt(getItem(i).toString()));
			holder.title.setText(merS.getTitle());
			holder.image.setBackgroundDrawable(getResources().getDrawable(R.mipmap.default_image));
			ImageDisplayUtils.displayImage(merS.getImage(),holder.image,R.mipmap.default_image,0,true);
			return view;
		}
	}


	/**
	 * Opens the product page with the slider's Idx as GoodsID, whereas the grids pass a product
	 * id.
	 */
	protected void openSlider(MerchantSlider slider) {
		String imageUrl = slider.getImage();
		String title = slider.getTitle();
		String linkUrl = slider.getUrl();

		Intent intent = new Intent(getActivity(), DianPuUrlActivity.class);
		intent.putExtra("GoodsID", String.valueOf(slider.getIdx()));
		intent.putExtra("Image", imageUrl);
		intent.putExtra("Title", title);
		intent.putExtra("INTENT_LINK_URL", linkUrl);
		startActivity(intent);

	}


	/**
	 * One image row per imageUrls entry; the click listener in initViews maps the same position
	 * into subjects.
	 */
	private class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public Object getItem(int i) {
			return imageUrls.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		public class ImageHolder {
			public ImageView image;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ImageHolder holder;
			if (view == null) {
				holder = new ImageHolder();
				view = getActivity().getLayoutInflater().inflate( R.layout.item_image_qview, viewGroup, false);
				holder.image = (ImageView) view.findViewById(R.id.leave_qimg);
				view.setTag(holder);
			} else {
				holder = (ImageHolder) view.getTag();
			}

			ImageDisplayUtils.displayImage(imageUrls.get(i),holder.image,R.mipmap.default_image,0,true);

			return view;
		}
	}


}
