package com.obdeza.aazizequalityprize;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.obdeza.aazizequalityprize.Fragments.HomeFragment;

/**
 * Hosts every screen: HomeFragment at start, then the fragment each tile or row hands to
 * ReplaceFragment, under the toolbar that shows that screen's title image.
 */
public class HomeActivity extends AppCompatActivity {
    View toolbar;
    ImageView toolbar_title;
    ImageButton imagebutton_homeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = (ImageView) findViewById(R.id.toolbar_title);
        imagebutton_homeButton = (ImageButton) findViewById(R.id.imagebutton_homeButton);
        // Going home pops every screen, so HomeFragment shows again and hides the toolbar.
        imagebutton_homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new HomeFragment()).commit();
        }
    }

    public void ReplaceFragment(Fragment fragment, String tag, int titleDrawable) {
        toolbar.setVisibility(View.VISIBLE);
        toolbar_title.setImageResource(titleDrawable);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, tag)
                .addToBackStack(tag).commit();
    }
}
