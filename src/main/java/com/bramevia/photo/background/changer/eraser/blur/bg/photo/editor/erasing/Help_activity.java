package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.erasing;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.R;

/**
 * The eraser screen's help: one page that tells what each tool does; its close button returns.
 */
public class Help_activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_help);
        findViewById(R.id.help_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
