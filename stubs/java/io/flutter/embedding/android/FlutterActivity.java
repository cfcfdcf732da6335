// Stand-in for the Flutter engine's host activity (no Dart runs here): makes an engine in onCreate and lets the subclass configure it.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Drive a running page through getFlutterEngine().getDartExecutor(): invokeMethod(...) plays a
 * call from Dart on a method channel, listen(...) subscribes to an event channel.
 */
public class FlutterActivity extends Activity {

    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public static class NewEngineIntentBuilder {
        private final Class<? extends FlutterActivity> activityClass;
        private String initialRoute = "/";

        protected NewEngineIntentBuilder(Class<? extends FlutterActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public NewEngineIntentBuilder initialRoute(String initialRoute) {
            this.initialRoute = initialRoute;
            return this;
        }

        /** An intent for the activity class, with the initial route in the "route" extra. */
        public Intent build(Context context) {
            // Only the route extra is set; Flutter's builder also sets background-mode and
            // destroy-engine-with-activity extras.
            return new Intent(context, activityClass).putExtra("route", initialRoute);
        }
    }
}
