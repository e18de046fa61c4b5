/*
 * Opens the detail page for a tapped hot-ranking row, passing that row's id and title in the
 * intent.
 */
package com.tortemex.fhdt.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

//热播排行点击事件
class HotPlayItemClickListener implements AdapterView.OnItemClickListener {

    final HotPlayActivity activity;

    HotPlayItemClickListener(HotPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Log.e(HotPlayActivity.TAG, "setOnItemClickListener position = " + position);
        // Position 0 is skipped, and other positions map to items at position minus one, e.g.
        // position 4 reads items.get(3); a row whose id is "-1" opens nothing.
        if (position != 0) {
            String id1 = activity.items.get(position - 1).id;
            String title = activity.items.get(position - 1).title;
            if (!id1.equals("-1")) {
                Intent intent = new Intent(activity, HotPlayDetailActivity.class);
                intent.putExtra("id", id1);
                intent.putExtra("title", title);
                activity.startActivity(intent);
            }
        }
    }
}
