/*
 * An empty activity that keeps every AppCompatActivity default.
 */
package com.raltetor.islamnet1;

import android.support.v7.app.AppCompatActivity;

public class FaresActivity extends AppCompatActivity {
}
