/*
 * Shows the instructions screen from activity_instructions. It looks up a home button and four
 * sections (rules, benefits, module, guide), each made of a layout, an image button and a text
 * view, and attaches a click listener to every one of these views. Only the home button's listener
 * acts: it starts HomeActivity and finishes this activity. The back key is overridden with an
 * empty body, so the home button is the way out of this screen.
 */
package com.obdeza.aazizequalityprize.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdeza.aazizequalityprize.HomeActivity;
import com.obdeza.aazizequalityprize.R;

public class Instructions extends AppCompatActivity {
    /**
     * Returns to HomeActivity; its handler is the only exit from this screen.
     */
    ImageButton imagebutton_homeButton;

    /**
     * The four section containers, each one matched with an image button and a text view of the
     * same section name below.
     */
    LinearLayout rules,benfits,module,guide;
    ImageButton imagebutton_instruction_rules,imagebutton_instruction_benfits,imagebutton_instruction_module,imagebutton_instruction_guide;
    TextView textview_instruction_rules,textview_instruction_benfits,textview_instruction_module,textview_instruction_guide;

    /**
     * Kept as a field because it is assigned inside the anonymous click listener.
     */
    Intent i;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);

        // The views are looked up after setContentView, because findViewById searches the layout
        // set as content and would return null before it.
        imagebutton_homeButton = (ImageButton) findViewById(R.id.imagebutton_homeButton);
        rules = (LinearLayout) findViewById(R.id.rules);
        benfits = (LinearLayout) findViewById(R.id.benfits);
        module = (LinearLayout) findViewById(R.id.module);
        guide = (LinearLayout) findViewById(R.id.guide);

        imagebutton_instruction_rules = (ImageButton) findViewById(R.id.imagebutton_instruction_rules);
        imagebutton_instruction_benfits = (ImageButton) findViewById(R.id.imagebutton_instruction_benfits);
        imagebutton_instruction_module = (ImageButton) findViewById(R.id.imagebutton_instruction_module);
        imagebutton_instruction_guide = (ImageButton) findViewById(R.id.imagebutton_instruction_guide);
        textview_instruction_rules = (TextView) findViewById(R.id.textview_instruction_rules);
        textview_instruction_benfits = (TextView) findViewById(R.id.textview_instruction_benfits);
        textview_instruction_module = (TextView) findViewById(R.id.textview_instruction_module);
        textview_instruction_guide = (TextView) findViewById(R.id.textview_instruction_guide);





        imagebutton_homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting HomeActivity and then calling finish removes this activity, so
                // HomeActivity is not left with Instructions beneath it.
                i = new Intent(Instructions.this, HomeActivity.class);
                startActivity(i);
                finish();
            }
        });

        rules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        benfits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        module.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        imagebutton_instruction_rules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        imagebutton_instruction_benfits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        imagebutton_instruction_module.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        imagebutton_instruction_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });



        textview_instruction_rules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        textview_instruction_benfits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        textview_instruction_module.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        textview_instruction_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        
    }

    /**
     * An empty body without a super call means the back key neither finishes this activity nor
     * returns to the previous screen.
     */
    @Override
    public void onBackPressed() {

    }
}
