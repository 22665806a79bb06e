/*
 * Shows a list of message categories; each row pairs the text from list with a fixed label and
 * icon chosen by position. There is one view type, and rows 0 and 1 are labelled as notifications
 * and as promotions. Clicks and long clicks on a row's container go to two separate optional
 * listeners, each given the adapter position.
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

import com.zaldelor.shoppingCat.R;

import java.util.List;

public class XiaoxiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list; each element is shown through its string form, so any element type can be
     * displayed.
     */
    private List list;
    private Context context;
    public static int ITEMTYPE_ITEM=0;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;


    /**
     * Returns one type for every position, so all rows share XiTongViewholder and the item_xiaoxi
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        return ITEMTYPE_ITEM;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public XiaoxiAdapter(List list, Context context){
        this.list=list;
        this.context=context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=null;
        view=LayoutInflater.from(context).inflate(R.layout.item_xiaoxi, parent, false);
        return new XiTongViewholder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       // Always true here, because onCreateViewHolder only creates XiTongViewholder.
       if(holder instanceof XiTongViewholder){
           XiTongViewholder headViewHolder= (XiTongViewholder) holder;
          // Concatenating with an empty string uses the element's string form, so a null element
          // shows as the text "null".
          headViewHolder.tv_neirong.setText(""+list.get(position));

          // Only positions 0 and 1 set the label and icon; at any other position these views keep
          // whatever the layout or a recycled holder last held.
          if(position==0){
              headViewHolder.tv_leibie.setText("通知消息");
              headViewHolder.ivmessege.setImageResource(R.mipmap.tongzhi2);
          }
           if (position==1){
               headViewHolder.tv_leibie.setText("优惠促销");

              headViewHolder.ivmessege.setImageResource(R.mipmap.youhuicuxiao);
           }
       }
    }
    class XiTongViewholder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener{
        public TextView tv_leibie,tv_neirong;
        public ImageView ivmessege;
        public RelativeLayout rlpreffon;
        public XiTongViewholder(View itemView) {
            super(itemView);
            ivmessege= (ImageView) itemView.findViewById(R.id.iv_messege);
            tv_leibie= (TextView) itemView.findViewById(R.id.tv_leibie);
            tv_neirong=(TextView)itemView.findViewById(R.id.tv_neirong) ;
            rlpreffon= (RelativeLayout) itemView.findViewById(R.id.rl_preffon);
            // The same container gets both handlers, so a tap goes to onClick and a press held
            // long enough goes to onLongClick.
            rlpreffon.setOnClickListener(this);
            rlpreffon.setOnLongClickListener(this);


        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mOnItemLongClickListener != null) {
                mOnItemLongClickListener.onItemLongClick(v, getAdapterPosition());
            }
            // Returning true consumes the long press even when no listener is set, so the normal
            // click does not also fire.
            return true;
        }
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Both setters can be called at any time, because holders read the fields only when the event
     * occurs.
     */
    public void setmOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }
    public void setmOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener){
        this.mOnItemLongClickListener=onItemLongClickListener;
    }




    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
