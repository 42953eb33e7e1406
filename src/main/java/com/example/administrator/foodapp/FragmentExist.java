/*
 * Inflates the existing-account sign-in form; the fragment keeps no state of its own.
 */
package com.example.administrator.foodapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uic.app.foodsafety.R;

/** Link's form for an account that exists: username and password. */
public class FragmentExist extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false because the fragment manager attaches the returned view to the container
        // itself, so inflating must not.
        return inflater.inflate(R.layout.fragment_exist, container, false);
    }
}
