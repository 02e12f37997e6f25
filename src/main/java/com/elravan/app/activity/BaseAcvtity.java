/*
 * An AppCompatActivity subclass that adds no behaviour; onCreate only defers to its superclass.
 */
package com.elravan.app.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BaseAcvtity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
