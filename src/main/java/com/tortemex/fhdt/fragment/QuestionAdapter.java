/*
 * Lists question and answer pairs from the fragment's questions and answers arrays, one row per
 * pair, with each row's two text views cached in a holder in the tag.
 */
package com.tortemex.fhdt.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortemex.mitaofm.android.R;

class QuestionAdapter extends BaseAdapter {
	
	final QuestionFragment	fragment;
	private LayoutInflater	inflater;
	
	public QuestionAdapter(QuestionFragment fragment, LayoutInflater inflater) {
		this.fragment = fragment;
		this.inflater = inflater;
	}
	
	@Override
	public int getCount() {
		// The count is fixed at 6, so both arrays need at least six entries or getView throws
		// ArrayIndexOutOfBoundsException.
		return 6;
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		QuestionViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_question, null);
			holder = new QuestionViewHolder();
			holder.questionView = (TextView) convertView.findViewById(R.id.quetion_tv);
			holder.answerView = (TextView) convertView.findViewById(R.id.answer_tv);
			convertView.setTag(holder);
		} else {
			holder = (QuestionViewHolder) convertView.getTag();
		}
		holder.questionView.setText(fragment.questions[position]);
		holder.answerView.setText(fragment.answers[position]);
		return convertView;
	}
}
