/*
 * Shows a vertical list of category names and highlights the row whose position matches the index
 * stored in a shared SelectedItem. The caller owns that object. To move the highlight, it changes
 * the stored index and notifies the adapter, so the rows rebind with new colors. Row taps reach
 * the listener with the adapter position, which is also the list index.
 */
package com.zaldelor.shoppingCat.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldelor.shoppingCat.R;
import com.zaldelor.shoppingCat.bean.SelectedItem;
import com.zaldelor.shoppingCat.bean.YijiFenLeiBean;

import java.util.List;

public class FenleiLbiaoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    private List<YijiFenLeiBean.DataBean> list;
    public static int ITEMTYPE_ITEM = 0;
    /**
     * Shared with the caller and only read here, during binding.
     */
    private SelectedItem selected_item;

    @Override
    public int getItemViewType(int position) {
        // Every row uses one type, so this always returns the same value, and onCreateViewHolder
        // does not look at it.
        return ITEMTYPE_ITEM;
    }

    public FenleiLbiaoAdapter(List<YijiFenLeiBean.DataBean> list, SelectedItem selected_item, Context context) {

        this.list = list;
        this.context = context;
        this.selected_item = selected_item;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        View view = LayoutInflater.from(context).inflate(R.layout.item_fenleilbiao, parent, false);
        viewHolder = new FenLeiMingViewholder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        if (holder instanceof FenLeiMingViewholder) {
            FenLeiMingViewholder holders = (FenLeiMingViewholder) holder;
            YijiFenLeiBean.DataBean data = list.get(position);
            holders.tv_leiming.setText(data.getName());
            // Both branches set the background and the text color, because a recycled holder may
            // still carry the highlight from another row. If the stored index is outside
            // 0..size-1, no row is highlighted.
            if (position == selected_item.getSelected_item()){
                holders.rel1.setBackgroundColor(context.getResources().getColor(R.color.bg1));
                holders.tv_leiming.setTextColor(context.getResources().getColor(R.color.fontcolor12));
            }else {
                holders.rel1.setBackgroundColor(context.getResources().getColor(R.color.bg5));
                holders.tv_leiming.setTextColor(context.getResources().getColor(R.color.fontcolor5));
            }

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /*子item点击回调接口*/
    public interface OnItemClickListener {
        void onItemClick(View view, int posttion);
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    class FenLeiMingViewholder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_leiming;
        public RelativeLayout rel1;


        public FenLeiMingViewholder(View itemView) {
            super(itemView);
            tv_leiming = (TextView) itemView.findViewById(R.id.tv_leiming);
            rel1 = (RelativeLayout) itemView.findViewById(R.id.rel1);
            //给Item 添加点击事件
            rel1.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

}
