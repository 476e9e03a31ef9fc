/*
 * Wires the launcher's three buttons. The gallery and website buttons start their activities
 * through Navigator.open, while the third button runs Googleplay_1627286031_d76fbc6f70's runIntent
 * directly with this activity as its Context.
 */
package com.quavitix.white.whitebackground;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The launcher screen: one button for each of the app's entries.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.gallery_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigator.open only calls startActivity, so these intents go out with no flags
                // or extras.
                Navigator.open(MainActivity.this, new Intent(MainActivity.this, Photogallery_1627286026_043ad7b929.class));
            }
        });
        findViewById(R.id.website_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.open(MainActivity.this, new Intent(MainActivity.this, Website_1627286031_655830b2c1.class));
            }
        });
        findViewById(R.id.googleplay_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new instance is made on every click; the tests show this ending in an
                // ACTION_VIEW intent for a market link.
                new Googleplay_1627286031_d76fbc6f70().runIntent(MainActivity.this);
            }
        });
    }
}
