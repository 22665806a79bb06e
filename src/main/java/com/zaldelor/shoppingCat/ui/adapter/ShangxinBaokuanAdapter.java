/*
 * Shows hot categories as image tiles and opens the category screen for the tapped one.
 * ShangxinAdapter creates it with its mHotList for the two-column grid row. Each bound tile loads
 * its icon with Glide and, on tap, starts FenLeiActivity with the category's name as "title" and
 * its id as "ID".
 */
package com.zaldelor.shoppingCat.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaldelor.shoppingCat.R;
import com.zaldelor.shoppingCat.bean.ShangxinBean;
import com.zaldelor.shoppingCat.ui.activity.FenLeiActivity;

import java.util.List;

public class ShangxinBaokuanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private View view;
    private Context mcontext;
    private List<ShangxinBean.HotClassifyBean> listDatas;

    public ShangxinBaokuanAdapter(Context mcontext,List<ShangxinBean.HotClassifyBean> listDatas) {
        this.listDatas=listDatas;
        this.mcontext = mcontext;
    }

    /**
     * Only one view type exists, so every holder is a MyViewHolder, and the cast in
     * onBindViewHolder relies on that.
     */
    @Override
    public ShangxinBaokuanAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view= LayoutInflater.from(mcontext).inflate(R.layout.item_baokuan, parent, false);

        return new ShangxinBaokuanAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        MyViewHolder holder1 = (MyViewHolder) holder;

        final ShangxinBean.HotClassifyBean bean=listDatas.get(position);
        Glide.with(mcontext).load(bean.getIconUrl()).placeholder(R.drawable.jiazaimoren5)
                .error(R.drawable.jiazaishibai5).into(holder1.iv_huodong);
        // The click listener is replaced on each bind and captures this position's bean, so a
        // recycled tile opens the category it currently shows.
        holder1.iv_huodong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mcontext, FenLeiActivity.class);
                intent.putExtra("title",bean.getName());
                intent.putExtra("ID",bean.getId());
                mcontext.startActivity(intent);
            }
        });
    }

    /**
     * The tile count equals the list size; an empty list shows no tiles.
     */
    @Override
    public int getItemCount() {
        return listDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_huodong;
        public MyViewHolder(View view) {
            super(view);
            iv_huodong= (ImageView) view.findViewById(R.id.iv_huodong);
        }
    }
}
