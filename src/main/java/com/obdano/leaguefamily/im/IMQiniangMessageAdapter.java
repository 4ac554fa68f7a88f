/*
 * Binds messages to a card layout that shows time, title, an optional image, the content, and a
 * link row that appears only when the message has a link. Clicks go through the holder. Each
 * holder reads the adapter's item-click listener once, when it is constructed, and reports the
 * data position that setData stored on it. So the activity must set the listener on the adapter
 * before any holder is created.
 */
package com.obdano.leaguefamily.im;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltaria.framework.common.ScreenUtil;
import com.teltaria.framework.list.BaseRecyclerViewAdapter;
import com.teltaria.framework.list.BaseRecyclerViewHolder;
import com.teltaria.framework.widgets.FrescoImage;
import com.obdano.leaguefamily.R;

public class IMQiniangMessageAdapter extends BaseRecyclerViewAdapter<IMQiniangMessage, IMQiniangMessageAdapter.IMQiniangMessageItemHolder> {
    public IMQiniangMessageAdapter(Context context) {
        super(context);
    }

    @Override
    protected void setData(IMQiniangMessageItemHolder holder, int position, IMQiniangMessage data) {
        // The stored position is what onClick later reports, so it has to be refreshed on every
        // bind of a recycled holder.
        holder.setDataPosition(position);
        if (data !=null){

            // Holders are recycled, so each branch below sets visibility explicitly. Otherwise a
            // hidden image or link row from an earlier item would carry over.
            holder.tv_msg_time.setVisibility(View.VISIBLE);

            holder.tv_msg_time.setText(data.getCreatedAt());
            holder.tv_msg_title.setText(data.getTitle());

            if (!TextUtils.isEmpty(data.getImgurl())) {
                holder.fi_msg_img.setVisibility(View.VISIBLE);
                holder.fi_msg_img.setImageURI(data.getImgurl());
                // Replaces the holder's initial ratio of about 2.93 with 2.5 whenever an image is
                // shown.
                holder.fi_msg_img.setAspectRatio((float)2.5d);
            } else{
                holder.fi_msg_img.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(data.getLink())) {
                holder.item_link.setVisibility(View.GONE);
            } else{
                holder.item_link.setVisibility(View.VISIBLE);
            }
            holder.tv_msg_content.setText(data.getContent());

            // Left, right and top padding are kept from the layout. Only the last item gets 16dp
            // at the bottom. With 5 items, position 4 gets dip2px(16) and positions 0 to 3 get 0.
            // The 0 also clears padding left over from when a recycled holder was last.
            int paddingLeft = holder.itemView.getPaddingLeft();
            int paddingRight = holder.itemView.getPaddingRight();
            int paddingTop = holder.itemView.getPaddingTop();
            int paddingDown = position == getDataSource().size() - 1 ? ScreenUtil.dip2px(16) : 0;

            holder.itemView.setPadding(paddingLeft, paddingTop, paddingRight, paddingDown);
        }
    }

    @Override
    protected IMQiniangMessageItemHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attach set to false, because the RecyclerView attaches item views itself.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message_qiniang, parent, false);
        return new IMQiniangMessageItemHolder(convertView);
    }

    class IMQiniangMessageItemHolder extends BaseRecyclerViewHolder implements View.OnClickListener{
        private TextView tv_msg_time;
        private TextView tv_msg_title;
        private FrescoImage fi_msg_img;
        private TextView tv_msg_content;
        private LinearLayout item_link;
        private TextView tv_msg_more;

        IMQiniangMessageItemHolder(View itemView) {
            super(itemView);
            tv_msg_time=itemView.findViewById(R.id.tv_msg_time);
            tv_msg_title=itemView.findViewById(R.id.tv_msg_title);
            fi_msg_img=itemView.findViewById(R.id.fi_msg_img);
            tv_msg_content=itemView.findViewById(R.id.tv_msg_content);
            item_link=findView(R.id.item_link);
            tv_msg_more=itemView.findViewById(R.id.tv_msg_more);
            // Initial ratio only. setData overrides it with 2.5 each time an image is bound.
            fi_msg_img.setAspectRatio((float)2.9292035d);
            // The listener is captured once here. If one is set on the adapter after this holder
            // exists, this holder does not see it and gets no click handler.
            mOnItemClickListener = IMQiniangMessageAdapter.this.getOnItemClickListener();
            if (mOnItemClickListener != null) {
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // Reports the position saved by setData, not the adapter position, so the activity
                // can look the item up in the data source.
                mOnItemClickListener.onItemClick(IMQiniangMessageAdapter.this, itemView, getDataPosition());
            }
        }

        private BaseRecyclerViewAdapter.OnItemClickListener mOnItemClickListener;
    }
}
