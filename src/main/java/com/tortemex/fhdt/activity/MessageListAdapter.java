/*
 * Binds each MyMessage to a row showing avatar, sender name, HTML message body and relative time.
 * Rows are recycled with the view holder pattern. A new row is inflated and its child views are
 * cached in a MessageViewHolder set as the tag; a recycled row reuses that tag. Each row reads its
 * item from activity.messages by position.
 */
package com.tortemex.fhdt.activity;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fhdt.card.ListBaseAdapter;
import com.tortemex.fhdt.model.MyMessage;
import com.tortemex.fhdt.ui.LinkTouchMethod;
import com.tortemex.fhdt.toolbox.TimeFormatter;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

class MessageListAdapter extends ListBaseAdapter<MyMessage> {

	final MessageActivity activity;

	public MessageListAdapter(MessageActivity activity, ArrayList<MyMessage> data, Context context) {
		super(data, context);
		this.activity=activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;
		if (convertView == null) {
			holder = new MessageViewHolder();
			// Inflating with a null parent means the row root's layout params are not resolved
			// against the list.
			convertView = activity.inflater.inflate(R.layout.adapter_message, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.adapter_message_iv);
			holder.nameView = (TextView) convertView.findViewById(R.id.adapter_message_name);
			holder.contentView = (TextView) convertView.findViewById(R.id.adapter_message_content);
			holder.timeView = (TextView) convertView.findViewById(R.id.adapter_message_time);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		MyMessage audio = activity.messages.get(position);
		if (TextUtils.isEmpty(audio.getHeadImgBig())) {
			// Cancelling first stops an older Picasso load for a recycled row from later
			// overwriting the placeholder.
			Picasso.with(activity).cancelRequest(holder.avatar);
			holder.avatar.setImageResource(R.drawable.fm_xiaomi);
		} else {
			Picasso.with(activity).load(audio.getHeadImgBig()).into(holder.avatar);
		}
		holder.nameView.setText(audio.getUserName());
		holder.contentView.setText(Html.fromHtml(audio.getMsgContent()));
		// The custom movement method makes links inside the HTML text respond to taps.
		holder.contentView.setMovementMethod(LinkTouchMethod.getInstance());
		// createTime must be a numeric string; Long.parseLong throws NumberFormatException for
		// anything else, including null or empty.
		holder.timeView.setText(TimeFormatter.formatRelativeTime(Long.parseLong(audio.getCreateTime())));
		return convertView;
	}

}
