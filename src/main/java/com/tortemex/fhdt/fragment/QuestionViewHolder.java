/*
 * Holds the question and answer text views of one QuestionAdapter row.
 */
package com.tortemex.fhdt.fragment;

import android.widget.TextView;

class QuestionViewHolder {
	
	TextView	questionView;
	TextView	answerView;
	
}
