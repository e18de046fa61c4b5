/*
 * Shows the fragment's downloaded programs, each with a logo, a name and a downloaded count, plus
 * a check box per row in edit mode. Check state is not stored in the row: it is derived on each
 * bind from the fragment's selectedPrograms list. Each bind attaches a fresh
 * DownloadedCheckListener that writes back to that list, and setEditMode shows or hides the check
 * column by redrawing the list.
 */
package com.tortemex.fhdt.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fhdt.card.ListBaseAdapter;
import com.tortemex.fhdt.model.DownloadProgram;
import com.tortemex.fhdt.view.CustomCheckBox;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;

public class DownloadedProgramAdapter extends ListBaseAdapter<DownloadProgram> {

    final DownloadedFragment fragment;

    public DownloadedProgramAdapter(DownloadedFragment fragment, Context context) {
        // The fragment's programs list goes to the base adapter, which supplies getItem and the
        // inflater used in getView.
        super(fragment.programs, context);
        this.fragment = fragment;
        this.context = context;
    }

    private boolean editMode = false;

    private Context context;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DownloadedProgramViewHolder holder = null;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.adapter_download_program, null);
            holder = new DownloadedProgramViewHolder();
            holder.logoView = (ImageView) convertView.findViewById(R.id.adapter_download_program_iv);
            holder.nameView = (TextView) convertView.findViewById(R.id.adapter_download_program_name);
            holder.numView = (TextView) convertView.findViewById(R.id.adapter_download_program_num);
            holder.checkBox = (CustomCheckBox) convertView.findViewById(R.id.adapter_download_program_cb);
            holder.checkLayout = convertView.findViewById(R.id.adapter_download_program_cb_lay);
            convertView.setTag(holder);
        } else {
            holder = (DownloadedProgramViewHolder) convertView.getTag();
        }

        final DownloadProgram program = getItem(position);
        if (!TextUtils.isEmpty(program.logo)) {
            Picasso.with(context).load(program.logo).into(holder.logoView);
        } else {
            // Without a logo URL, a bundled image is still loaded through Picasso, so it also
            // replaces any image still loading for the program this row showed before.
            Picasso.with(context).load(R.drawable.ic_mini_player_default_image).into(holder.logoView);
        }
        holder.nameView.setText(program.name);

        // The count line embeds program.num in a fixed label.
        holder.numView.setText("已下载" + program.num + "个节目");
        if (editMode) {
            holder.checkLayout.setVisibility(View.VISIBLE);
        } else {
            holder.checkLayout.setVisibility(View.GONE);
        }

        // The box is set both ways because a recycled row would otherwise keep the check state of
        // its previous program.
        if (fragment.selectedPrograms.contains(program)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.checkBox.setOnClickListener(new DownloadedCheckListener(this, program));

        return convertView;
    }

    public void setEditMode(boolean state) {
        if (this.editMode != state) {
            this.editMode = state;
            // The list is redrawn only when the mode actually changes, so repeating the same value
            // costs nothing.
            notifyDataSetChanged();
        }
    }
}
