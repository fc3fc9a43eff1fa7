/*
 * Shows one subject's product grid with a header image and description, loading 15 products per
 * page from the subject detail endpoint. newInstance stores the title and subject index as
 * arguments. onCreateView reads them, builds the views, creates the adapter and only then calls
 * loadProducts(true), because loading notifies the adapter. Scrolling to the last item while the
 * grid is idle requests the next page, and the callback appends to the products list that
 * ProductAdapter reads. Tapping a product opens DianPuUrlActivity with that product's id, link,
 * image, title and collect flag.
 */
package com.raltetix.news.qhqss.fragment.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.activity.shop.DianPuUrlActivity;
import com.raltetix.news.qhqss.bean.shop.TeSmailResult;
import com.raltetix.news.qhqss.fragment.base.BaseFragment;
import com.raltetix.news.qhqss.requestnet.RequestCallback;
import com.raltetix.news.qhqss.requestnet.RequestObserver;
import com.raltetix.news.qhqss.requestnet.RetrofitClient;
import com.raltetix.news.qhqss.util.ImageDisplayUtils;
import com.raltetix.news.qhqss.util.LogUtil;
import com.raltetix.news.qhqss.weiget.GridViewForScroll;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;

public class XianCityFragment extends BaseFragment {
    protected static final String TAG = null;
    public static final String ACTIVITY_TAG = "XianCityActivity";

    private View rootView;
    private ImageView headerImage;
    private TextView descriptionView;
    private GridViewForScroll gridView;
    private ImageView backButton;
    private String title;
    /**
     * Subject index from the arguments, sent as SubId on every request.
     */
    private int categoryIndex;
    private FrameLayout titleBar;
    private ProductAdapter adapter;
    private List<TeSmailResult.Data.tesmailgirdview> products = new ArrayList<>();
    /**
     * 1-based number of the page last requested.
     */
    private int page = 1;
    /**
     * The argument keys must match the ones onCreateView reads.
     */
    public static XianCityFragment newInstance(String name, int Index) {
        XianCityFragment fragment = new XianCityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("qTitle", name);
        bundle.putInt("Idx", Index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_xian_city, container, false);
        // Arguments are read before initViews because it uses title; without arguments title stays
        // null and the index stays 0.
        if (getArguments() != null) {
            title = getArguments().getString("qTitle");
            categoryIndex = getArguments().getInt("Idx");
        }
        initViews();
        initListeners();
        // This runs after initListeners has created the adapter, which loadProducts notifies on
        // refresh.
        loadProducts(true);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The last item is visible when its position plus one equals the count; with 15
                // products and the last visible position 14, page 2 is requested, and each idle
                // stop at the end asks for another page.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() + 1 == view.getAdapter().getCount()) {//滚动到最后一行
                    loadProducts(false);//加载数据代码
                    LogUtil.debug(TAG, view.getLastVisiblePosition() + ">>");
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        return rootView;
    }

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes the hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Through ProductAdapter.getItem this is the product at the tapped position.
                TeSmailResult.Data.tesmailgirdview product = (TeSmailResult.Data.tesmailgirdview) parent.getItemAtPosition(position);
                String url = product.getUrl();
                String image = product.getImage();
                String productTitle = product.getTitle();
                Intent intent = new Intent(getActivity(), DianPuUrlActivity.class);
                // The product id is sent as a string under GoodsID.
                intent.putExtra("GoodsID", String.valueOf(product.getProductId()));
                intent.putExtra("INTENT_LINK_URL", url);
                intent.putExtra("Image", image);
                intent.putExtra("Title", productTitle);
                intent.putExtra("IsCollect", product.getIsCollect());
                startActivity(intent);

            }
        });
        // The adapter must exist before loadProducts runs, since a refresh calls
        // notifyDataSetChanged on it.
        adapter = new ProductAdapter();
        gridView.setAdapter(adapter);
    }

    private void initViews() {
        titleBar = rootView.findViewById(R.id.title_bg);
        // themeColor comes from BaseFragment; the bar is colored and titled but then hidden.
        titleBar.setBackgroundColor(Color.parseColor(themeColor));
        titleBar.setVisibility(View.GONE);
        TextView titleTextView = rootView.findViewById(R.id.title_text);
        if (title != null)
            titleTextView.setText(title);
        backButton = rootView.findViewById(R.id.xian_back);
        gridView = rootView.findViewById(R.id.xian_city_gridview);
        headerImage = rootView.findViewById(R.id.image_show);
        descriptionView = rootView.findViewById(R.id.descript);

    }

    /**
     * A refresh resets the page number and clears the product list. Results are always appended.
     */
    private void loadProducts(Boolean refresh) {
        if (refresh) {
            page = 1;
            products.clear();
            // Notifying right after clearing keeps the grid from showing stale rows while the
            // request is in flight.
            adapter.notifyDataSetChanged();
        } else {
            // The page is incremented before the request, and onFailure undoes it, so a failed
            // page is requested again on the next load-more.
            page++;
        }
        Map<String, Object> rootMap = new HashMap<>();
        rootMap.put("NewsPaperCodeIdx", "8850");
        rootMap.put("SubId", categoryIndex);
        rootMap.put("Page", page);
        rootMap.put("PageSize", 15);
        RetrofitClient.getInstance(getActivity()).getCoreApi().getSubjectDetail("https://cmsapi.example/api/Merchant/GetSujectsDatail", rootMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<TeSmailResult>(getActivity(), new RequestCallback<TeSmailResult>() {
                    @Override
                    public void onSuccess(TeSmailResult teSmailResult) {
                        // Only code 0 updates the screen; any other code leaves the header and
                        // grid as they were, with no message.
                        if (teSmailResult != null && teSmailResult.getCode() == 0) {
                            TeSmailResult.Data.Subject subject = teSmailResult.getData().getSubject();
                            if (subject != null) {
                                String image = subject.getSubImage();
                                String detail = subject.getDetail();
                                // The description is shown only when it is non-empty; otherwise
                                // its visibility is left unchanged.
                                if (detail != null && detail.length() > 0) {
                                    descriptionView.setVisibility(View.VISIBLE);
                                    descriptionView.setText(detail);
                                }
                                if (image != null && image.contains("http")) {
                                    ImageDisplayUtils.displayImage(subject.getSubImage(), headerImage, R.mipmap.default_image, 0, true);
                                } else {
                                    ImageDisplayUtils.displayImage(subject.getSubImage(), headerImage, R.mipmap.default_image, 0, true);
                                }
                            }
                            // An empty page appends nothing and the page number stays advanced.
                            if (teSmailResult != null && teSmailResult.getData().getSubjectProducts().size() > 0) {
                                products.addAll(teSmailResult.getData().getSubjectProducts());
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }

                    @Override
                    protected void onFailure(Throwable t, boolean networkError) throws Exception {
                        // Example: a failed refresh at page 1 stays at 1, while a failed load of
                        // page 3 goes back to 2.
                        if (page > 1) {
                            page--;
                        }
                    }
                }));
    }


    public class ProductAdapter extends BaseAdapter {
        public class ProductViewHolder {
            ImageView image;
            TextView title;
            TextView originalPrice;
            TextView presentPrice;
            TextView soldLabel;
        }

        @Override
        public Object getItem(int position) {
            return getProduct(position);
        }

        @Override
        public int getCount() {
            return products.size();
        }

        public TeSmailResult.Data.tesmailgirdview getProduct(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Unlike the order list, the item id is the product id rather than the position.
            return products.get(position).getProductId();
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ProductViewHolder holder;
            View itemView = view;
            // Rows are inflated into the grid's own layout parameters only when there is no
            // recycled view to reuse.
            if (view == null) {
                holder = new ProductViewHolder();
                itemView = getActivity().getLayoutInflater().inflate(
                        R.layout.xian_girdview, viewGroup, false
                );
                holder.image = itemView.findViewById(R.id.xian_image);
                holder.title = itemView.findViewById(R.id.xian_name);
                holder.presentPrice = itemView.findViewById(R.id.xian_xianprise);
                holder.originalPrice = itemView.findViewById(R.id.xian_yuanprise);
                holder.soldLabel = itemView.findViewById(R.id.xian_souchu);
                itemView.setTag(holder);
            } else {
                holder = (ProductViewHolder) itemView.getTag();
            }

            TeSmailResult.Data.tesmailgirdview product = products.get(position);
            holder.title.setText(product.getTitle());
            holder.presentPrice.setText("￥" + product.getPresentPrice());
            holder.presentPrice.setTextColor(getResources().getColor(R.color.color_df3031));
            holder.originalPrice.setText("￥" + product.getOriginalPrice());
            // setFlags replaces all paint flags, so each bind leaves exactly strike-through and
            // anti-aliasing on the original price.
            holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.soldLabel.setText(R.string.hot_sell);
            holder.soldLabel.setTextColor(getResources().getColor(R.color.color_df3031));
            // Every product image is loaded through ImageDisplayUtils with default_image as the
            // placeholder.
            if (product.getImage() != null && product.getImage().contains("http://")) {
                ImageDisplayUtils.displayImage(product.getImage(), holder.image, R.mipmap.default_image, 0, true);
            } else {
                ImageDisplayUtils.displayImage(product.getImage(), holder.image, R.mipmap.default_image, 0, true);
            }


            return itemView;
        }
    }
}
