/*
 * Opens the search screen through Navigator, using the category activity itself as the context,
 * whenever the attached view is clicked.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

import com.tortemex.fhdt.toolbox.Navigator;

class CategoryToolboxClickListener implements View.OnClickListener {
    final CategoryActivity activity;


    CategoryToolboxClickListener(CategoryActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        Navigator.startSearchActivity(activity);
    }
}
