/*
 * Sends a tapped category to the matching screen, based on the node at that position in
 * activity.categories. Each branch builds a RecordV for the target screen, and the tap is then
 * reported for analytics.
 */
package com.tortemex.fhdt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.fragment.CategoryFragment;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.toolbox.AppConstants;
import com.tortemex.fhdt.toolbox.Navigator;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryActivity activity;


    CategoryItemClickListener(CategoryActivity categoryActivity) {
        this.activity = categoryActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d(CategoryActivity.TAG, "onItemClick, position = " + position);
        CategoryFragment.Node node = activity.categories.get(position);
        // Type is checked before the child flag, so a STATUS_2 or STATUS_3 node opens
        // SpecialActivity or LiveActivity whatever its isChild value is.
        if (node.type.equals(AppConstants.STATUS_2)) {
            Intent intent = new Intent(activity, SpecialActivity.class);
            Bundle bundle = new Bundle();
            RecordV record = new RecordV();
            // Every branch sets type "content"; ptype is "ra" in all branches except the live one,
            // which uses "la".
            record.setPtype("ra");
            record.setType("content");
            // Here vid1 gets node.id as it stands, while the other branches pass
            // String.valueOf(node.id).
            record.setVid1(node.id);
            record.setVid2("0");
            bundle.putParcelable("key_recordv", record);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else if (node.type.equals(AppConstants.STATUS_3)) {
            Intent intent = new Intent(activity, LiveActivity.class);
            Bundle bundle = new Bundle();
            RecordV record = new RecordV();
            record.setPtype("la");
            record.setType("content");
            record.setVid1(String.valueOf(node.id));
            record.setVid2("0");
            bundle.putParcelable("key_recordv", record);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else if (node.isChild.equals(AppConstants.TYPE_1)) {
            // The second-category branch sets no vid2 on its record.
            RecordV record = new RecordV();
            record.setPtype("ra");
            record.setType("content");
            record.setVid1(String.valueOf(node.id));
            activity.openSecondCategory(node.name, node.id, node.type, record);
        } else {
            RecordV record = new RecordV();
            record.setPtype("ra");
            record.setType("content");
            record.setVid1(String.valueOf(node.id));
            record.setVid2("0");
            Navigator.startProgramListActivity(activity, node.id, node.name, node.type, record);
        }

        // This runs after whichever branch was taken, so every tap is reported by node name.
        UmengEvents.reportSecondCategory(node.name);
    }
}
