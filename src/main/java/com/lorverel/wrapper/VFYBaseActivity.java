package com.lorverel.wrapper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the plug-in's screens.
 */
public class VFYBaseActivity extends AppCompatActivity {
}
