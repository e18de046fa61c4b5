/*
 * Opens the program list for a tapped category in CategorySecondActivity's grid. Before that, it
 * stores a vid2 value in activity.record and logs a Second_category analytics event.
 */
package com.tortemex.fhdt.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.toolbox.Navigator;

class SecondCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategorySecondActivity activity;

    SecondCategoryItemClickListener(CategorySecondActivity activity0) {
        this.activity = activity0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d(CategorySecondActivity.logTag, "mGridview, position = " + position);
        CategoryItem item = (CategoryItem) activity.categories.get(position);
        String vid = item.categoryId;
        // 点击分类是当前详情自己分类,标记为0
        if (item.categoryId.equals(activity.categoryId)) {
            vid = "0";
        } else {
            vid = item.categoryId;
        }
        activity.record.setVid2(vid);
        UmengEvents.onEvent("Second_category");
        // Navigation always passes the item's real categoryId; only the recorded vid2 uses 0 for
        // the current category. Example: if the current category is 12, tapping 12 records 0 and
        // tapping 15 records 15.
        Navigator.startProgramListActivity(activity, item.categoryId, item.title, item.subtitle,
                activity.record);
    }
}
