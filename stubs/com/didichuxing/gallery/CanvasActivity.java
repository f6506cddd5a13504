// Stand-in for the gallery SDK's picture editor (outside code, not available here): nothing can be drawn on the
// picture here, so it returns the picture it was given (the intent's data) unchanged.
package com.didichuxing.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CanvasActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().setData(getIntent().getData()));
        finish();
    }
}
