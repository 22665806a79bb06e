/*
 * Lists search suggestion strings, one per row, and reports taps through an optional
 * OnItemClickListener. ButterKnife binds each row's views in the holder constructor. The row
 * container carries the click handler, which passes the adapter position on.
 */
package com.zaldelor.shoppingCat.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldelor.shoppingCat.R;

import java.util.List;

public class SuggestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<String> suggList;
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    /**
     * The list arrives as a raw List but is read as List<String>, so every element must be a
     * String, or binding that row throws ClassCastException.
     */
    public SuggestAdapter(List suggList, Context context){
        this.suggList=suggList;
        this.context=context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.sugg_item, parent, false);
        return new SuggestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SuggestViewHolder suggestViewHolder= (SuggestViewHolder) holder;
        suggestViewHolder.tvSugg.setText(suggList.get(position));
    }

    @Override
    public int getItemCount() {
        return suggList.size();
    }
    class SuggestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.tv_sugg)
        TextView tvSugg;
        @BindView(R.id.lyt_sugg)
        LinearLayout lytSugg;
        public SuggestViewHolder(View itemView) {
            super(itemView);
            // bind must run before lytSugg is used, since it is what fills the @BindView fields.
            ButterKnife.bind(this,itemView);
            lytSugg.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition gives -1 (NO_POSITION) if the row was removed or is waiting
                // for layout, so the listener has to handle that value.
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
    /**
     * The listener is read at click time, so it may be set before or after the list is shown; null
     * turns clicks off.
     */
    public void setmOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
