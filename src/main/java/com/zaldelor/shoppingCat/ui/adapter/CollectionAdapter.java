/*
 * Binds WoShouCangBean.DataBean entries to item_collection rows. Each row shows the product name,
 * the price with its after-coupon price, the coupon start and end, and a picture loaded by Glide.
 * mlist is the caller's list and is read on every bind and count, so the caller edits it and then
 * notifies this adapter. Taps pass the tapped view, so a listener can tell the delete area from
 * the buy button.
 */
package com.zaldelor.shoppingCat.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaldelor.shoppingCat.R;
import com.zaldelor.shoppingCat.bean.WoShouCangBean;

import java.util.List;

/**
 * The collected products, one row each; a position indexes mlist directly. The delete area and
 * the buy button report their taps with the row's adapter position.
 */
public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.CollectionViewHolder> {
    /**
     * The caller's list, not a copy. getItemCount and onBindViewHolder read it live.
     */
    private List<WoShouCangBean.DataBean> mlist;
    private Context mcontext;
    /**
     * Null until setmOnItemClickListener is called; until then taps are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public CollectionAdapter(List<WoShouCangBean.DataBean> mlist, Context mcontext) {
        this.mlist = mlist;
        this.mcontext = mcontext;
    }

    @Override
    public CollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectionViewHolder(LayoutInflater.from(mcontext).inflate(R.layout.item_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(CollectionViewHolder holder, int position) {
        WoShouCangBean.DataBean dataBean = mlist.get(position);
        holder.tv_title.setText(dataBean.getProductName());
        // For example, a price of 59 and a coupon price of 39 show as "¥59  用券后39".
        holder.tv_price.setText("¥" + dataBean.getPrice() + "  用券后" + dataBean.getUse_yhq_price());
        // Shows the coupon validity as the start, then 至, then the end.
        holder.tv_date.setText(dataBean.getYhq_begin() + "至" + dataBean.getYhq_end());
        // The placeholder shows while the picture loads; the error drawable replaces it if the
        // load fails.
        Glide.with(mcontext).load(dataBean.getProduct_pic()).placeholder(R.drawable.jiazaimoren4).error(R.drawable.jiazaishibai4).into(holder.iv_pic);
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /*删除及购买点击回调接口*/
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    class CollectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iv_pic;
        public TextView tv_title;
        public TextView tv_price;
        public TextView tv_date;

        public CollectionViewHolder(View itemView) {
            super(itemView);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            // Only these two child areas are clickable, not the whole row, and both share this
            // holder's onClick.
            itemView.findViewById(R.id.rl_delete).setOnClickListener(this);
            itemView.findViewById(R.id.btn_buy).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is checked at tap time, so one set after binding still receives taps.
            if (mOnItemClickListener != null) {
                // NO_POSITION (-1) while the row is being removed; the listener skips it.
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
