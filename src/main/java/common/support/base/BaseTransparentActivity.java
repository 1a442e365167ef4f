package common.support.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of see-through activities; AppFrontBackHelper does not count them when it decides whether
 * the app is in the front.
 */
public class BaseTransparentActivity extends AppCompatActivity {
}
