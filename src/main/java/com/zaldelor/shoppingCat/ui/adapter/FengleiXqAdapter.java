/*
 * Shows a flat list of categories from listDatas as cells with an icon and a name, all of one view
 * type. onCreateViewHolder inflates the cell and onBindViewHolder fills it from the item at the
 * same position. Taps on the cell go to the listener set through setmOnItemClickListener.
 */
package com.zaldelor.shoppingCat.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaldelor.shoppingCat.R;
import com.zaldelor.shoppingCat.bean.ErjiFenLeiBean;

import java.util.List;

public class FengleiXqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mcontext;
    private View view;
    /**
     * Held by reference; the caller changes it and then notifies the adapter.
     */
    private List<ErjiFenLeiBean.DataBean> listDatas;
    private OnItemClickListener mOnItemClickListener;


    public FengleiXqAdapter(Context mcontext, List<ErjiFenLeiBean.DataBean> listDatas) {

        this.listDatas = listDatas;
        this.mcontext = mcontext;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(mcontext).inflate(R.layout.item_grid_fenlei, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Bind the data efficiently with the holder.
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        ErjiFenLeiBean.DataBean data = listDatas.get(position);
        // The icon bypasses Glide's memory cache, so each bind loads it again from the disk cache
        // or the network. It is center-cropped to fill the view.
        Glide.with(mcontext).load(data.getIconUrl()).skipMemoryCache(true).centerCrop().into(myViewHolder.iv);
        myViewHolder.tv_leibie.setText(data.getName());
    }

    @Override
    public int getItemCount() {
        return listDatas.size();
    }

    /*子item点击回调接口*/
    public interface OnItemClickListener {
        void onItemClick(View view, int posttion);
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView iv;
        public TextView tv_leibie;
        private RelativeLayout re_la1l;


        public MyViewHolder(View view) {
            super(view);


            iv = (ImageView) view.findViewById(R.id.iv_tubiao);
            tv_leibie = (TextView) view.findViewById(R.id.tv_leibie);
            re_la1l = (RelativeLayout) view.findViewById(R.id.re_la1l);
            // Only the cell's root layout listens for clicks.
            re_la1l.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // The position equals the listDatas index, but it can be -1 while the adapter is
                // updating.
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

}
