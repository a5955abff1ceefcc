package com.oblefen.translation.act;

import com.oblefen.translation.features.ProductHomeActivity;

/** The home that the splash opens. */
public class MainActivity extends ProductHomeActivity {
}
