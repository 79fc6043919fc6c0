/*
 * Sets the main layout, then stores the display's dots-per-inch value in the static field ritsu
 * for MyKinjiofe1Eng to scale its image.
 */
package jp.raltarex.wuena.mykinjiofe1eng;

import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    /**
     * Stays 0 until onCreate runs, and the view then skips scaling.
     */
    static int ritsu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        StringBuilder info = new StringBuilder();
        info.append("densityDpi（ドット数／インチ）："+String.valueOf(metrics.densityDpi)+"\n");

        ritsu = metrics.densityDpi;
    }
}
