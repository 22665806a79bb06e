/*
 * Shows a grid of category children, each as a circular icon with its name, and opens
 * FenLeiActivity for the tapped icon. onCreateViewHolder inflates item_grid, and MyViewHolder
 * looks up the image and the text view once per row. onBindViewHolder then fills them from the
 * list entry at that position, loading the icon through Glide with a circle transform. The
 * constructor keeps the list reference it was given, so that list's size sets the item count and
 * edits to it appear only after the caller notifies the adapter.
 */
package com.zaldelor.shoppingCat.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaldelor.shoppingCat.R;
import com.zaldelor.shoppingCat.bean.ShangxinBean;
import com.zaldelor.shoppingCat.ui.activity.FenLeiActivity;
import com.zaldelor.shoppingCat.ui.widget.GlideCircleTransform;

import java.util.List;

public  class ZhuyeFengleiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private Context mcontext;
    private View view;
    private List<ShangxinBean.SourceBean.ChildsBean> listDatas;

    public ZhuyeFengleiAdapter(Context mcontext, List<ShangxinBean.SourceBean.ChildsBean> listDatas) {
        this.listDatas = listDatas;
        this.mcontext = mcontext;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the item takes its layout params from the grid while
        // RecyclerView attaches the view itself; the field only keeps the latest inflated row.
        view = LayoutInflater.from(mcontext).inflate(R.layout.item_grid, parent, false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }



    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,final int position) {
// 获得对应位置上的Bean对象
        MyViewHolder holder1 = (MyViewHolder) holder;
        ShangxinBean.SourceBean.ChildsBean bean = listDatas.get(position);

        // skipMemoryCache(true) keeps the icon out of Glide's memory cache, so each bind loads it
        // again from disk or network.
        Glide.with(mcontext).load(bean.getIconUrl()).skipMemoryCache(true)
                .transform(new GlideCircleTransform(mcontext))
                .into(holder1.iv);

        holder1.tv_leibie.setText(bean.getName());
        holder1.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped category's name goes in as "title" and its id as "ID"; both are read
                // at click time using the position captured when the row was bound.
                Intent intent= new Intent(mcontext,FenLeiActivity.class);
                intent.putExtra("title",listDatas.get(position).getName());
                intent.putExtra("ID",listDatas.get(position).getId());
                mcontext.startActivity(intent);

            }
        });

    }



    @Override
    public int getItemCount() {
        return listDatas.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv;
        public TextView tv_leibie;

        public MyViewHolder(View view) {
            super(view);
            iv = view.findViewById(R.id.iv);
            tv_leibie = view.findViewById(R.id.tv_leibie);
        }
    }

}
