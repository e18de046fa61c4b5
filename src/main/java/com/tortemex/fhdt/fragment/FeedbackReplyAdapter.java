/*
 * Lists the replies in the fragment's feedback conversation, using one layout for developer
 * replies and another for the user's own. Every call reads the reply list again, so callers must
 * notify the adapter after adding a reply or after a sync. User rows also show their send state
 * through a failure icon and a progress bar. Every row shows its creation time and a portrait.
 */
package com.tortemex.fhdt.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortemex.fhdt.toolbox.SharedPrefs;
import com.tortemex.fhdt.view.RoundedImageView;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;
import com.umeng.fb.model.Reply;

import java.text.SimpleDateFormat;
import java.util.Date;

class FeedbackReplyAdapter extends BaseAdapter {

    final CustomFeedbackFragment fragment;

    FeedbackReplyAdapter(CustomFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.conversation.getReplyList().size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.conversation.getReplyList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // With two view types, the list recycles a row only into a row of the same kind, so a
        // convertView always has the layout chosen in getView.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks a developer reply and 0 marks everything else. getView applies the same
        // test to pick the layout, so the two must stay in agreement.
        if ("dev_reply".equals(fragment.conversation.getReplyList().get(position).type)) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Reply reply = fragment.conversation.getReplyList().get(position);
        FeedbackReplyViewHolder holder = null;
        if (convertView == null) {
            if ("dev_reply".equals(reply.type)) {
                convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.custom_fb_dev_reply, null);
            } else {
                convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.custom_fb_user_reply, null);
            }
            holder = new FeedbackReplyViewHolder(this);
            // One holder type is filled from either layout. Developer rows never touch failedIcon
            // or progressBar, so only the content, date and portrait views matter for them.
            holder.contentView = (TextView) convertView.findViewById(R.id.fb_reply_content);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.fb_reply_progressBar);
            holder.failedIcon = (ImageView) convertView.findViewById(R.id.fb_reply_state_failed);
            holder.dateView = (TextView) convertView.findViewById(R.id.fb_reply_date);
            holder.portraitView = (RoundedImageView) convertView.findViewById(R.id.user_portrait);
            convertView.setTag(holder);
        } else {
            holder = (FeedbackReplyViewHolder) convertView.getTag();
        }
        holder.contentView.setText(reply.content);
        if (!"dev_reply".equals(reply.type)) {
            // The failure icon shows only for a not_sent status, and the spinner only for sending.
            // A user reply therefore appears as failed, in flight, or neither.
            if ("not_sent".equals(reply.status)) {
                holder.failedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.failedIcon.setVisibility(View.GONE);
            }

            if ("sending".equals(reply.status)) {
                holder.progressBar.setVisibility(View.VISIBLE);
            } else {
                holder.progressBar.setVisibility(View.GONE);
            }
        }

        // created_at is read as milliseconds since the epoch, as Date expects. It is formatted to
        // the second in the device's default time zone.
        Date date = new Date(reply.created_at);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        holder.dateView.setText(formatter.format(date));
        holder.dateView.setVisibility(View.VISIBLE);
        if (!"dev_reply".equals(reply.type)) {
            // User rows show the stored user_icon picture when one is saved and a bundled default
            // otherwise; developer rows always get a fixed image.
            String userImg = SharedPrefs.getInstance().getString("user_icon");
            if (!TextUtils.isEmpty(userImg)) {
                Picasso.with(fragment.getActivity()).load(userImg).into(holder.portraitView);
            } else {
                Picasso.with(fragment.getActivity()).load(R.drawable.feedback_user).into(holder.portraitView);
            }
        } else {
            Picasso.with(fragment.getActivity()).load(R.drawable.feedback_fm).into(holder.portraitView);
        }
        return convertView;
    }
}
