/*
 * Inflates the new-account form, which adds a repeat-password field; it keeps no state and reads
 * no arguments.
 */
package com.example.administrator.foodapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uic.app.foodsafety.R;

/** Link's form for a new account: username, password and the password again. */
public class FragmentNotExist extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is returned unattached; the fragment manager adds it to the container after
        // this returns.
        return inflater.inflate(R.layout.fragment_notexist, container, false);
    }
}
