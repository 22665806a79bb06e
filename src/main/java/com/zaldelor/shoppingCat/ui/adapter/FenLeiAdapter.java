/*
 * Shows products from the shared mlist, each with a picture, title, price, sales count, coupon
 * period and favourite icon, and can add one footer row after them. Whether the footer exists
 * depends on index 0 of the caller-owned loaded list. getItemCount adds the extra row, and
 * getItemViewType marks the last position as footer, only when that value is false. Both lists are
 * held by reference, so the caller changes them and then notifies the adapter. Clicks on a row
 * body or its favourite area go to one listener with the adapter position.
 */
package com.zaldelor.shoppingCat.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaldelor.shoppingCat.R;
import com.zaldelor.shoppingCat.bean.FenLeiBean;

import java.util.List;

public class FenLeiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mcontext;
    private View view;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Adapter positions map one-to-one to indexes of this list, since no rows come before the
     * products.
     */
    private List<FenLeiBean.DataBean> mlist;
    private List<Boolean> loaded;//控制脚布局显示
    /**
     * View type for product rows; getItemViewType returns it for every position except the footer.
     */
    public static int ITEMTYPE_SHANGXIN_LIST = 0;
    public static int ITEMTYPE_FOOTER = 1;

    public FenLeiAdapter(List<FenLeiBean.DataBean> mlist, List<Boolean> loaded, Context mcontext) {
        this.mlist = mlist;
        this.mcontext = mcontext;
        this.loaded = loaded;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than the product type gets the footer layout, so only the two values
        // declared above are expected.
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEMTYPE_SHANGXIN_LIST) {
            view = LayoutInflater.from(mcontext).inflate(R.layout.item_good_list, parent, false);
            holder = new ShanpinglistViewHolder(view);
        } else {
            view = LayoutInflater.from(mcontext).inflate(R.layout.listview_footer, parent, false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {


        // The footer holder fails this check and stays as inflated, with nothing to bind.
        if (holder instanceof FenLeiAdapter.ShanpinglistViewHolder) {
            ShanpinglistViewHolder holders = (ShanpinglistViewHolder) holder;
            FenLeiBean.DataBean dataBean = mlist.get(position);// 根据position取得数据源

            // Both branches set an image, so a recycled holder never keeps the favourite state of
            // the product it showed before.
            if (dataBean.isLike()) {
                holders.iv_shoucang.setImageResource(R.mipmap.shoucang2);
            } else {
                holders.iv_shoucang.setImageResource( R.mipmap.shoucang3);
            }
            holders.text_time.setText("销量" + dataBean.getM_sales());

            holders.tv_huodsj.setText(dataBean.getYhq_begin()+"至"+dataBean.getYhq_end());
            holders.text_favourable.setText(dataBean.getPrice() + "");
            holders.text_title.setText(dataBean.getProductName());
            // Glide shows the first drawable while the picture loads and the second one if the
            // load fails.
            Glide.with(mcontext).load(dataBean.getProduct_pic()).placeholder(R.drawable.jiazaimoren4).error(R.drawable.jiazaishibai4).into(holders.drawee_view);

            String str = "用券后" + dataBean.getUse_yhq_price();
            // The three-character prefix plus the price must stay under 9 characters. A price
            // printing as 12.5 gives 7, so the label is shown; one printing as 123.45 gives 9, so
            // the label is hidden.
            if (str.length() < 9) {
                holders.tv_yhjg.setText(str);
                holders.tv_yhjg.setVisibility(View.VISIBLE);
            } else {
                holders.tv_yhjg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {

        // loaded must hold at least one element, and only index 0 is read. When it is false, the
        // position getItemCount adds after the products is the footer. Before the first page
        // loaded is empty and there is no position, so this is never asked.
        if (!loaded.get(0)) {//为false时最后一项显示尾布局
            if (position == getItemCount() - 1) {
                return ITEMTYPE_FOOTER;
            } else {
                return ITEMTYPE_SHANGXIN_LIST;
            }
        }
        return ITEMTYPE_SHANGXIN_LIST;
    }

    @Override
    public int getItemCount() {
        // Example: 20 products with loaded empty or holding true give 20 rows. With false at index
        // 0 they give 21, and position 20 is the footer.
        return mlist.size() + (loaded.isEmpty() || loaded.get(0) ? 0 : 1);
    }

    /*子item点击回调接口*/
    public interface OnItemClickListener {
        void onItemClick(View view, int posttion);
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        //尾布局

        public FooterViewHolder(View itemView) {
            super(itemView);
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
            tv_huodsj = (TextView) itemView.findViewById(R.id.tv_huodsj);
            iv_shoucang = (ImageView) itemView.findViewById(R.id.iv_shoucang);
            rl_shoucang = (RelativeLayout) itemView.findViewById(R.id.rl_shoucang);
            //给Item 添加点击事件
            nvzhuang_list_layout.setOnClickListener(this);
            // Both click targets share onClick, so the listener tells them apart by the view it
            // receives.
            rl_shoucang.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the adapter is
                // updating, so the listener should check it before indexing mlist.
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
