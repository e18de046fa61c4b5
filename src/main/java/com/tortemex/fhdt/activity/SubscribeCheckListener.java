/*
 * Keeps activity.selectedPrograms in step with a row checkbox: the view's checked state after the
 * click decides whether the program is added or removed. Duplicates are not added, absent programs
 * are not removed, and the delete count is shown again only when the list actually changes.
 */
package com.tortemex.fhdt.activity;

import android.view.View;

import com.tortemex.fhdt.model.Program;
import com.tortemex.fhdt.view.CustomCheckBox;

class SubscribeCheckListener implements View.OnClickListener{
	final SubscribeAdapter adapter;
	final Program program;
	
	SubscribeCheckListener(SubscribeAdapter adapter, Program p){
		this.adapter = adapter;
		this.program = p;
	}

	@Override
	public void onClick(View v) {
		// The cast requires that the listener be attached to a CustomCheckBox.
		if (((CustomCheckBox)v).isChecked()) {
            if (!adapter.activity.selectedPrograms.contains(program)){
            	adapter.activity.selectedPrograms.add(program);
            	adapter.activity.showDeleteCount(adapter.activity.selectedPrograms.size());
            }
            
            // Once every program is checked, onEditModeExited shows the select-all state.
            if (adapter.activity.isAllSelected()){
            	adapter.activity.onEditModeExited();
            }
        } else {
            if (adapter.activity.selectedPrograms.contains(program)) {
            	adapter.activity.selectedPrograms.remove(program);
            	adapter.activity.showDeleteCount(adapter.activity.selectedPrograms.size());
            }
        }
	}

}
