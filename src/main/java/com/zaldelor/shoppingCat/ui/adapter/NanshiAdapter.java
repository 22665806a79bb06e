/*
 * Builds a feed of three fixed rows followed by products and an optional footer. Position 0 is a
 * placeholder, 1 is a banner of images from imagelist, 2 is a four-column grid of child
 * categories. Then comes one row per mlist entry, and last a footer while the shared IsLoad
 * reports isload() true. zhanwei counts the fixed rows and is the offset between adapter positions
 * and mlist indexes. The caller owns the lists and IsLoad, changes them and notifies the adapter.
 * Product and banner clicks go to one listener.
 */
package com.zaldelor.shoppingCat.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.zaldelor.shoppingCat.R;
import com.zaldelor.shoppingCat.bean.IsLoad;
import com.zaldelor.shoppingCat.bean.ShangxinBean;

import java.util.List;

public class NanshiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mcontext;
    private View view;
    /**
     * Shared with the caller. getItemCount and getItemViewType read it on every call, so a change
     * takes effect at the next notify.
     */
    private IsLoad isLoad;
    private OnItemClickListener mOnItemClickListener;
    private List<ShangxinBean.SourceBean.NewProductsBean> mlist;
    private List<ShangxinBean.SourceBean.ChildsBean> mChildsList;
    private List imagelist;
    /**
     * Private, unlike the other types; all five type values are distinct and each one is matched
     * in onCreateViewHolder.
     */
    private int ITEMTYPE_HEAD = 0;
    public static int ITEMTYPE_SHANGXIN_FENGLEI = 1;
    public static int ITEMTYPE_SHANGXIN_LIST = 2;
    public static int ITEMTYPE_FOOTER = 3;
    public static int ITEMTYPE_ZHANWEI = 4;
    /**
     * Number of rows before the first product: getItemCount adds it and onBindViewHolder subtracts
     * it.
     */
    private int zhanwei = 3;

    public NanshiAdapter(List<ShangxinBean.SourceBean.ChildsBean> mChildsList, List<ShangxinBean.SourceBean.NewProductsBean> mlist, List imagelist, Context mcontext, IsLoad isLoad) {
        this.mlist = mlist;
        this.imagelist = imagelist;
        this.mcontext = mcontext;
        this.mChildsList = mChildsList;
        this.isLoad = isLoad;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEMTYPE_HEAD) {
            view = LayoutInflater.from(mcontext).inflate(R.layout.item_shangxin_head, parent, false);
            holder = new HeadViewHolder(view);
        } else if (viewType == ITEMTYPE_SHANGXIN_FENGLEI) {
            view = LayoutInflater.from(mcontext).inflate(R.layout.item_fenlei, parent, false);
            holder = new FenLeiViewHolder(view);
        } else if (viewType == ITEMTYPE_SHANGXIN_LIST) {
            view = LayoutInflater.from(mcontext).inflate(R.layout.item_good_list, parent, false);
            holder = new ShanpinglistViewHolder(view);
        } else if (viewType == ITEMTYPE_FOOTER) {
            view = LayoutInflater.from(mcontext).inflate(R.layout.listview_footer, parent, false);
            holder = new FooterViewHolder(view);
        } else if (viewType == ITEMTYPE_ZHANWEI) {
            view = LayoutInflater.from(mcontext).inflate(R.layout.item_zanwei, parent, false);
            holder = new zhanweiViewHolder(view);
        }
        // Each of the five types getItemViewType can return has a branch above, so holder is set
        // for every type it produces.
        return holder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeadViewHolder) {
            final HeadViewHolder holds = (HeadViewHolder) holder;

            // With no images the banner view is hidden but its row stays, so product positions do
            // not shift.
            if (imagelist.size() > 0) {
                holds.mContentBanner.setVisibility(View.VISIBLE);
                // A new banner adapter and the data are set on every bind of this row.
                holds.mContentBanner.setAdapter(new BGABanner.Adapter() {
                    @Override
                    public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
                        Glide.with(banner.getContext())
                                .load(model)
                                .dontAnimate()
                                .thumbnail(0.1f)
                                .into((ImageView) view);
                    }
                });
                holds.mContentBanner.setData(imagelist, null);

            } else {
                holds.mContentBanner.setVisibility(View.GONE);

            }
        } else if (holder instanceof ShanpinglistViewHolder) {
            final ShanpinglistViewHolder holders = (ShanpinglistViewHolder) holder;
            // Products start at position 3: with 10 products, positions 3 to 12 read indexes 0 to
            // 9.
            ShangxinBean.SourceBean.NewProductsBean dataBean = mlist.get(position - zhanwei);// 根据position取得数据源

            if (dataBean.isLike()) {
                holders.iv_shoucang.setImageResource(R.mipmap.shoucang2);
            } else {
                holders.iv_shoucang.setImageResource(R.mipmap.shoucang3);
            }

            String str = "用券后" + dataBean.getUse_yhq_price();
            // The three-character prefix plus the price must stay under 9 characters; a price
            // printing as 123.45 makes 9 and hides the label.
            if (str.length() < 9) {
                holders.tv_yhjg.setText(str);
                holders.tv_yhjg.setVisibility(View.VISIBLE);
            } else {
                holders.tv_yhjg.setVisibility(View.GONE);
            }
            holders.text_time.setText("销量" + dataBean.getM_sales());

            holders.tv_huodsj.setText(dataBean.getYhq_begin() + "至" + dataBean.getYhq_end());

            holders.text_favourable.setText(dataBean.getPrice() + "");
            holders.text_title.setText(dataBean.getProductName());
            // fitCenter scales the whole picture to fit inside the view. The placeholder shows
            // while loading and the error drawable shows if the load fails.
            Glide.with(mcontext).load(dataBean.getProduct_pic()).fitCenter().placeholder(R.drawable.jiazaimoren4).error(R.drawable.jiazaishibai4).into(holders.drawee_view);

        } else if (holder instanceof FenLeiViewHolder) {
            FenLeiViewHolder holders = (FenLeiViewHolder) holder;
            // Like the banner, the grid is hidden when empty but keeps position 2.
            if (mChildsList.size() > 0) {
                // A new grid adapter over mChildsList is created on every bind of this row.
                ZhuyeFengleiAdapter imageAdapter = new ZhuyeFengleiAdapter(mcontext, mChildsList);

                // Four columns, so 9 child categories fill three grid rows of 4, 4 and 1.
                holders.rl_fenlei.setLayoutManager(new GridLayoutManager(mcontext, 4));

                holders.rl_fenlei.setAdapter(imageAdapter);
                holders.rl_fenlei.setVisibility(View.VISIBLE);
            } else {
                holders.rl_fenlei.setVisibility(View.GONE);
            }

        }


    }


    @Override
    public int getItemViewType(int position) {
        // When isload() is true, the row getItemCount adds after the products is the footer. With
        // 10 products it is position 13; with an empty mlist, position 3.
        if (isLoad.isload()) {
            if (position == getItemCount() - 1 ) {
                return ITEMTYPE_FOOTER;
            } else if (position == 0) {
                return ITEMTYPE_ZHANWEI;
            } else if (position == 1) {
                return ITEMTYPE_HEAD;
            } else if (position == 2) {
                return ITEMTYPE_SHANGXIN_FENGLEI;
            }
            return ITEMTYPE_SHANGXIN_LIST;
        } else {
            // Without a footer the layout is the same: three fixed rows, then products through the
            // last position.
            if (position == 0) {
                return ITEMTYPE_ZHANWEI;
            } else if (position == 1) {
                return ITEMTYPE_HEAD;
            } else if (position == 2) {
                return ITEMTYPE_SHANGXIN_FENGLEI;
            }
            return ITEMTYPE_SHANGXIN_LIST;
        }
    }

    @Override
    public int getItemCount() {
        // Example: 10 products give 13 rows, and 14 with the footer while isload() is true. An
        // empty mlist still gives 3 rows (4 with the footer).
        return mlist.size() + zhanwei + (isLoad.isload() ? 1 : 0);
    }

    /*子item及轮播图点击回调接口*/
    public interface OnItemClickListener {
        /**
         * Receives the adapter position. Subtract zhanwei (3) to get the mlist index, so 5 gives
         * index 2. It can be -1 while the adapter is updating.
         */
        void onItemClick(View view, int posttion);

        /**
         * Receives the page position the banner reports, not an adapter position.
         */
        void onBannerItemClick(int position);
    }


    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    class HeadViewHolder extends RecyclerView.ViewHolder implements BGABanner.Delegate {
        private BGABanner mContentBanner;

        public HeadViewHolder(View itemView) {
            super(itemView);
            mContentBanner = (BGABanner) itemView.findViewById(R.id.banner_guide_content);
            // The holder is the banner's delegate, so page taps arrive in onBannerItemClick below.
            mContentBanner.setDelegate(this);

        }

        @Override
        public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
            if (mOnItemClickListener != null) {
                // Banner taps and product taps share one listener, so it must implement both
                // methods of OnItemClickListener.
                mOnItemClickListener.onBannerItemClick(position);
            }
        }
    }

    /**
     * Nothing is bound to it; it only shows the footer layout while isload() is true.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the placeholder layout at position 0; nothing is bound to it.
     */
    class zhanweiViewHolder extends RecyclerView.ViewHolder {

        public zhanweiViewHolder(View itemView) {
            super(itemView);
        }
    }

    class FenLeiViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView rl_fenlei;

        public FenLeiViewHolder(View itemView) {
            super(itemView);
            rl_fenlei = (RecyclerView) itemView.findViewById(R.id.rl_fenlei);

        }
    }

    class ShanpinglistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_huodsj;
        public TextView text_favourable;
        public TextView text_title;
        public TextView text_time;
        public TextView tv_yhjg;
        public LinearLayout nvzhuang_list_layout;
        public ImageView drawee_view;
        public RelativeLayout rl_shoucang;
        public ImageView iv_shoucang;

        public ShanpinglistViewHolder(View itemView) {
            super(itemView);
            tv_yhjg = (TextView) itemView.findViewById(R.id.tv_yhjg);
            text_favourable = (TextView) itemView.findViewById(R.id.text_favourable);
            text_title = (TextView) itemView.findViewById(R.id.text_title);
            text_time = (TextView) itemView.findViewById(R.id.text_time);
            nvzhuang_list_layout = (LinearLayout) itemView.findViewById(R.id.nvzhuang_list_layout);
            drawee_view = (ImageView) itemView.findViewById(R.id.drawee_view);
            iv_shoucang = (ImageView) itemView.findViewById(R.id.iv_shoucang);
            rl_shoucang = (RelativeLayout) itemView.findViewById(R.id.rl_shoucang);
            tv_huodsj = (TextView) itemView.findViewById(R.id.tv_huodsj);
            //给Item 添加点击事件
            nvzhuang_list_layout.setOnClickListener(this);
            // The row body and the favourite area share onClick; the listener tells them apart by
            // the view it receives.
            rl_shoucang.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

}
