/*
 * Opens a program from the hot-ranking detail list. The tapped position indexes the activity's
 * program list, and a RecordV is filled with that program's id and fixed source labels. When the
 * activity id is "72", it opens ProgramDetailBookActivity directly with the id, the name and the
 * record in a bundle. Every other id goes through Navigator.
 */
package com.tortemex.fhdt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tortemex.fhdt.model.Program;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.toolbox.Navigator;

class HotPlayDetailItemClickListener implements AdapterView.OnItemClickListener {

    final HotPlayDetailActivity activity;

    HotPlayDetailItemClickListener(HotPlayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps before the data loads, or at positions past the end of the program list, are
        // ignored.
        if (activity.hotData != null&&activity.hotData.getProgramList() != null) {
            if (position < activity.hotData.getProgramList().size()) {
            	// Each element is cast to Program, and the id is passed on as a string in both
            	// branches.
            	int vid3 = ((Program) activity.hotData.getProgramList().get(position)).getId();
                RecordV recordV = new RecordV();
                recordV.setPtype("ra");
                recordV.setType("other");
                recordV.setVid1("other");
                recordV.setVid2("hpage");
                recordV.setVid3(String.valueOf(vid3));
                if(activity.id.equals("72")){
                    Intent intent = new Intent(activity,ProgramDetailBookActivity.class);
                    intent.putExtra("id",String.valueOf(vid3));
                    intent.putExtra("name",((Program) activity.hotData.getProgramList().get(position)).getProgramName());
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("key_recordv", recordV);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }else {
                	Navigator.startProgramDetailActivity(activity, String.valueOf(vid3),recordV);
                }
               
            }
        }
    }
}
