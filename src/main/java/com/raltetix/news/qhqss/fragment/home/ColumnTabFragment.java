/*
 * Shows a home tab made of a themed header, a horizontal row of channel tabs and a ViewPager with
 * one page for each channel the user has added. The channels come from the database through
 * ClassifyDao. loadChannels fills three parallel lists of ids, names and urls. addColumnTabs turns
 * those lists into tab labels, and setupFragments turns them into pages, picking a native list,
 * agent or web fragment from each url. Tab taps, page swipes and selectChannel keep the
 * highlighted tab, currentIndex and currentPage in step with the pager. The category button opens
 * a channel edit dialog whose result is saved and rebuilt through setupColumns, and the HzSDK
 * display is stopped or requested again as visibility, resume, pause and first-tab selection
 * change.
 */
package com.raltetix.news.qhqss.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.config.AppConstants;
import com.raltetix.news.config.R;
import com.raltetix.news.config.UserManager;
import com.raltetix.news.qhqss.activity.base.BaseFragmentActivity;
import com.raltetix.news.qhqss.activity.news.SearchNewsActivity;
import com.raltetix.news.qhqss.activity.other.YinTanZhengqiActivity;
import com.raltetix.news.qhqss.adapter.FragmentTabAdapter;
import com.raltetix.news.qhqss.bean.dao.ClassifyDao;
import com.raltetix.news.qhqss.bean.news.Channel;
import com.raltetix.news.qhqss.bean.news.ClassifyInfo;
import com.raltetix.news.qhqss.bean.news.ClassifyList;
import com.raltetix.news.qhqss.fragment.ReNewFragment;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.fragment.gov.GovWindowFragment;
import com.raltetix.news.qhqss.fragment.newssdk.NewsAgentFragment;
import com.raltetix.news.qhqss.fragment.web.WebViewFragment;
import com.raltetix.news.qhqss.util.LogUtil;
import com.raltetix.news.qhqss.util.NetworkUtil;
import com.raltetix.news.qhqss.util.ScreenUtil;
import com.raltetix.news.qhqss.util.ViewUtil;
import com.raltetix.news.qhqss.util.comparator.ClassifyComparator;
import com.raltetix.news.qhqss.weiget.ColumnHorizontalScrollView;
import com.raltetix.news.qhqss.weiget.common.ChannelEditDialog;
import com.raltetix.news.qhqss.weiget.common.LoginDialog;
import com.raltetix.news.qhqss.weiget.common.ShareDialog;
import com.pelnovik.hezisdk.HzSDK;
import com.pelnovik.hezisdk.bean.HzSDKBean;
import com.pelnovik.hezisdk.enums.HzSDKEventType;
import com.pelnovik.hezisdk.listener.HzSDKListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Handles clicks for the category icon and the two government-affairs text views through one
 * switch on view id; the search button and each tab use their own anonymous listeners instead.
 */
public class ColumnTabFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener {
	/** 自定义HorizontalScrollView */
	private ColumnHorizontalScrollView columnScrollView;
	/**
	 * Holds one TextView per added channel, and each view's id is its position, so child index,
	 * view id and pager page index all match.
	 */
	private LinearLayout columnContainer;
	/** 当前选中的栏目 */
	private int selectedIndex = 0;
	// 频道管理页面
	public static final int CHANNEL_ADDED_FLAG = 1;
	public static final int CHANNEL_FIXED_FLAG = 2;
	// 频道列表
	private ArrayList<Long> channelIds = new ArrayList<Long>();
	/**
	 * channelIds, channelNames and channelUrls are parallel lists filled together by loadChannels,
	 * so index j in each describes the same channel and page j of the pager.
	 */
	private ArrayList<String> channelNames = new ArrayList<String>();
	/**
	 * Working list of the channels whose add flag is "1", sorted by ClassifyComparator; it is
	 * reused and cleared on each load.
	 */
	private ClassifyList addedClassifies = new ClassifyList();
	private SharedPreferences prefs;
	// 请求栏目数据
	private long columnId = 0;
	/**
	 * Header colour string used for the title background and the selected tab; it must be a form
	 * Color.parseColor accepts or those calls throw.
	 */
	private String themeColor14;
	private int screenWidth = 0;
	/**
	 * A fifth of the screen width, e.g. 216 for a 1080-pixel screen.
	 */
	private int columnWidth = 0;
	private ArrayList<String> channelUrls=new ArrayList<>();
	private ImageView shadeLeftView, shadeRightView;
	private LinearLayout moreColumnsLayout;
	private RelativeLayout columnLayout;
	private Animation enterAnimation = null;
	private Animation exitAnimation = null;
	private ViewPager viewPager;
	/**
	 * Index of the selected tab, used for the channel dialog, the HzSDK first-tab check and
	 * onActivityResult routing.
	 */
	private int currentIndex;
	/**
	 * Page index last reported by the pager or selectChannel; tapping the header scrolls the page
	 * at this index to the top.
	 */
	private int currentPage;
	private ImageView categoryButton;
	private FrameLayout titleBackground;
	private TextView tabTextView;
	private Fragment currentFragment;
	private ArrayList<Fragment> fragmentList;
	private FragmentTabAdapter pagerAdapter;
	private ClassifyDao classifyDao;
	/**
	 * Full channel list from the last successful database query, both added and not added; the
	 * edit dialog callback matches names against it.
	 */
	private List<ClassifyInfo> classifyList;
	private LinearLayout fragmentContainer;
	private LinearLayout headerLayout;
	private LinearLayout headerLayout2;
	private TextView titleTextView;
	private TextView zhengqiTextView;
	private TextView titleZhengqiView;
	private TextView headerTextRight;
	private TextView headerTextLeft;
	private ImageView titleIcon;
	private ImageButton searchButton;
	private static final String TAG = "SecondtabActivity";
	private Fragment unusedFragment;
	boolean itemClickLocked = false;
	private boolean hasChanged = false;




	public ColumnTabFragment() {
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both the fallback theme colour and the IsTemp flag read in showHzSurvey come from this
		// preferences file.
		prefs = getActivity().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
		fragmentList = new ArrayList<>();

		screenWidth = ScreenUtil.getScreenWidth(getActivity());
		columnWidth = screenWidth / 5;
		// The theme colour from the user's theme config wins when it is non-empty; otherwise the
		// stored ThemeColor is used, defaulting to "#e76414".
		if(UserManager.getThemeConfig()!=null&& !TextUtils.isEmpty(UserManager.getThemeConfig().getThemeColor())){
			themeColor14=UserManager.getThemeConfig().getThemeColor();
		}else{
			themeColor14 = prefs.getString("ThemeColor", "#e76414");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_servicepage, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must run before initChannelLists, since initViews ends in setupColumns, which loads
		// classifyList.
		initViews();
		initChannelLists();

	}

	/**
	 * Runs after initViews, because setupColumns inside it loads classifyList from the database;
	 * called earlier the list is still null and both channel lists stay empty. It clears both lists
	 * first, so calling it again rebuilds them instead of listing each channel twice.
	 */
	private void initChannelLists() {
		// 填充用户所有栏目列表
		addedChannels.clear();
		unaddedChannels.clear();
		// A null or empty classifyList leaves both lists empty, so the edit dialog then opens with
		// no channels.
		if (classifyList != null && classifyList.size() > 0) {
			for (ClassifyInfo classify : classifyList) {
				if ("1".equals(classify.getColumnIsAdd()))
					addedChannels.add(classify);
				else
					unaddedChannels.add(classify);
			}
			Collections.sort(addedChannels, new ClassifyComparator());
			Collections.sort(unaddedChannels, new ClassifyComparator());
		}
	}

	private void initViews() {
		titleBackground = (FrameLayout) getView().findViewById(R.id.title_bg);
		// Views are looked up from getView(), so this must run after onCreateView has returned the
		// layout.
		titleBackground.setBackgroundColor(Color.parseColor(themeColor14));
		titleTextView = (TextView) getView().findViewById(R.id.text_title);
		zhengqiTextView = (TextView) getView().findViewById(R.id.text_zhengqi);

		titleZhengqiView = (TextView) getView().findViewById(R.id.title_zhenq);
		searchButton = (ImageButton) getView().findViewById(R.id.search_news);
		if ("8673".equals("8850")||"2763".equals("8850")) {
			titleZhengqiView.setVisibility(View.GONE);
		} else {
			titleZhengqiView.setVisibility(View.VISIBLE);
		}
		// Looked up in the host activity's view tree, not this fragment's layout.
		headerLayout = (LinearLayout) getActivity().findViewById(R.id.home_bottom);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentSearch = new Intent(getActivity(), SearchNewsActivity.class);
				// Tells the search screen which news type to search.
				intentSearch.putExtra("NEWS_TYPE", "4");
				startActivity(intentSearch);
				getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			}
		});
		categoryButton = (ImageView) getView().findViewById(R.id.icon_category);
		// 顶部导航栏
		columnScrollView = (ColumnHorizontalScrollView) getView().findViewById(R.id.mColumnHorizontalScrollView);
		columnContainer = (LinearLayout) getView().findViewById(R.id.mRadioGroup_content);
		shadeLeftView = (ImageView) getView().findViewById(R.id.shade_left);
		shadeRightView = (ImageView) getView().findViewById(R.id.shade_right);
		moreColumnsLayout = (LinearLayout) getView().findViewById(R.id.ll_more_columns);
		columnLayout = (RelativeLayout) getView().findViewById(R.id.rl_column);
		enterAnimation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.vertical_enter);
		exitAnimation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.vertical_exit);
		viewPager = (ViewPager) getView().findViewById(R.id.fViewPager);
		fragmentContainer = (LinearLayout) getView().findViewById(R.id.framefragment);
		categoryButton.setOnClickListener(this);
		titleZhengqiView.setOnClickListener(this);
		zhengqiTextView.setOnClickListener(this);


		themeColor14.replace("#", "#33");
		ImageView addTabBtn = (ImageView) getView().findViewById(R.id.button_more_columns);
		addTabBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pagerAdapter = null;
			}
		});
		// Starts with the first channel selected.
		setupColumns(0);
	}
	private void setupColumns(int index) {

		loadChannels();
		addColumnTabs(index);
		setupFragments(index);
	}
	private void addColumnTabs(int index) {
		// Clears the old tabs and scroll position so a rebuild after channel edits starts fresh
		// rather than appending.
		columnContainer.removeAllViews();
		columnScrollView.scrollTo(0, 0);
		columnScrollView.setupContainer(getActivity(), screenWidth, columnContainer, shadeLeftView, shadeRightView,
				moreColumnsLayout, columnLayout);
		int count = channelNames.size();
		for (int i = 0; i < count; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 30;
			params.rightMargin = 30;
			tabTextView = new TextView(getActivity());
			tabTextView.setTextAppearance(getActivity(), R.style.common_view_item);
			tabTextView.setGravity(Gravity.CENTER);
			tabTextView.setPadding(12, 5, 12, 5);
			// The id equals the position, which the click loop below and highlightTab rely on to
			// map views to pages.
			tabTextView.setId(i);
			tabTextView.setTextSize(16.0f);
			tabTextView.setText(channelNames.get(i));
			tabTextView.setTextColor(0xff999999);
			// Only the tab at index gets the theme colour and the larger 18sp size; every other
			// tab is grey at 16sp.
			if (i == index) {
				tabTextView.setTextColor(Color.parseColor(themeColor14));
				tabTextView.setTextSize(18.0f);

			} else {
				tabTextView.setTextSize(16.0f);
				tabTextView.setTextColor(0xff999999);
			}
			tabTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Inside this listener, i is the loop's own index, so for the clicked child it
					// is that tab's position and becomes the pager item and currentIndex.
					for (int i = 0; i < columnContainer.getChildCount(); i++) {
						View child = columnContainer.getChildAt(i);
						if (child != v) {
							TextView tv = (TextView) child;
							tv.setTextColor(getResources().getColor(R.color.color_999999));
							tabTextView.setTextSize(16.0f);//*************标题字号************
						} else {
							tabTextView.setTextSize(18.0f);//*************标题字号************
							TextView tv = (TextView) child;
							tv.setTextColor(Color.parseColor(themeColor14));
							viewPager.setCurrentItem(i);
							currentIndex = i;
							// The HzSDK display is always stopped on a tab tap and requested again
							// only when the first tab is chosen.
							if (currentIndex == 0) {
								HzSDK.getInstance().stopShow();
								showHzSurvey(currentIndex);

							} else {
								HzSDK.getInstance().stopShow();

							}


						}
					}
				}

			});
			columnContainer.addView(tabTextView, i, params);
		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The display is requested again only when the fragment is both visible and resumed; any
		// other hint change just stops it.
		if(isVisibleToUser&&isResumed()){
			HzSDK.getInstance().stopShow();
			showHzSurvey(currentIndex);
		}else{
			HzSDK.getInstance().stopShow();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// On resume the display is requested again only while the first tab is current and the
		// fragment is marked visible to the user.
		if (currentIndex == 0) {
			if(getUserVisibleHint()){
				HzSDK.getInstance().stopShow();
				showHzSurvey(currentIndex);
			}

		}
		// Tapping the header scrolls the current page to the top, but only for native list and web
		// pages; other page types ignore the tap.
		titleBackground.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(fragmentList!=null&&fragmentList.size()>0){
					if(fragmentList.get(currentPage) instanceof ReNewFragment){
						((ReNewFragment)fragmentList.get(currentPage)).scrollToTop();
					}else if(fragmentList.get(currentPage) instanceof WebViewFragment){
						((WebViewFragment)fragmentList.get(currentPage)).scrollToTop();
					}
				}
			}
		});
	}


	/**
	 * 数据、布局初始化--初始化所有栏目，于fragmentList集合中
	 *
	 * @param i
	 */
	private void setupFragments(int i) {
		// Clears the old pages first so a rebuild replaces them instead of adding a second set.
		fragmentList.clear();

		final int index = i;
		for (int j = 0; j < channelNames.size(); j++) {
			Bundle mBundle = new Bundle();
			// Each page gets its channel id, name and url under these keys, read by the page
			// fragments.
			mBundle.putLong("columngetId", channelIds.get(j));
			mBundle.putString("titlename", channelNames.get(j));
			mBundle.putString("mUrls", channelUrls.get(j));
			// An empty or null url means a native news list.
			if (TextUtils.isEmpty(channelUrls.get(j))) {
				currentFragment = new ReNewFragment();
				if (j == 0) {
					// Only a native list on the first page gets hasChannel set to true.
					mBundle.putBoolean("hasChannel", true);
				}
				mBundle.putInt("flag", 4);

			} else {
				if (channelUrls.get(j).toLowerCase().startsWith("aheading://thepartymedia")) {
					currentFragment = new NewsAgentFragment();
				}else {
					currentFragment = new WebViewFragment();
					mBundle.putString("INTENT_LINK_URL", channelUrls.get(j));
				}
			}
			currentFragment.setArguments(mBundle);
			fragmentList.add(currentFragment);
		}
		// The adapter receives the same fragmentList and channelNames, so page titles and pages
		// stay index-aligned.
		pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragmentList, channelNames);
		pagerAdapter.notifyDataSetChanged();
		viewPager.setAdapter(pagerAdapter);
		// ViewPager clamps an item past the end to the last page, so this moves to the last page
		// without animation before i is selected.
		viewPager.setCurrentItem(fragmentList.size(), false);
		// With the offscreen limit equal to the page count, every page is kept alive at once
		// instead of being destroyed when far from the current one.
		viewPager.setOffscreenPageLimit(fragmentList.size());
		viewPager.addOnPageChangeListener(pageChangeListener);
		// Selects the target page now and again 100 ms later through the posted runnable; index is
		// a final copy of i so the runnable can use it.
		viewPager.setCurrentItem(i);
		// 延迟100毫秒再次选中目标页
		viewPager.postDelayed(new Runnable() {
			@Override
			public void run() {
				viewPager.setCurrentItem(index);
			}
		}, 100);

	}

	/**
	 * Looks up a channel by its id, not by position, and selects the first page with that id; the
	 * int is compared after unboxing each Long id, and if no id matches nothing changes.
	 */
	public void selectChannel(int i) {
		for (int j = 0; j < channelIds.size(); j++) {
			if (i == channelIds.get(j)) {
				currentPage = j;
				viewPager.setCurrentItem(j);
				currentIndex = j;
				highlightTab(j);
				break;
			}
		}

	}

	/**
	 * 高亮指定的栏目并滚动到该位置
	 *
	 * @param tabIndex
	 */
	private void highlightTab(int tabIndex) {
		selectedIndex = tabIndex;
		int count = columnContainer.getChildCount();
		tabTextView = (TextView) columnContainer.getChildAt(tabIndex);
		int width = tabTextView.getMeasuredWidth();
		int left = tabTextView.getLeft();
		// Centres the tab on screen, e.g. a tab at left 400 with width 120 on a 1080-pixel screen
		// gives 400 + 60 - 540 = -80.
		int scrollX = left + width / 2 - screenWidth / 2;
		// 滚动到选中的栏目
		columnScrollView.smoothScrollTo(scrollX, 0);
		for (int i = 0; i < count; i++) {
			tabTextView = (TextView) columnContainer.getChildAt(i);
			if (i == tabIndex) {
				tabTextView.setTextSize(18.0f);
				tabTextView.setTextColor(Color.parseColor(themeColor14));
			} else {
				tabTextView.setTextSize(16.0f);//*************标题字号************
				tabTextView.setTextColor(getResources().getColor(R.color.color_999999));
			}
		}
	}

	/**
	 * 从数据库加载栏目，并填充已添加的频道列表
	 */
	private void loadChannels() {
		channelIds.clear();
		channelNames.clear();
		channelUrls.clear();
		// The query below always asks for column 4 with -1L as its second argument.
		columnId = 4;
		try {
			classifyDao = new ClassifyDao(getDatabaseHelper());
			classifyList = classifyDao.queryClassifyList(columnId, -1L);
			// A null or empty result leaves all three channel lists empty, since they were cleared
			// above, and no tabs or pages are built.
			if (classifyList != null && classifyList.size() > 0) {
				addedClassifies.clear();

				for (ClassifyInfo classify : classifyList) {
					if ("1".equals(classify.getColumnIsAdd()))
						addedClassifies.add(classify);
				}
				// Sorting before filling the lists fixes the tab and page order to
				// ClassifyComparator's order.
				Collections.sort(addedClassifies, new ClassifyComparator());
				for (ClassifyInfo info : addedClassifies) {
					channelIds.add(info.getId());
					channelNames.add(info.getName());
					String url = info.getUrl();
					channelUrls.add(url);
					LogUtil.debug("SecondtabActivity", url + ">>>url");
					LogUtil.debug("SecondtabActivity", info.getId() + "UUU" + info.getName());
				}
				LogUtil.debug("SecondtabActivity", addedClassifies.size() + "news_datahelper>>>mClassifys.size()");
			}
		} catch (SQLException e) {
			e.printStackTrace();

		}
	}

	/**
	 * 重新选中tab标签
	 *
	 * @param i
	 */
	private void updateTabSelection(int i) {
		int count = columnContainer.getChildCount();
		for (int j = 0; j < count; j++) {
			View child = columnContainer.getChildAt(j);
			if (i != j) {
				TextView tv = (TextView) child;
				tv.setTextColor(getResources().getColor(R.color.color_999999));
				tabTextView.setTextSize(16.0f);//*************标题字号************
			} else {
				tabTextView.setTextSize(18.0f);//*************标题字号************
				TextView tv = (TextView) child;
				tv.setTextColor(Color.parseColor(themeColor14));
				viewPager.setCurrentItem(j);
				currentIndex = j;
			}
		}
	}

	/**
	 * Runs on every page change, whether from a swipe or from setCurrentItem, and copies the new
	 * index into both currentPage and currentIndex before moving the tab highlight.
	 */
	public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int index) {
			currentPage = index;

			viewPager.setCurrentItem(index);
			currentIndex = index;
			// 这个方法用来設置頁卡被選中
			highlightTab(index);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};



	/**
	 * 频道管理显示数据的hook
	 */
	ArrayList<ClassifyInfo> unaddedChannels = new ArrayList<>();
	/**
	 * Channels already added (add flag "1") and not yet added, each sorted by ClassifyComparator;
	 * these feed the edit dialog and are refilled after each edit.
	 */
	ArrayList<ClassifyInfo> addedChannels = new ArrayList<>();
	/**
	 * IsTemp flag read from preferences on each showHzSurvey call and checked later by the HzSDK
	 * listener.
	 */
	private int tempFlag;



	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.icon_category: {
				// Copies the added and not-added lists into Channel objects holding only name and
				// id, the id turned into a string.
				List<Channel> ad = new ArrayList<>();
				List<Channel> ru = new ArrayList<>();

				for (int i = 0; i < addedChannels.size(); i++) {
					Channel ca = new Channel();
					ca.setChannelName(addedChannels.get(i).getName());
					ca.setChannelId(addedChannels.get(i).getId()+"");
					ad.add(ca);
				}
				for (int i = 0; i < unaddedChannels.size(); i++) {
					Channel ca = new Channel();
					ca.setChannelName(unaddedChannels.get(i).getName());
					ca.setChannelId(unaddedChannels.get(i).getId()+"");
					ru.add(ca);
				}


				ChannelEditDialog channelEditDialog = ChannelEditDialog.newInstance(ad, ru, currentIndex);
				channelEditDialog.setListener(new ChannelEditDialog.ChannelEditListener() {

					@Override
					public void onChannelEdit(List<Channel> addChannels, List<Channel> removeChannels, String swapThem, boolean isHook) {
						// When isHook is true, the dialog has changed which channels are added;
						// when it is false, the user only picked a channel to jump to.
						if (isHook) {
							ArrayList<ClassifyInfo> addedCaList = new ArrayList<>();
							ArrayList<ClassifyInfo> removeCaList = new ArrayList<>();
							for (int i = 0; i < addChannels.size(); i++) {
								for (int j = 0; j < classifyList.size(); j++) {
									// Dialog channels are mapped back to ClassifyInfo by name,
									// taking the first entry with a matching name; a name with no
									// match is dropped.
									if (addChannels.get(i).getChannelName().equals(classifyList.get(j).getName())) {
										addedCaList.add(classifyList.get(j));
										break;
									}
								}
							}
							for (int i = 0; i < removeChannels.size(); i++) {
								for (int j = 0; j < classifyList.size(); j++) {
									if (removeChannels.get(i).getChannelName().equals(classifyList.get(j).getName())) {
										removeCaList.add(classifyList.get(j));
										break;
									}
								}
							}
							// The new order is saved before setupColumns reloads, so the rebuilt
							// tabs reflect the saved choice.
							ViewUtil.saveColumnOrder(classifyDao, addedCaList, removeCaList);
							int theOne = -1;
							for (int i = 0; i < addedCaList.size(); i++) {
								if (addedCaList.get(i).getName().equals(swapThem)) {
									theOne = i;
									break;
								}
							}
							// If swapThem is among the added channels, its position becomes the
							// page to open; otherwise the previous currentIndex is kept.
							if (theOne >= 0) {
								currentIndex = theOne;
							}
							setupColumns(currentIndex);
							// Refreshes the dialog's source lists from the newly loaded
							// classifyList so the next dialog shows the saved state.
							addedChannels.clear();
							unaddedChannels.clear();
							if (classifyList != null && classifyList.size() > 0) {
								for (ClassifyInfo classify : classifyList) {
									if ("1".equals(classify.getColumnIsAdd()))
										addedChannels.add(classify);
									else
										unaddedChannels.add(classify);
								}
								Collections.sort(addedChannels, new ClassifyComparator());
								Collections.sort(unaddedChannels, new ClassifyComparator());
							}
						} else {
							if (!TextUtils.isEmpty(swapThem)) {
								// Falls back to page 0 when swapThem is not among the added
								// channels.
								int index = 0;
								// 查找需要跳转的页卡
								for (int j = 0; j < addChannels.size(); j++) {
									if (addChannels.get(j).getChannelName().equals(swapThem)) {
										index = j;
										break;
									}
								}
								viewPager.setCurrentItem(index);
							}
						}

					}
				});
				channelEditDialog.show(getFragmentManager(), "CHANNEL");
				break;
			}

			case R.id.title_zhenq:
				// The fragment is handed to the next screen through a static field on AppConstants
				// rather than through the intent.
				AppConstants.govWindowFragment = new GovWindowFragment();
				Bundle govBundle = new Bundle();
				govBundle.putBoolean("isShowTitle", false);
				AppConstants.govWindowFragment.setArguments(govBundle);
				Intent ZHengqiIntent = new Intent(getActivity(), BaseFragmentActivity.class);

				ZHengqiIntent.putExtra(AppConstants.EXTRA_TITLE, getString(R.string.zqzc));
				startActivity(ZHengqiIntent);
				break;

			case R.id.text_zhengqi:
				Intent intent = new Intent(getActivity(), YinTanZhengqiActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (itemClickLocked) return;
		parent.getId();
	}

	/**
	 * 满足条件时通过HzSDK触发首页互动活动
	 */
	public void showHzSurvey(int currentIndex) {
		// Only runs with a network connection; the SDK is set up and triggered only when both the
		// first-tab test and a package-name test match.
		LogUtil.info(TAG,"=========="+currentIndex);
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			return;
		}
		// Read on every call, so the listener below sees the value from the latest call.
		tempFlag = prefs.getInt("IsTemp", 0);
		if ((currentIndex == 0 && "8618".equals("8850") && ("com.raltetix.news.zspyrb").equals(getActivity().getPackageName()))
				||(currentIndex == 0 && "8623".equals("8850") && ("com.raltetix.news.yunduanzhongwei").equals(getActivity().getPackageName()))) {
			HzSDKBean bean=new HzSDKBean();
			// The user's phone number is used as both name and mobile only with a non-empty
			// session, a zero IsTemp flag and a non-empty number.
			if (UserManager.getUser().getSessionId() != null && UserManager.getUser().getSessionId().length() > 0&&tempFlag==0) {
				String mobile=UserManager.getUser().getTel();
				if(mobile!=null&&mobile.length()>0){
					bean.setUserName(UserManager.getUser().getTel());// 获取用户唯一标识
					bean.setMobile(UserManager.getUser().getTel());// 获取用户手机号码
				}else{
					bean.setUserName("13900000000");// 获取用户唯一标识
					bean.setMobile("13900000000");// 获取用户手机号码
				}
			} else {
				bean.setUserName("13900000000");// 获取用户唯一标识
				bean.setMobile("13900000000");// 获取用户手机号码
			}
			bean.setProvince(UserManager.getLocation().getProvince());// 获取用户省份
			bean.setCity(UserManager.getLocation().getCity());// 获取用户城市
			if(UserManager.getUser().getSex()){
				bean.setSex(getString(R.string.man));
			}else {
				bean.setSex(getString(R.string.woman));
			}
			bean.setEvent(HzSDKEventType.LOGIN.getType());// 组件事件类型：登录
			bean.setHzSDKListener(new HzSDKListener() {
				@Override
				public boolean onWebViewOpen(Context context, String url) {
					// Returns true only for a logged-in user with IsTemp 0; a logged-in user with
					// another flag value gets the login dialog and false, and a user who is not
					// logged in gets false.
					if(isLoggedIn()){//登陆后
						if(tempFlag==0){
							return true;
						}else {
							new LoginDialog(getActivity()).show();
							return  false;
						}

					}else {//未登陆时
						return  false;
					}
				}

				@Override
				public void onWebViewShareClick(Context context, String url, String content, String title, String imgurl, String share) {
					//公共的分享库
					new ShareDialog((Activity) context, title, content, url, imgurl, 0,"0").showShareMenu();
				}

				@Override
				public void onWebViewFinish() {

				}
			});

			// init is called on every trigger, not only once.
			HzSDK.getInstance().init(getActivity());
			HzSDK.getInstance().trigger(getActivity(), bean);
			LogUtil.info(TAG,"++++++++++end");
		}


	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the HzSDK display when the fragment is destroyed.
		HzSDK.getInstance().stopShow();
	}

	@Override
	public void onPause(){
		super.onPause();
		// Lets HzSDK know the host activity is pausing each time this fragment pauses.
		HzSDK.getInstance().onActivityPause(getActivity());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result goes only to the current page and only when it is a web or native list page;
		// nothing is passed on when currentIndex is not a valid position in fragmentList.
		if (currentIndex < 0 || currentIndex >= fragmentList.size()) {
			return;
		}
		if (fragmentList.get(currentIndex) instanceof WebViewFragment) {
			fragmentList.get(currentIndex).onActivityResult(requestCode, resultCode, data);
		}
		if (fragmentList.get(currentIndex) instanceof ReNewFragment) {
			fragmentList.get(currentIndex).onActivityResult(requestCode, resultCode, data);
		}

	}

	private void unusedColumnHook(final View btnView, final int[] startLocation, final int[] endLocation, final ClassifyInfo item, final GridView gridview) {

	}
}
