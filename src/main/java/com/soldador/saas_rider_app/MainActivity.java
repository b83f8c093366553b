package com.soldador.saas_rider_app;

import io.flutter.embedding.android.FlutterActivity;

/**
 * 主Activity
 */
public class MainActivity extends FlutterActivity {
}
