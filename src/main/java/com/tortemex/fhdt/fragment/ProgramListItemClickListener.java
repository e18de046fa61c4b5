/*
 * Opens a program's detail screen when a list row is tapped. The row position minus one indexes
 * fragment.programs, and the program's isYss flag chooses the book detail activity when it equals
 * 1. Both intents carry the id and name as strings, plus the fragment's recordV as a parcelable.
 */
package com.tortemex.fhdt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tortemex.fhdt.activity.ProgramDetailActivity;
import com.tortemex.fhdt.activity.ProgramDetailBookActivity;
import com.tortemex.fhdt.model.Program;

class ProgramListItemClickListener implements AdapterView.OnItemClickListener {

    final ProgramListFragment fragment;

    ProgramListItemClickListener(ProgramListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no list, or an empty one, there is nothing to open.
        if (fragment.programs == null || fragment.programs.size() == 0) return;
        if (position <= fragment.programs.size()) {
            // Position 1 maps to index 0, so with 3 programs, positions 1 to 3 pass the check
            // above and read indexes 0 to 2.
            Program program = (Program) fragment.programs.get(position - 1);
            if (program != null) {
                String programId = String.valueOf(program.getId());
                if (program.getIsYss() == 1) {
                    Intent i = new Intent(fragment.getActivity(), ProgramDetailBookActivity.class);
                    i.putExtra("id", programId);
                    i.putExtra("name", String.valueOf(program.getProgramName()));
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("key_recordv", fragment.recordV);
                    // putParcelable keeps a reference, and the intent is only parcelled in
                    // startActivity, so the vid3 set here still reaches the detail screen.
                    fragment.recordV.setVid3(programId);
                    i.putExtras(bundle);
                    fragment.startActivity(i);
                } else {
                    Intent i = new Intent(fragment.getActivity(), ProgramDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("key_recordv", fragment.recordV);
                    fragment.recordV.setVid3(programId);
                    i.putExtras(bundle);
                    i.putExtra("id", programId);
                    i.putExtra("name", String.valueOf(program.getProgramName()));
                    fragment.startActivity(i);
                }
            }
        }
    }
}
