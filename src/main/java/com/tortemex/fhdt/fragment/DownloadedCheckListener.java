/*
 * Keeps the fragment's selectedPrograms list in step with one row's check box after each click,
 * then has the fragment refresh its selection state and its selected count.
 */
package com.tortemex.fhdt.fragment;

import android.view.View;

import com.tortemex.fhdt.model.DownloadProgram;
import com.tortemex.fhdt.view.CustomCheckBox;

class DownloadedCheckListener implements View.OnClickListener {

    final DownloadProgram program;

    final DownloadedProgramAdapter adapter;

    DownloadedCheckListener(DownloadedProgramAdapter adapter, DownloadProgram audio) {
        this.adapter = adapter;
        this.program = audio;
    }

    @Override
    public void onClick(View v) {
        CustomCheckBox checkBox = (CustomCheckBox) v;
        if (checkBox.isChecked()) {
            // The contains checks keep each program in the selection at most once, and skip a
            // removal when the program is not there.
            if (!adapter.fragment.selectedPrograms.contains(program)) {
                adapter.fragment.selectedPrograms.add(program);
            }
        } else {
            if (adapter.fragment.selectedPrograms.contains(program)) {
                adapter.fragment.selectedPrograms.remove(program);
            }
        }

        adapter.fragment.updateSelectionState();
        adapter.fragment.updateSelectedCount(adapter.fragment.selectedPrograms.size());
    }
}
