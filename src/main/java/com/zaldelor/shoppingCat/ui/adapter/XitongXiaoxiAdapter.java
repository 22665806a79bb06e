/*
 * Lists system messages from News objects, showing each one's content, a fixed sender name and the
 * time of day from its timestamp. A single view type and holder are used. Taps on a row's
 * container go to an optional OnItemClickListener with the adapter position.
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
import com.zaldelor.shoppingCat.bean.News;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class XitongXiaoxiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Filled from a raw List in the constructor, so every element must be a News, or binding
     * throws ClassCastException.
     */
    private List<News> list;
    private Context context;
    public static int ITEMTYPE_ITEM=0;
    private OnItemClickListener mOnItemClickListener;
    @Override
    public int getItemViewType(int position) {
        return ITEMTYPE_ITEM;
    }

    public XitongXiaoxiAdapter(List list, Context context){
        this.list=list;
        this.context=context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=null;
        view= LayoutInflater.from(context).inflate(R.layout.item_xitongxiaoxi, parent, false);
        return new XiTongViewholder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof XiTongViewholder){
            XiTongViewholder headViewHolder= (XiTongViewholder) holder;
            headViewHolder.tv_neirong.setText(list.get(position).getContent());
            headViewHolder.tv_mingcheng.setText("派券猫");
            // kk is the hour from 1 to 24, so 00:30:05 prints as "24:30:05 " and 13:05:09 as
            // "13:05:09 ", each with a trailing space and no date. The formatter uses the device's
            // default time zone and locale and is created again on each bind.
            SimpleDateFormat formatter = new SimpleDateFormat("kk':'mm':'ss' '");
            // new Date(long) treats getTime() as milliseconds since the epoch.
            Date date=new Date(list.get(position).getTime());
            headViewHolder.tv_shijian.setText(formatter.format(date));
        }
    }
    class XiTongViewholder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView tv_shijian,tv_mingcheng,tv_neirong;
        public RelativeLayout rlpreffon;
        public XiTongViewholder(View itemView) {
            super(itemView);
            tv_shijian= (TextView) itemView.findViewById(R.id.tv_shijian);
            tv_mingcheng=(TextView)itemView.findViewById(R.id.tv_mingcheng) ;
            tv_neirong=(TextView)itemView.findViewById(R.id.tv_neirong) ;
            rlpreffon= (RelativeLayout) itemView.findViewById(R.id.rl_preffon);
            rlpreffon.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }


    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Null disables clicks, because the field is read only when a tap happens.
     */
    public void setmOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }




    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
