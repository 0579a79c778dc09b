/*
 * An activity whose onCreate only calls the superclass, so it sets no layout of its own.
 */
package com.zaldelia.glitchfx;

import android.app.Activity;
import android.os.Bundle;

public class FiltersActivtiy extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


}
