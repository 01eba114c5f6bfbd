package com.jalbenor.dictionary.activity;

import android.support.v4.app.Fragment;

/**
 * Base fragment of the app's screens.
 */
public class BaseFragment extends Fragment {
}
