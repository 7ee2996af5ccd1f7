/*
 * Binds one chat message row. The constructor looks up the date, message and time views once, and
 * each setData call fills them from a ChatPageItem, hiding the date header when the item's date is
 * empty.
 */
package com.welvilor.interactive.laborate.chat.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.chat.structure.ChatPageItem;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewHolder;
import com.welvilor.interactive.laborate.utility.Utility;

public class ChatPageHolder extends RecyclerViewHolder {

    TextView tv_date;
    TextView tv_message;
    TextView tv_time;

    Utility utility;

    /**
     * Holds the date of the item most recently bound to this recycled row and is overwritten on
     * every setData.
     */
    String cur_date = "";


    public ChatPageHolder(View itemView) {
        super(itemView);

        // Runs inside the constructor, so the views are found before any setData call uses them.
        init();
    }

    @Override
    protected void setData(Context context, Object itemObject) {
        super.setData(context, itemObject);

        if(itemObject instanceof ChatPageItem){
            ChatPageItem chatPageItem = (ChatPageItem) itemObject;

            cur_date = chatPageItem.getDate();
            tv_date.setText(cur_date);

            tv_message.setText(chatPageItem.getMessage());

            tv_time.setText(chatPageItem.getTime());

            // An empty date sets the header to GONE, so it takes no layout space. getDate must not
            // return null, because equalsIgnoreCase is called on it.
            tv_date.setVisibility(cur_date.equalsIgnoreCase("") ? View.GONE : View.VISIBLE);
        }
    }

    public void init(){
        tv_date = (TextView) itemView.findViewById(R.id.tv_date);
        tv_message = (TextView) itemView.findViewById(R.id.tv_message);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);

        utility = new Utility();
    }
}
