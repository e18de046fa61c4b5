/*
 * Keeps the fragment's selectedPrograms in step with one row's checkbox, then refreshes the
 * fragment's action state and selected count.
 */
package com.tortemex.fhdt.fragment;

import android.view.View;

import com.tortemex.fhdt.model.CardProgram;
import com.tortemex.fhdt.view.CustomCheckBox;

class PublishProgramCheckClickListener implements View.OnClickListener {
	
	final PublishProgramAdapter	adapter;
	final CardProgram			program;
	
	PublishProgramCheckClickListener(PublishProgramAdapter adapter, CardProgram program) {
		this.adapter = adapter;
		this.program = program;
	}
	
	@Override
	public void onClick(View v) {
		CustomCheckBox cb = (CustomCheckBox) v;
		// isChecked is taken as the state to apply. The contains checks stop duplicate adds and
		// make removing an absent program a no-op, so updateCount gets the distinct selection
		// size.
		if (cb.isChecked()) {
			if (!adapter.fragment.selectedPrograms.contains(program)) {
				adapter.fragment.selectedPrograms.add(program);
			}
		} else {
			if (adapter.fragment.selectedPrograms.contains(program)) {
				adapter.fragment.selectedPrograms.remove(program);
			}
		}
		adapter.fragment.updateActionState();
		adapter.fragment.updateCount(adapter.fragment.selectedPrograms.size());
	}
	
}
