/*
 * Binds the subscribed programs into list rows showing a logo, a name, the latest audio title and
 * an unread count, plus a checkbox per row in selection mode. The selection itself lives in
 * activity.selectedPrograms; the adapter only draws it and attaches a SubscribeCheckListener to
 * update it. The mode flag is read during binding, so a change shows on rows only after they are
 * bound again.
 */
package com.tortemex.fhdt.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.db.DynamicManager;
import com.tortemex.fhdt.db.SubscribeManager;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.model.Program;
import com.tortemex.fhdt.view.CustomCheckBox;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;

import java.util.List;

class SubscribeAdapter extends BaseAdapter{
	final SubscribeActivity activity;
	/**
	 * May be null; the count is then zero and getItem returns null.
	 */
	private List<Program> programs;
    private LayoutInflater inflater;
    
    //true, can be selected to delete
    private boolean selectionMode;
    public boolean isSelectionMode() {
        return selectionMode;
    }
    public void setSelectionMode(boolean mode) {
        selectionMode = mode;
    }


    public SubscribeAdapter(SubscribeActivity activity, List programs){
    	this.activity = activity;
        this.programs = programs;
        // The inflater comes from the application context, not from the activity.
        inflater = (LayoutInflater) FMApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public void setPrograms(List<Program> programs) {
        this.programs = programs;
    }
    
    @Override
    public int getCount() {
        return programs != null ? programs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return programs != null ? programs.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubscribeViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_subscribe_item, parent, false);

            holder = new SubscribeViewHolder(activity);

            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.checkBox = (CustomCheckBox) convertView.findViewById(R.id.cb_select);
            holder.programName = (TextView) convertView.findViewById(R.id.programname);
            holder.subscribeNumber = (TextView) convertView.findViewById(R.id.subscribenumber);
            holder.unreadBadge = (TextView)convertView.findViewById(R.id.tv_unread);

            convertView.setTag(holder);
        } else {
            holder = (SubscribeViewHolder) convertView.getTag();
        }

        final Program p = (Program) getItem(position);

        // A positive update count shows the badge with that number. Zero or less hides it with
        // INVISIBLE, which keeps its space in the row.
        final int updateCount = SubscribeManager.getSubscribeUpdateCount(p.getId());

        if (updateCount > 0){
            holder.unreadBadge.setVisibility(View.VISIBLE);
            holder.unreadBadge.setText(String.valueOf(updateCount));
        } else {
            holder.unreadBadge.setVisibility(View.INVISIBLE);
        }

        // The logo is the 100x100 image, else the program logo, else the bundled default. A
        // network load also shows the default while loading and on error.
        String logo = p.getImg100_100();

        if (TextUtils.isEmpty(logo)) {
            logo = p.getProgramLogo();
        }

        if (TextUtils.isEmpty(logo)){
            Picasso.with(FMApplication.getInstance()).load(R.drawable.ic_mini_player_default_image).into(holder.icon);
        } else {
            Picasso.with(FMApplication.getInstance()).load(logo).placeholder(R.drawable.ic_mini_player_default_image).error(R.drawable.ic_mini_player_default_image).into(holder.icon);
        }

        holder.programName.setText(p.getProgramName());

        // Only the first entry of the program's demand audio list is used. A null or empty list,
        // or a null first entry, leaves the line blank.
        final List<DemandAudio> recentList = DynamicManager.getDemandAudiosByProgram(p.getId());

        DemandAudio recentAudio;
        String update = "";
        if (recentList != null && recentList.size() > 0) {
            recentAudio = recentList.get(0);
            if (recentAudio != null){
                update = recentAudio.getTitle();
            }
        }

        holder.subscribeNumber.setText(update);
        bindCheckBox(holder, p);
        return convertView;
    }
    
    /**
     * In selection mode the checkbox shows whether selectedPrograms contains the program, which
     * depends on Program equality, and gets a listener for this program; otherwise it is hidden. A
     * new listener on each bind keeps recycled rows tied to their current program.
     */
    private void bindCheckBox(SubscribeViewHolder holder, Program p) {
        if (this.selectionMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setOnClickListener(new SubscribeCheckListener(this, p));
            holder.checkBox.setChecked(activity.selectedPrograms.contains(p));
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
    }

}
