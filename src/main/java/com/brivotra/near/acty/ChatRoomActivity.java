/*
 * Shows a one-to-one chat with the contact given by the "address" extra and lets the user add
 * outgoing messages. onCreate sets the layout, then calls initAll. The init overrides find the
 * views, load the first stored page for the signed-in user and contact into the messages list,
 * bind ChatAdapter over that same list and hook the send button. initViewData relies on the views
 * and messages already being in place. Sending saves the message through ImDBHelper, appends it to
 * the list and scrolls to the end.
 */
package com.brivotra.near.acty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pridania.app.AppApplication;
import com.brivotra.app.BaseActivity;
import com.brivotra.db.ImDBHelper;
import com.brivotra.myviews.TopBarCommonView;
import com.brivotra.near.info.ImMessage;
import com.brivotra.utils.StringUtils;
import com.cyvimex.xjjbbs.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** 一对一聊天：extra "address" 为对方，"name" 为显示的名字；消息存在本地 ImDBHelper */
public class ChatRoomActivity extends BaseActivity {

    /**
     * Number of stored messages requested when the room opens.
     */
    private static final int PAGE_SIZE = 20;

    private ListView chatList;
    private EditText chatInput;
    private TextView chatSend;
    private ImDBHelper imDBHelper;
    private String owner;
    private String address;
    private ArrayList<ImMessage> messages = new ArrayList<ImMessage>();
    private ChatAdapter adapter;
    /**
     * Shared formatter for row times, used from getView on the main thread.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.near_chatroom);
        initAll();
    }

    @Override
    public void initView() {
        myTopBar = (TopBarCommonView) findViewById(R.id.myTopBar);
        chatList = (ListView) findViewById(R.id.chat_list);
        chatInput = (EditText) findViewById(R.id.chat_input);
        chatSend = (TextView) findViewById(R.id.chat_send);
    }

    @Override
    public void initData() {
        imDBHelper = new ImDBHelper(context);
        // Stored messages are scoped by the signed-in user's uid as owner plus the contact
        // address.
        owner = AppApplication.getUserItem().getUid();
        address = getIntent().getStringExtra("address");
        // A missing extra becomes empty so queries and saved messages still get a non-null
        // address.
        if (address == null) {
            address = "";
        }
        // Cleared first so a repeated initData call does not duplicate rows.
        messages.clear();
        messages.addAll(imDBHelper.getScrollData(owner, address, 0, PAGE_SIZE));
    }

    @Override
    public void initViewData() {
        String name = getIntent().getStringExtra("name");
        myTopBar.top_title.setText(StringUtils.isEmpty(name) ? "聊天" : name);
        adapter = new ChatAdapter();
        chatList.setAdapter(adapter);
        chatList.setSelection(messages.size() - 1);
    }

    @Override
    public void initEvent() {
        chatSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.chat_send:
            // Blank or whitespace-only input shows a toast and nothing is saved.
            String msg = chatInput.getText().toString().trim();
            if (StringUtils.isEmpty(msg)) {
                toastMy.toshow("消息内容不能为空！");
                return;
            }
            ImMessage im = new ImMessage(msg, address, ImMessage.VALUE_TYPE_OUTGOING, owner);
            // The layout id is set on the record itself; this adapter picks its row layout from
            // the message type instead.
            im.setLayoutID(R.layout.im_chatroom_listitem_outgoing);
            // Persisted before it joins the list, then shown and scrolled into view.
            imDBHelper.saveOutgoingIm(im);
            messages.add(im);
            adapter.notifyDataSetChanged();
            chatList.setSelection(messages.size() - 1);
            chatInput.setText("");
            break;
        }
    }

    /**
     * Renders the messages list with two recycled row types, so incoming and outgoing rows are
     * never reused for each other.
     */
    class ChatAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public ImMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            Integer type = messages.get(position).getType();
            // Type 0 is incoming; null or any other type, outgoing included, maps to 1.
            return type != null && type == ImMessage.VALUE_TYPE_INCOMING ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImMessage im = messages.get(position);
            // Inflates only for new rows; a recycled view already has the right layout because
            // getItemViewType keeps the two kinds apart.
            if (convertView == null) {
                int layout = getItemViewType(position) == 0 ? R.layout.im_chatroom_listitem_incoming
                        : R.layout.im_chatroom_listitem_outgoing;
                convertView = LayoutInflater.from(context).inflate(layout, parent, false);
            }
            TextView msgTV = (TextView) convertView.findViewById(R.id.im_msg);
            TextView timeTV = (TextView) convertView.findViewById(R.id.im_time);
            msgTV.setText(im.getMsg());
            // getDate is read as epoch milliseconds and shown as month-day hour:minute.
            timeTV.setText(timeFormat.format(new Date(im.getDate())));
            return convertView;
        }
    }
}
