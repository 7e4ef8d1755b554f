/*
 * Pairs the two string arrays by index into one row per question, with the answer on a second
 * line. A back button closes the screen.
 */
package com.cyveto.mj.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyveto.mj.R;

/**
 * The frequent questions (array "quesions") with their answers (array "answer").
 */
public class QuestionsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);
        String[] questions = getResources().getStringArray(R.array.quesions);
        String[] answers = getResources().getStringArray(R.array.answer);
        ArrayAdapter<String> rows = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        // The loop runs over questions only. With five questions and four answers, the fifth row
        // has an empty answer line, and answers beyond the last question are dropped.
        for (int i = 0; i < questions.length; i++) {
            rows.add(questions[i] + "\n" + (i < answers.length ? answers[i] : ""));
        }
        ((ListView) findViewById(R.id.normalquestion)).setAdapter(rows);
        findViewById(R.id.question_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
