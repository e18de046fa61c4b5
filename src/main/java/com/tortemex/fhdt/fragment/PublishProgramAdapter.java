/*
 * Shows the fragment's published programs with logo, name, update date and, in edit mode, a
 * selection checkbox. The base adapter gets fragment.programs, each bind reads selectedPrograms,
 * and PublishProgramCheckClickListener writes the selection back.
 */
package com.tortemex.fhdt.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fhdt.card.ListBaseAdapter;
import com.tortemex.fhdt.model.CardProgram;
import com.tortemex.fhdt.view.CustomCheckBox;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PublishProgramAdapter extends ListBaseAdapter<CardProgram> {

	final PublishProgramFragment	fragment;
	private boolean					editMode	= false;
	private Context					context;

	public PublishProgramAdapter(final PublishProgramFragment f, final Context context) {
		super(f.programs, context);
		fragment = f;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PublishProgramViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_publish_program, null);
			holder = new PublishProgramViewHolder();
			holder.logoView = (ImageView) convertView.findViewById(R.id.adapter_publish_program_iv);
			holder.nameView = (TextView) convertView.findViewById(R.id.adapter_publich_program_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.adapter_publich_program_time);
			holder.checkBox = (CustomCheckBox) convertView.findViewById(R.id.adapter_publish_program_cb);
			holder.checkBoxLayout = convertView.findViewById(R.id.adapter_publish_program_cb_lay);
			convertView.setTag(holder);
		} else {
			holder = (PublishProgramViewHolder) convertView.getTag();
		}
		CardProgram program = (CardProgram) getItem(position);
		// An empty logo falls back to the default image through Picasso, so a recycled row never
		// keeps an old logo.
		if (!TextUtils.isEmpty(program.getProgramLogo())) {
			Picasso.with(context).load(program.getProgramLogo()).into(holder.logoView);
		} else {
			Picasso.with(context).load(R.drawable.ic_mini_player_default_image).into(holder.logoView);
		}
		holder.nameView.setText(program.getProgramName());
		// The update time is in seconds. The long literal keeps the multiplication in long
		// arithmetic even if the getter returns an int, so 2,000,000 s becomes 2,000,000,000 ms
		// without overflow.
		String date = new SimpleDateFormat("yyyy-MM-dd").format((new Date(program.getUpdateTime() * 1000L)));
		holder.timeView.setText(date);
		if (editMode) {
			holder.checkBoxLayout.setVisibility(View.VISIBLE);
		} else {
			holder.checkBoxLayout.setVisibility(View.GONE);
		}
		// The checked state is reset on every bind so that a recycled checkbox matches the current
		// program's selection.
		if (fragment.selectedPrograms.contains(program)) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		// A fresh listener on each bind ties the checkbox to the program now shown.
		holder.checkBox.setOnClickListener(new PublishProgramCheckClickListener(this, program));
		return convertView;
	}

	/**
	 * notifyDataSetChanged runs only on a real mode change.
	 */
	public void setEditMode(boolean mode) {
		if (editMode != mode) {
			editMode = mode;
			notifyDataSetChanged();
		}
	}

}
