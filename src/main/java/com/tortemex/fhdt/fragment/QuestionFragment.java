/*
 * Shows a fixed list of question and answer pairs taken from two string-array resources. Both
 * arrays are loaded into the package-private fields before the adapter is built from this
 * fragment.
 */
package com.tortemex.fhdt.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tortemex.mitaofm.android.R;

public class QuestionFragment extends Fragment {
	private ListView listView;
	String[] questions;
	String[] answers;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// No parent is passed, so layout parameters on the layout's root are not applied.
		View view = inflater.inflate(R.layout.fragment_question, null);
		listView = (ListView) view.findViewById(R.id.question_listview);
		questions = getResources().getStringArray(R.array.question_question);
		answers= getResources().getStringArray(R.array.question_answer);
		QuestionAdapter adapter = new QuestionAdapter(this, inflater);
		listView.setAdapter(adapter);
		return view;
	}
}
