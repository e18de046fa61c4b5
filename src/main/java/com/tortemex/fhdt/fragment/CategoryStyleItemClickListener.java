/*
 * Opens the screen for a tapped category grid cell, using the node at the tapped position in the
 * fragment's categoryNodes. A node of type "2" opens SpecialActivity. A node whose isChild equals
 * AppConstants.TYPE_1 opens a sub-category through the fragment's openCategory. Any other node
 * opens the program list through Navigator. Each branch attaches its own RecordV, and the node
 * name is reported to analytics afterwards.
 */
package com.tortemex.fhdt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.tortemex.fhdt.activity.SpecialActivity;
import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.toolbox.AppConstants;
import com.tortemex.fhdt.toolbox.Navigator;

class CategoryStyleItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryFragment fragment;

    CategoryStyleItemClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d("CategoryFragment", "mStyleGridview, position = " + position);
        // The position indexes categoryNodes directly, so the grid's item order must match that
        // list.
        CategoryFragment.Node node = (CategoryFragment.Node) this.fragment.categoryNodes.get(position);
        Intent i;
        // equals is called on node.type and node.isChild, so a null in either field throws here.
        if (node.type.equals("2")) {
            i = new Intent(this.fragment.getActivity(), SpecialActivity.class);
            Bundle bundle = new Bundle();
            RecordV rv = new RecordV();
            rv.setPtype("ra");
            rv.setType("style");
            rv.setVid1("style");
            rv.setVid2(String.valueOf(node.id));
            // The RecordV reaches SpecialActivity inside the intent bundle under "key_recordv".
            bundle.putParcelable("key_recordv", rv);
            i.putExtras(bundle);
            this.fragment.startActivity(i);
        } else if (node.isChild.equals(AppConstants.TYPE_1)) {
            RecordV rv = new RecordV();
            rv.setPtype("ra");
            rv.setType("content");
            rv.setVid1(String.valueOf(node.id));
            this.fragment.openCategory(node.name, node.id, node.type, rv);
        } else {
            RecordV rv = new RecordV();
            rv.setPtype("ra");
            rv.setType("style");
            rv.setVid1("style");
            rv.setVid2(node.id);
            Navigator.startProgramListActivity(this.fragment.getActivity(), node.id, node.name, node.type, rv);
        }
        UmengEvents.reportFirstCategory(node.name);
    }
}
