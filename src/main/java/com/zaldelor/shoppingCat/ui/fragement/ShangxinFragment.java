/*
 * Shows a two-column product grid with three full-width leading rows, filled page by page from the
 * pjmc/get endpoint. getShangPing is the single loader: onLazyLoad, pull-to-refresh and reaching
 * the last row each adjust mpage and call it, and isLoading stops a second page request from
 * starting while one is out. mpage1 keeps the page held before the last change, so a failed, empty
 * or cancelled load can put it back. The response callback refills lists that ShangxinAdapter
 * shares by reference (banner images, hot classifications, products and the IsLoad flag) and then
 * notifies the adapter. Item clicks open a web activity or post collect/save or collect/cancel,
 * which flips the product's like flag when the status is 1.
 */
package com.zaldelor.shoppingCat.ui.fragement;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.zaldelor.shoppingCat.BaseLazyFragment;
import com.zaldelor.shoppingCat.Config;
import com.zaldelor.shoppingCat.R;
import com.zaldelor.shoppingCat.bean.BaseBean;
import com.zaldelor.shoppingCat.bean.IsLoad;
import com.zaldelor.shoppingCat.bean.ShangxinBean;
import com.zaldelor.shoppingCat.ui.activity.DengluActivity;
import com.zaldelor.shoppingCat.ui.activity.MyApp;
import com.zaldelor.shoppingCat.ui.activity.ShopWebActivity;
import com.zaldelor.shoppingCat.ui.activity.WebActivity;
import com.zaldelor.shoppingCat.ui.adapter.ShangxinAdapter;
import com.zaldelor.shoppingCat.utils.EqualListUtils;
import com.zaldelor.shoppingCat.utils.LogUtils;
import com.zaldelor.shoppingCat.utils.ToastUtils;
import com.zaldelor.shoppingCat.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShangxinFragment extends BaseLazyFragment implements ShangxinAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	private List<ShangxinBean.HotClassifyBean> mHotList;
	/**
	 * mHotList1 and mImage1 hold the latest response's lists so they can be compared with mHotList
	 * and mImage, and the adapter is notified only when something changed.
	 */
	private List<ShangxinBean.HotClassifyBean> mHotList1;
	private List<ShangxinBean.Activitys> mImage1;
	private List<ShangxinBean.Activitys> mImage;
	private List<ShangxinBean.SourceBean.NewProductsBean> mlist;
	/**
	 * Raw list of the getImg values of mImage, in the same order; the adapter receives it as the
	 * banner image list.
	 */
	private List mImageList;
	private int mpostion = 0; //默认显示
	/**
	 * Page to request next; reset to 1 by a refresh and incremented when scrolling reaches the
	 * end.
	 */
	private int mpage = 1;
	private int mpage1 = 1;
	/**
	 * Used both as the request's page_size and as the end-of-data threshold in getShangPing.
	 */
	private int mpage_size = 16;
	/**
	 * Set once the first cached body has been rendered and never cleared, so later cache hits in
	 * this instance are ignored.
	 */
	private boolean isInitCache = false;
	private String tag = "ShangxinFragment";
	private String mParam1;
	private String mParam2;
	/**
	 * True while a page request is in flight; checked before a refresh or a next-page load starts.
	 */
	private boolean isLoading = false;
	/**
	 * Written in onScrolled and read in onScrollStateChanged to detect that the last row is
	 * showing.
	 */
	private int lastVisibleItem;
	/**
	 * Shared with the adapter; true after a full page arrived, false after a short one.
	 */
	private IsLoad mYoumeiData;
	/**
	 * Number of full-width rows ahead of the products: adapter position minus zhanwei gives the
	 * index into mlist.
	 */
	private int zhanwei = 3;
	private ShangxinAdapter mAdapter;
	private GridLayoutManager mLayoutManager;
	@BindView(R.id.shangxin_recyclerview)
	RecyclerView mRecyclerview;
	@BindView(R.id.shangxin_swipeLayout)
	SwipeRefreshLayout mSwipeLayout;
	public ShangxinFragment() {
		//   Required empty public constructor
	}

	/**
	 * Factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param param1 Parameter 1.
	 * @param param2 Parameter 2.
	 * @return A new instance of fragment ShangxinFragment.
	 */
	public static ShangxinFragment newInstance(String param1, String param2) {
		ShangxinFragment fragment = new ShangxinFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_shangxin, container, false);
		// Binding must happen before initView, which uses mRecyclerview and mSwipeLayout.
		ButterKnife.bind(this, view);
		initView();

		return view;
	}

	private void initView() {

		mSwipeLayout.setColorScheme(android.R.color.holo_red_dark, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		mSwipeLayout.setOnRefreshListener(this);
		// The spinner's end offset is 24dp converted to pixels for the current display.
		mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

		int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.x8);
		((SimpleItemAnimator) mRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
		mRecyclerview.addItemDecoration(new SpaceItemDecoration(spacingInPixels));

		// These instances are created once and handed to the adapter; later code clears and
		// refills them instead of replacing them, so the adapter always sees the current data.
		mlist = new ArrayList<>();
		mHotList = new ArrayList<>();
		mHotList1 = new ArrayList<>();
		mImageList = new ArrayList();
		mImage = new ArrayList<>();
		mImage1 = new ArrayList<>();
		mYoumeiData = new IsLoad();
		LogUtils.i(tag, "mImageList.size()=" + mImageList.size());
		mLayoutManager = new GridLayoutManager(mRecyclerview.getContext(), 2);
		mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// Positions 0 to 2 span both columns; from position 3 each product takes one
				// column.
				return position < zhanwei ? 2 : 1;
			}
		});
		mRecyclerview.setLayoutManager(mLayoutManager);
		mAdapter = new ShangxinAdapter(mHotList, mlist, mImageList, getActivity(), mYoumeiData);
		mAdapter.setmOnItemClickListener(this);
		mRecyclerview.setAdapter(mAdapter);
		// Loads the next page once the list has been scrolled to its last item
		mRecyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// For example, with 3 leading rows and 16 products the count is 19, so this holds
				// once item 18 is visible and scrolling has stopped.
				if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()) {
					if (!isLoading) {
						isLoading = true;
						// The current page is saved before the increment so onError or an empty
						// page can restore it.
						mpage1 = mpage;
						mpage++;
						getShangPing();
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
				// Cancels a pending first-page refresh when the user scrolls down through it
				if (mpage == 1 && dy > 20 && lastVisibleItem == mpage_size - 6 && mlist.size() != mpage_size) {
					OkGo.getInstance().cancelTag(tag);
					isLoading = false;
					mSwipeLayout.setRefreshing(false);
					// Restores the page held before the refresh set mpage to 1.
					mpage = mpage1;
					LogUtils.i(tag, "h");
				}
			}
		});
	}


	@Override
	public void onLazyLoad() {
		// Goes through post so the spinner is set from the view's message queue, even before it
		// has been laid out.
		setRefreshing(true);
		getShangPing();
	}

	@Override
	public void onItemClick(View view, int position) {
		switch (view.getId()) {
			case R.id.nvzhuang_list_layout:
				// Position minus zhanwei gives the product index; for example position 5 maps to
				// mlist index 2.
				String openUrl = mlist.get(position - zhanwei).getYhq_tg_url();
				String taokeUrl = openUrl + "&nowake=1";
				Intent intent = new Intent(getActivity(), ShopWebActivity.class);
				intent.putExtra("taokeUrl", taokeUrl);
				startActivity(intent);
				break;
			case R.id.rl_shoucang:
				if (position >= zhanwei) {
					// Without a current user the toast is shown and the login activity is opened
					// instead of posting.
					if (MyApp.getInstance().getCurrentUser() != null) {
						int clickpostion = position - zhanwei;
						int pid = mlist.get(clickpostion).getId();
						// The current like flag chooses the call; the adapter position is passed
						// on so the callback can update and redraw the same row.
						if (!mlist.get(clickpostion).isLike()) {
							shoucang(pid, position);
						} else {
							qXshoucang(pid, position);
						}
					} else {
						ToastUtils.showShort(getActivity(), "\u8bf7\u5148\u767b\u5f55\uff01");
						UIUtils.startActivity(getActivity(), DengluActivity.class);
					}
				}
				break;
		}
	}

	@Override
	public void onBannerItemClick(int position) {
		// position indexes mImage, which has the same order as the image list built from it in
		// getShangPing.
		String openUrl = mImage.get(position).getUrl();
		Intent intent = new Intent(getActivity(), WebActivity.class);
		intent.putExtra("url", openUrl);
		intent.putExtra("title", mImage.get(position).getTitle());
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		// A refresh that arrives while a load is running starts no request.
		if (!isLoading) {
			isLoading = true;
			mpage1 = mpage;
			// Page 1 is requested and the previous page is kept in mpage1.
			mpage = 1;
			getShangPing();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels only requests tagged with tag, which are the page loads; the collect requests
		// carry no tag.
		OkGo.getInstance().cancelTag(tag);
	}

	public void getShangPing() {
		LogUtils.i(tag, "page=" + mpage);
		// The tag lets onDestroy and onScrolled cancel this request. FIRST_CACHE_THEN_REQUEST
		// delivers a cached body to onCacheSuccess and then the network answer to onSuccess.
		OkGo.get(Config.api + "pjmc/get").tag(tag)
				.params("page", mpage)
				.params("page_size", mpage_size)
				.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				isLoading = false;
				setRefreshing(false);
				if (s != null) {
					Gson gson = new Gson();
					ShangxinBean bean = gson.fromJson(s, ShangxinBean.class);
					// Only page 1 carries banners and hot classifications worth comparing; later
					// pages only add products.
					if (mpage == 1) {
						mImage1.clear();
						mImage1.addAll(bean.getActivitys());
						if (!EqualListUtils.isEqualCollection(mImage1, mImage)) {
							mImage.clear();
							mImage.addAll(bean.getActivitys());
							mImageList.clear();
							for (int i = 0; i < mImage.size(); i++) {
								mImageList.add(mImage.get(i).getImg());
							}
							LogUtils.i(tag, "\u8f6e\u64ad\u56fe\u4e0d\u76f8\u540c");
							mAdapter.notifyDataSetChanged();
						}
						mHotList1.clear();
						mHotList1.addAll(bean.getHotClassify());

						if (!EqualListUtils.isEqualCollection(mHotList1, mHotList)) {
							mHotList.clear();
							mHotList.addAll(bean.getHotClassify());
							LogUtils.i(tag, "\u4e8c\u7ea7\u5206\u7c7b\u4e0d\u76f8\u540c");
							// The hot classification content is drawn in the row at adapter
							// position 2, so only that row is redrawn.
							mAdapter.notifyItemChanged(2);
						}
						// The first source entry (mpostion is 0) holds the products. A non-empty
						// page 1 clears mlist so it replaces the old rows; an empty page 1 keeps
						// the old products and redraws everything.
						if (bean.getSource().get(mpostion).getNewProducts().size() > 0) {
							mlist.clear();
						} else {
							mAdapter.notifyDataSetChanged();
						}
					}
					if (bean.getSource().get(mpostion).getNewProducts().size() > 0) {
						mlist.addAll(bean.getSource().get(mpostion).getNewProducts());
						LogUtils.i(tag, "mlist=" + mlist.size());
						if (mpage == 1) {
							// Page 1 replaced a list that may have been longer (after paging), so
							// every row is redrawn.
							mAdapter.notifyDataSetChanged();
						} else {
							// The new products are inserted after the old ones and the three leading
							// rows. For example, 16 added to 16 gives 16 rows from 16 + 3 = 19.
							mAdapter.notifyItemRangeInserted((mlist.size() - bean.getSource().get(mpostion).getNewProducts().size()) + zhanwei, bean.getSource().get(mpostion).getNewProducts().size());
						}
					} else {
						// An empty page puts mpage back. For example, after a scroll with mpage1 =
						// 2 and mpage = 3, mpage returns to 2, so the next scroll asks for page 3
						// again.
						mpage = mpage1;
					}
					// A page shorter than the page size means there is nothing more to load
					if (bean.getSource().get(mpostion).getNewProducts().size() < mpage_size) {
						// mYoumeiData is shared with the adapter, which reads this flag. The footer row
						// it drops is reported removed.
						if (mYoumeiData.isload()) {
							mAdapter.notifyItemRemoved(mAdapter.getItemCount() - 1);
						}
						mYoumeiData.setIsload(false);
					} else {
						mYoumeiData.setIsload(true);
					}
					mSwipeLayout.setRefreshing(false);
					LogUtils.i(tag, "s=" + s);
				}
			}

			@Override
			public void onCacheSuccess(String s, Call call) {
				super.onCacheSuccess(s, call);
				// Only the first cached body is rendered for this fragment instance. It goes
				// through onSuccess with a null Response. The network answer is still to come, so
				// loading stays on until it arrives.
				if (!isInitCache) {
					onSuccess(s, call, null);
					isInitCache = true;
					isLoading = true;
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				setRefreshing(false);
				isLoading = false;
				mSwipeLayout.setRefreshing(false);
				// Restores the page held before this request, so the same page is asked for on the
				// next attempt.
				mpage = mpage1;
				ToastUtils.showShort(getActivity(), "\u7f51\u7edc\u5f02\u5e38\uff0c\u7a0d\u540e\u91cd\u8bd5\uff01");
			}

		});
	}

	/**
	 * Adds a product to the user's favourites.
	 *
	 * @param ID          product id
	 * @param clikpostion adapter position of the clicked item
	 */
	public void shoucang(int ID, final int clikpostion) {
		// This request has no tag, so onDestroy does not cancel it.
		OkGo.post(Config.api + "collect/save")
				.params("pid", ID)
				.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				LogUtils.i(tag, "s=" + s);
				Gson gson = new Gson();
				BaseBean bean = gson.fromJson(s, BaseBean.class);
				int status = bean.getStatus();
				if (status == 1) {
					// Converts the adapter position back to an mlist index, then redraws only that
					// row.
					mlist.get(clikpostion - zhanwei).setLike(true);
					mAdapter.notifyItemChanged(clikpostion);
				}
				ToastUtils.showShort(getActivity(), bean.getMsg());
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				ToastUtils.showShort(getActivity(), "\u7f51\u7edc\u5f02\u5e38\uff0c\u7a0d\u540e\u91cd\u8bd5\uff01");
			}
		});
	}

	/**
	 * Removes a product from the user's favourites.
	 *
	 * @param ID          product id
	 * @param clikpostion adapter position of the clicked item
	 */
	public void qXshoucang(int ID, final int clikpostion) {
		OkGo.post(Config.api + "collect/cancel")
				.params("pid", ID)
				.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				Gson gson = new Gson();
				BaseBean bean = gson.fromJson(s, BaseBean.class);
				if (bean.getStatus() == 1) {
					// Same mapping as in shoucang, clearing the like flag instead of setting it.
					mlist.get(clikpostion - zhanwei).setLike(false);
					mAdapter.notifyItemChanged(clikpostion);
				}
				ToastUtils.showShort(getActivity(), bean.getMsg());
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				ToastUtils.showShort(getActivity(), "\u7f51\u7edc\u5f02\u5e38\uff0c\u7a0d\u540e\u91cd\u8bd5\uff01");
			}
		});
	}

	public void setRefreshing(final boolean refreshing) {
		// Posting runs the change on the UI thread after any queued layout work, which lets
		// onLazyLoad show the spinner before the view is measured.
		mSwipeLayout.post(new Runnable() {
			@Override
			public void run() {
				mSwipeLayout.setRefreshing(refreshing);
			}
		});
	}

	/**
	 * Puts a vertical gap above every product cell and a left gap on every other one; the leading
	 * rows get neither.
	 */
	public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
		private int space;

		public SpaceItemDecoration(int space) {
			this.space = space;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			// Header items get no spacing; product items alternate left spacing by column
			final int itemPosition = parent.getChildPosition(view);
			// Each cell from zhanwei on gets the top gap; the rows before it keep a top offset of
			// zero.
			if (itemPosition >= zhanwei) {
				outRect.top = space;
				// With zhanwei 3, position 3 gets no left spacing and position 4 gets the space.
				if (parent.getChildLayoutPosition(view) % 2 != 0) {
					outRect.left = 0;
				} else {
					outRect.left = space;
				}
			} else {
				outRect.left = 0;
			}
		}
	}
}
